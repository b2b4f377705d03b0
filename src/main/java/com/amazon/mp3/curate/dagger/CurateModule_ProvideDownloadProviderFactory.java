/*
 * Supplies a DownloadProvider. get() hands the stored module to the static
 * provideDownloadProvider, which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.DownloadProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideDownloadProviderFactory implements Factory<DownloadProvider> {
  private final CurateModule module;

  public CurateModule_ProvideDownloadProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public DownloadProvider get() {
    return provideDownloadProvider(module);
  }

  public static CurateModule_ProvideDownloadProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideDownloadProviderFactory(module);
  }

  public static DownloadProvider provideDownloadProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null DownloadProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadProvider());
  }
}
