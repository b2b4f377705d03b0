/*
 * Builds the SearchMetricsService from a SearchMetricsApi and a SearchFeaturesProvider by calling
 * FindModule.providesSearchMetricsService. The api input is the type that
 * FindModule_ProvidesSearchMetricsApiFactory produces. get() pulls both Providers on each call and
 * routes through the static providesSearchMetricsService, which can also be called with values
 * already in hand.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.metrics.SearchMetricsApi;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesSearchMetricsServiceFactory implements Factory<SearchMetricsService> {
  private final FindModule module;

  private final Provider<SearchMetricsApi> searchMetricsApiProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvidesSearchMetricsServiceFactory(FindModule module, Provider<SearchMetricsApi> searchMetricsApiProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.searchMetricsApiProvider = searchMetricsApiProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public SearchMetricsService get() {
    // The metrics API is resolved before the features provider, matching the module method's
    // parameter order.
    return providesSearchMetricsService(module, searchMetricsApiProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvidesSearchMetricsServiceFactory create(FindModule module, Provider<SearchMetricsApi> searchMetricsApiProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvidesSearchMetricsServiceFactory(module, searchMetricsApiProvider, searchFeaturesProviderProvider);
  }

  public static SearchMetricsService providesSearchMetricsService(FindModule instance, SearchMetricsApi searchMetricsApi, SearchFeaturesProvider searchFeaturesProvider) {
    // A null from the module ends here as a NullPointerException instead of reaching the injected
    // field or constructor.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchMetricsService(searchMetricsApi, searchFeaturesProvider));
  }
}
