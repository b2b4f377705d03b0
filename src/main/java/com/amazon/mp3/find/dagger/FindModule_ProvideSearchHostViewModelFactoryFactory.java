/*
 * Supplies a SearchHostViewModelFactory that FindModule builds from a SearchMetricsService, a
 * SearchFeaturesProvider and a UIConfigurationService. get() resolves the three inputs in that
 * order and hands them to the static provideSearchHostViewModelFactory, where a null from the
 * module is turned into an exception.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.viewmodels.SearchHostViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchHostViewModelFactoryFactory implements Factory<SearchHostViewModelFactory> {
  private final FindModule module;

  /**
   * Queried on each get(), so the metrics service that reaches the view-model factory is whatever
   * this Provider returns then.
   */
  private final Provider<SearchMetricsService> searchMetricsServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  /**
   * The search history service factory takes the same UIConfigurationService type; whether they
   * share one instance is up to this Provider's scope.
   */
  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  public FindModule_ProvideSearchHostViewModelFactoryFactory(FindModule module, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider) {
    this.module = module;
    this.searchMetricsServiceProvider = searchMetricsServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
  }

  @Override
  public SearchHostViewModelFactory get() {
    return provideSearchHostViewModelFactory(module, searchMetricsServiceProvider.get(), searchFeaturesProviderProvider.get(), uiConfigurationServiceProvider.get());
  }

  public static FindModule_ProvideSearchHostViewModelFactoryFactory create(FindModule module, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider) {
    return new FindModule_ProvideSearchHostViewModelFactoryFactory(module, searchMetricsServiceProvider, searchFeaturesProviderProvider, uiConfigurationServiceProvider);
  }

  /**
   * Returns the module's factory as is when it is non-null and throws a NullPointerException
   * otherwise.
   */
  public static SearchHostViewModelFactory provideSearchHostViewModelFactory(FindModule instance, SearchMetricsService searchMetricsService, SearchFeaturesProvider searchFeaturesProvider, UIConfigurationService uiConfigurationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchHostViewModelFactory(searchMetricsService, searchFeaturesProvider, uiConfigurationService));
  }
}
