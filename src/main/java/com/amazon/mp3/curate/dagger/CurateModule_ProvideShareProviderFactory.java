/*
 * Supplies a ShareProvider. get() hands the stored module to the static provideShareProvider,
 * which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.ShareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideShareProviderFactory implements Factory<ShareProvider> {
  private final CurateModule module;

  public CurateModule_ProvideShareProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public ShareProvider get() {
    return provideShareProvider(module);
  }

  public static CurateModule_ProvideShareProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideShareProviderFactory(module);
  }

  public static ShareProvider provideShareProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null ShareProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideShareProvider());
  }
}
