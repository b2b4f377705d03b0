/*
 * Supplies the alps ChromeProvider to Dagger by adapting a skyfire ChromeProvider. Each get pulls
 * the skyfire instance from its Provider, passes it to ALPSModule.provideAlpsChromeProvider and
 * returns the non-null result. Nothing is cached, so every call repeats both steps.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.alps.providers.ChromeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ALPSModule_ProvideAlpsChromeProviderFactory implements Factory<ChromeProvider> {
  private final ALPSModule module;

  private final Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> chromeProvider;

  public ALPSModule_ProvideAlpsChromeProviderFactory(
      ALPSModule module,
      Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> chromeProvider) {
    this.module = module;
    this.chromeProvider = chromeProvider;
  }

  @Override
  public ChromeProvider get() {
    // The skyfire dependency is fetched on each call, not when the factory is built.
    return provideAlpsChromeProvider(module, chromeProvider.get());
  }

  public static ALPSModule_ProvideAlpsChromeProviderFactory create(
      ALPSModule module,
      Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> chromeProvider) {
    return new ALPSModule_ProvideAlpsChromeProviderFactory(module, chromeProvider);
  }

  public static ChromeProvider provideAlpsChromeProvider(ALPSModule instance,
      com.amazon.music.skyfire.ui.providers.ChromeProvider chromeProvider) {
    // Throws NullPointerException if the module method returns null, because the binding is not
    // declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAlpsChromeProvider(chromeProvider));
  }
}
