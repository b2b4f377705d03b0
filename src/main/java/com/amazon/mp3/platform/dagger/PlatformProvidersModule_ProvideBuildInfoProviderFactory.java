/*
 * Dagger Factory that produces a BuildInfoProvider from the given module and checks that the
 * result is not null.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.BuildInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideBuildInfoProviderFactory implements Factory<BuildInfoProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideBuildInfoProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public BuildInfoProvider get() {
    // Each get call goes back to the module, and this factory keeps no instance of its own.
    return provideBuildInfoProvider(module);
  }

  public static PlatformProvidersModule_ProvideBuildInfoProviderFactory create(
      PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideBuildInfoProviderFactory(module);
  }

  /**
   * Static form lets the module method be called without a factory. A null from the module raises
   * NullPointerException.
   */
  public static BuildInfoProvider provideBuildInfoProvider(PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBuildInfoProvider());
  }
}
