/*
 * Turns an AdEnabledVideoPresentationFactory into a VideoPresentationFactory by routing it through
 * a module method. On each get call it takes a value from the provider, passes it to the module
 * and throws NullPointerException if the module returns null.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.playback.session.AdEnabledVideoPresentationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvideAdEnabledVideoPresentationFactoryFactory implements Factory<VideoPresentationFactory> {
  private final MediaModule_Dagger module;

  private final Provider<AdEnabledVideoPresentationFactory> factoryProvider;

  public MediaModule_Dagger_ProvideAdEnabledVideoPresentationFactoryFactory(
      MediaModule_Dagger module, Provider<AdEnabledVideoPresentationFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoPresentationFactory get() {
    // The provider is resolved before the module method runs. An exception from either one reaches
    // the caller unchanged.
    return Preconditions.checkNotNull(module.provideAdEnabledVideoPresentationFactory(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoPresentationFactory> create(MediaModule_Dagger module,
      Provider<AdEnabledVideoPresentationFactory> factoryProvider) {
    return new MediaModule_Dagger_ProvideAdEnabledVideoPresentationFactoryFactory(module, factoryProvider);
  }
}
