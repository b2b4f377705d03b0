/*
 * Dagger factory that yields a DownloadProvider by calling provideDownloadProvider on the held
 * ExploreModule. The instance get delegates to the static helper.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideDownloadProviderFactory implements Factory<DownloadProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideDownloadProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public DownloadProvider get() {
    return provideDownloadProvider(module);
  }

  public static ExploreModule_ProvideDownloadProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideDownloadProviderFactory(module);
  }

  public static DownloadProvider provideDownloadProvider(ExploreModule instance) {
    // Throws if the module returns null; nothing is kept between calls, so each get asks the
    // module anew.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadProvider());
  }
}
