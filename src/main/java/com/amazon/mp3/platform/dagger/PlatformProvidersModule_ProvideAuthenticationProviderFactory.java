/*
 * Dagger Factory that produces an AuthenticationProvider by calling the module's provider method
 * each time get is called, with no caching in this class.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.providers.AuthenticationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideAuthenticationProviderFactory implements Factory<AuthenticationProvider> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideAuthenticationProviderFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationProvider get() {
    // Each call asks the module again, so reuse of one instance depends on the module.
    return provideAuthenticationProvider(module);
  }

  public static PlatformProvidersModule_ProvideAuthenticationProviderFactory create(PlatformProvidersModule module) {
    return new PlatformProvidersModule_ProvideAuthenticationProviderFactory(module);
  }

  public static AuthenticationProvider provideAuthenticationProvider(PlatformProvidersModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationProvider());
  }
}
