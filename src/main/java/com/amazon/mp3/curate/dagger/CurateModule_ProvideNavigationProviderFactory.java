/*
 * Supplies a NavigationProvider. get() hands the stored module to the static
 * provideNavigationProvider, which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.NavigationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideNavigationProviderFactory implements Factory<NavigationProvider> {
  private final CurateModule module;

  public CurateModule_ProvideNavigationProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public NavigationProvider get() {
    return provideNavigationProvider(module);
  }

  public static CurateModule_ProvideNavigationProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideNavigationProviderFactory(module);
  }

  public static NavigationProvider provideNavigationProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null NavigationProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationProvider());
  }
}
