/*
 * Supplies a UIConfigurationService by resolving a Context, a SearchFeaturesProvider and a
 * FindFeatureConfigurationProvider and passing them to FindModule.provideUIConfigurationService.
 * get() resolves the three providers in that order, then defers to the static method. That method
 * throws NullPointerException through checkNotNullFromProvides if the module returns null. No
 * result is kept, so every get() builds through the module again.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.featuregating.FindFeatureConfigurationProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideUIConfigurationServiceFactory implements Factory<UIConfigurationService> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  private final Provider<FindFeatureConfigurationProvider> findFeatureConfigProviderProvider;

  /**
   * Keeps the three providers unresolved; nothing is fetched from them until get() runs.
   */
  public FindModule_ProvideUIConfigurationServiceFactory(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<FindFeatureConfigurationProvider> findFeatureConfigProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.findFeatureConfigProviderProvider = findFeatureConfigProviderProvider;
  }

  @Override
  public UIConfigurationService get() {
    return provideUIConfigurationService(module, contextProvider.get(), searchFeaturesProviderProvider.get(), findFeatureConfigProviderProvider.get());
  }

  public static FindModule_ProvideUIConfigurationServiceFactory create(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<FindFeatureConfigurationProvider> findFeatureConfigProviderProvider) {
    return new FindModule_ProvideUIConfigurationServiceFactory(module, contextProvider, searchFeaturesProviderProvider, findFeatureConfigProviderProvider);
  }

  /**
   * Lets callers that already hold resolved inputs skip the factory; the three values reach the
   * module unchanged and in the same order.
   */
  public static UIConfigurationService provideUIConfigurationService(FindModule instance,
      Context context, SearchFeaturesProvider searchFeaturesProvider,
      FindFeatureConfigurationProvider findFeatureConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUIConfigurationService(context, searchFeaturesProvider, findFeatureConfigProvider));
  }
}
