/*
 * Exposes an ImageVideoPresentationFactory, taken from a provider, as a VideoPresentationFactory
 * through the module's method. Each get call resolves the provider, invokes the module, and turns
 * a null result into a NullPointerException.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.image.ImageVideoPresentationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvideImageVideoPresentationFactoryFactory implements Factory<VideoPresentationFactory> {
  private final MediaModule_Dagger module;

  /**
   * Nothing is fetched from this provider at construction. It is resolved only when get runs.
   */
  private final Provider<ImageVideoPresentationFactory> factoryProvider;

  public MediaModule_Dagger_ProvideImageVideoPresentationFactoryFactory(
      MediaModule_Dagger module, Provider<ImageVideoPresentationFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoPresentationFactory get() {
    // Resolution happens in this order: provider, then module method, then null check.
    return Preconditions.checkNotNull(module.provideImageVideoPresentationFactory(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoPresentationFactory> create(MediaModule_Dagger module,
      Provider<ImageVideoPresentationFactory> factoryProvider) {
    return new MediaModule_Dagger_ProvideImageVideoPresentationFactoryFactory(module, factoryProvider);
  }
}
