/*
 * Dagger factory for CacheImageProvider that has no dependencies of its own and simply delegates
 * each get() to the module's provideCacheImageProvider.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.providers.CacheImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideCacheImageProviderFactory implements Factory<CacheImageProvider> {
  private final FindModule module;

  public FindModule_ProvideCacheImageProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public CacheImageProvider get() {
    // Nothing is cached, so each call invokes the module method again.
    return provideCacheImageProvider(module);
  }

  public static FindModule_ProvideCacheImageProviderFactory create(FindModule module) {
    return new FindModule_ProvideCacheImageProviderFactory(module);
  }

  public static CacheImageProvider provideCacheImageProvider(FindModule instance) {
    // A null return becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheImageProvider());
  }
}
