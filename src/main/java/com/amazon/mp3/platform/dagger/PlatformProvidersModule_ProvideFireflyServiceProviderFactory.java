/*
 * Hands out FireFlyServiceProvider instances by asking PlatformProvidersModule on each request.
 * get(), the static create() and the static provideFireflyServiceProvider() all lead to the
 * module's own method, so code that holds only the module can get the value without building a
 * factory.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.FireFlyServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class PlatformProvidersModule_ProvideFireflyServiceProviderFactory implements Factory<FireFlyServiceProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideFireflyServiceProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public FireFlyServiceProvider get() {
    return provideFireflyServiceProvider(module);
  }

  public static PlatformProvidersModule_ProvideFireflyServiceProviderFactory create(PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideFireflyServiceProviderFactory(module);
  }

  public static FireFlyServiceProvider provideFireflyServiceProvider(PlatformProvidersModule instance) {
    // checkNotNullFromProvides throws rather than pass on a null if the module returns one.
    return Preconditions.checkNotNullFromProvides(instance.provideFireflyServiceProvider());
  }
}
