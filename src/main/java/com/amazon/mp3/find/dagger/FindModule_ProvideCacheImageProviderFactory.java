package com.amazon.mp3.find.dagger;

import com.amazon.music.find.providers.CacheImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideCacheImageProviderFactory implements Factory<CacheImageProvider> {
  /**
   * A null from FindModule throws a NullPointerException here rather than at first use.
   */
  public static CacheImageProvider provideCacheImageProvider(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheImageProvider());
  }
}
