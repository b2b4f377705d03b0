/*
 * Dagger factory that obtains a DownloadProvider from the module's no-argument
 * provideDownloadProvider on every get().
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideDownloadProviderFactory implements Factory<DownloadProvider> {
  private final FindModule module;

  public FindModule_ProvideDownloadProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public DownloadProvider get() {
    // No instance is held here; repeated calls reach the module each time.
    return provideDownloadProvider(module);
  }

  /**
   * Static shorthand for the constructor.
   */
  public static FindModule_ProvideDownloadProviderFactory create(FindModule module) {
    return new FindModule_ProvideDownloadProviderFactory(module);
  }

  public static DownloadProvider provideDownloadProvider(FindModule instance) {
    // A null return is reported as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadProvider());
  }
}
