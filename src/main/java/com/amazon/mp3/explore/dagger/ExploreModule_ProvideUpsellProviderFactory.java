/*
 * Supplies an UpsellProvider to Dagger through ExploreModule.provideUpsellProvider, which takes no
 * arguments, so this factory keeps only the module.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideUpsellProviderFactory implements Factory<UpsellProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideUpsellProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public UpsellProvider get() {
    // Each get call goes back to the module; this factory caches nothing between calls.
    return provideUpsellProvider(module);
  }

  public static ExploreModule_ProvideUpsellProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideUpsellProviderFactory(module);
  }

  public static UpsellProvider provideUpsellProvider(ExploreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpsellProvider());
  }
}
