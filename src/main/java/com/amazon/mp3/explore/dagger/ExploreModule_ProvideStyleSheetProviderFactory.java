/*
 * Supplies a StyleSheetProvider to Dagger through ExploreModule.provideStyleSheetProvider, which
 * takes no dependencies, so this factory holds only the module.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideStyleSheetProviderFactory implements Factory<StyleSheetProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideStyleSheetProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public StyleSheetProvider get() {
    return provideStyleSheetProvider(module);
  }

  public static ExploreModule_ProvideStyleSheetProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideStyleSheetProviderFactory(module);
  }

  public static StyleSheetProvider provideStyleSheetProvider(ExploreModule instance) {
    // A null from the module becomes a NullPointerException here instead of a null value in the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideStyleSheetProvider());
  }
}
