/*
 * Dagger factory that yields a ChromeProvider by calling provideChromeProvider on the held
 * ExploreModule. The instance get delegates to the static helper.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.ChromeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideChromeProviderFactory implements Factory<ChromeProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideChromeProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public ChromeProvider get() {
    return provideChromeProvider(module);
  }

  public static ExploreModule_ProvideChromeProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideChromeProviderFactory(module);
  }

  public static ChromeProvider provideChromeProvider(ExploreModule instance) {
    // Throws if the module returns null; nothing is cached, so each get reaches the module.
    return Preconditions.checkNotNullFromProvides(instance.provideChromeProvider());
  }
}
