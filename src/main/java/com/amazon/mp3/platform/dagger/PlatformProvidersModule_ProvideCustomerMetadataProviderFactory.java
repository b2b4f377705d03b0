/*
 * Dagger Factory that produces a CustomerMetadataProvider by delegating to the module on every get
 * call.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.CustomerMetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideCustomerMetadataProviderFactory implements Factory<CustomerMetadataProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideCustomerMetadataProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public CustomerMetadataProvider get() {
    // No result is stored here, so how often an instance is reused depends on the module or an
    // enclosing scope.
    return provideCustomerMetadataProvider(module);
  }

  public static PlatformProvidersModule_ProvideCustomerMetadataProviderFactory create(
      PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideCustomerMetadataProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into a NullPointerException instead of
   * returning it to the caller.
   */
  public static CustomerMetadataProvider provideCustomerMetadataProvider(
      PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerMetadataProvider());
  }
}
