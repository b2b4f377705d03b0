/*
 * Dagger Factory that produces a FeatureGateProvider through the module's provider method, with a
 * null check.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.FeatureGateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideFeatureGateProviderFactory implements Factory<FeatureGateProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideFeatureGateProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public FeatureGateProvider get() {
    // Each call asks the module again and stores nothing.
    return provideFeatureGateProvider(module);
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw NullPointerException.
   */
  public static FeatureGateProvider provideFeatureGateProvider(PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureGateProvider());
  }
}
