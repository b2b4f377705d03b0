/*
 * Supplies the skyfire ChromeProvider to Dagger by calling ALPSModule.provideChromeProvider on
 * each get. The module method takes no arguments, and nothing is cached between calls.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.skyfire.ui.providers.ChromeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ALPSModule_ProvideChromeProviderFactory implements Factory<ChromeProvider> {
  private final ALPSModule module;

  public ALPSModule_ProvideChromeProviderFactory(ALPSModule module) {
    this.module = module;
  }

  @Override
  public ChromeProvider get() {
    return provideChromeProvider(module);
  }

  public static ALPSModule_ProvideChromeProviderFactory create(ALPSModule module) {
    return new ALPSModule_ProvideChromeProviderFactory(module);
  }

  public static ChromeProvider provideChromeProvider(ALPSModule instance) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChromeProvider());
  }
}
