/*
 * Supplies ChromeProvider to Dagger by delegating every get() to the module's no-argument
 * provideChromeProvider.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.ChromeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideChromeProviderFactory implements Factory<ChromeProvider> {
  private final FindModule module;

  public FindModule_ProvideChromeProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public ChromeProvider get() {
    // No caching: repeated calls reach the module method each time.
    return provideChromeProvider(module);
  }

  /**
   * Static wrapper around the constructor.
   */
  public static FindModule_ProvideChromeProviderFactory create(FindModule module) {
    return new FindModule_ProvideChromeProviderFactory(module);
  }

  public static ChromeProvider provideChromeProvider(FindModule instance) {
    // A null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChromeProvider());
  }
}
