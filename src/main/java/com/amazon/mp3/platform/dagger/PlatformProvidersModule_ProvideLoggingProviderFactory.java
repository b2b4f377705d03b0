/*
 * Hands out LoggingProvider instances through PlatformProvidersModule, with get() and the static
 * helper sharing one call path; the factory keeps only the module it was built with.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.LoggingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class PlatformProvidersModule_ProvideLoggingProviderFactory implements Factory<LoggingProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideLoggingProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public LoggingProvider get() {
    return provideLoggingProvider(module);
  }

  public static PlatformProvidersModule_ProvideLoggingProviderFactory create(PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideLoggingProviderFactory(module);
  }

  public static LoggingProvider provideLoggingProvider(PlatformProvidersModule instance) {
    // A null from the module makes checkNotNullFromProvides throw instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingProvider());
  }
}
