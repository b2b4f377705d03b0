/*
 * Dagger Factory that produces a MetricsProvider from the given module, calling it again on every
 * get.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.MetricsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideMetricsProviderFactory implements Factory<MetricsProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideMetricsProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public MetricsProvider get() {
    // Shares the static method's null check, so get and the static call behave the same.
    return provideMetricsProvider(module);
  }

  public static PlatformProvidersModule_ProvideMetricsProviderFactory create(
      PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideMetricsProviderFactory(module);
  }

  /**
   * Lets the module method be called without building a factory. A null return is turned into a
   * NullPointerException.
   */
  public static MetricsProvider provideMetricsProvider(PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetricsProvider());
  }
}
