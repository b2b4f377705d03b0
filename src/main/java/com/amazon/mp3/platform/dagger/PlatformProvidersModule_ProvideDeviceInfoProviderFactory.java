/*
 * Dagger Factory that produces a DeviceInfoProvider from the given module each time get is called.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.DeviceInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideDeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideDeviceInfoProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoProvider get() {
    // Delegates to the static method, so both entry points share the same null check.
    return provideDeviceInfoProvider(module);
  }

  public static PlatformProvidersModule_ProvideDeviceInfoProviderFactory create(
      PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideDeviceInfoProviderFactory(module);
  }

  /**
   * If the module's provider method returns null, checkNotNullFromProvides throws
   * NullPointerException, so a value is always returned.
   */
  public static DeviceInfoProvider provideDeviceInfoProvider(PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoProvider());
  }
}
