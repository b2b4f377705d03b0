/*
 * Supplies a PlaybackProvider. get() hands the stored module to the static
 * providePlaybackProvider, which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.PlaybackProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvidePlaybackProviderFactory implements Factory<PlaybackProvider> {
  private final CurateModule module;

  public CurateModule_ProvidePlaybackProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public PlaybackProvider get() {
    return providePlaybackProvider(module);
  }

  public static CurateModule_ProvidePlaybackProviderFactory create(CurateModule module) {
    return new CurateModule_ProvidePlaybackProviderFactory(module);
  }

  public static PlaybackProvider providePlaybackProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null PlaybackProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackProvider());
  }
}
