/*
 * Dagger factory that yields an AnimationProvider by calling provideAnimationProvider on the held
 * ExploreModule. The instance get and the static helper share one path.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.providers.AnimationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideAnimationProviderFactory implements Factory<AnimationProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideAnimationProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public AnimationProvider get() {
    return provideAnimationProvider(module);
  }

  public static ExploreModule_ProvideAnimationProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideAnimationProviderFactory(module);
  }

  public static AnimationProvider provideAnimationProvider(ExploreModule instance) {
    // Throws if the module returns null, so consumers never receive a null AnimationProvider from
    // this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAnimationProvider());
  }
}
