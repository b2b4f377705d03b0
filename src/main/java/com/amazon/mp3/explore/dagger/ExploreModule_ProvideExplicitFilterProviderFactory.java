/*
 * Dagger factory that yields an ExplicitFilterProvider by calling provideExplicitFilterProvider on
 * the held ExploreModule. The instance get delegates to the static helper.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.providers.ExplicitFilterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideExplicitFilterProviderFactory implements Factory<ExplicitFilterProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideExplicitFilterProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public ExplicitFilterProvider get() {
    return provideExplicitFilterProvider(module);
  }

  public static ExploreModule_ProvideExplicitFilterProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideExplicitFilterProviderFactory(module);
  }

  public static ExplicitFilterProvider provideExplicitFilterProvider(ExploreModule instance) {
    // Throws if the module returns null; no result is cached here, so every get call goes back to
    // the module for its provider.
    return Preconditions.checkNotNullFromProvides(instance.provideExplicitFilterProvider());
  }
}
