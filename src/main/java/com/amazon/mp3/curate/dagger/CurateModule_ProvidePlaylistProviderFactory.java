/*
 * Supplies a PlaylistProvider. get() hands the stored module to the static
 * providePlaylistProvider, which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.PlaylistProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvidePlaylistProviderFactory implements Factory<PlaylistProvider> {
  private final CurateModule module;

  public CurateModule_ProvidePlaylistProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public PlaylistProvider get() {
    return providePlaylistProvider(module);
  }

  public static CurateModule_ProvidePlaylistProviderFactory create(CurateModule module) {
    return new CurateModule_ProvidePlaylistProviderFactory(module);
  }

  public static PlaylistProvider providePlaylistProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null PlaylistProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePlaylistProvider());
  }
}
