/*
 * Supplies a FilterViewModelFactory that FindModule builds from a filter-selection converter, a
 * SearchMetricsService and a SearchFeaturesProvider. The converter input has the
 * PageGridViewModelConverter<SearchFilterSelections> type that the filter-selection converter
 * factory produces, and since a dagger Factory is also a Provider, that factory can feed this one
 * directly. get() resolves all three inputs and routes through the static
 * provideFilterViewModelFactory for the null check.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.converter.PageGridViewModelConverter;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.model.filter.SearchFilterSelections;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.viewmodels.FilterViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideFilterViewModelFactoryFactory implements Factory<FilterViewModelFactory> {
  private final FindModule module;

  /**
   * Resolved on every get(); whether one converter is shared across view-model factories depends
   * on this Provider's scoping.
   */
  private final Provider<PageGridViewModelConverter<SearchFilterSelections>> pageGridConverterProvider;

  private final Provider<SearchMetricsService> searchMetricsServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideFilterViewModelFactoryFactory(FindModule module, Provider<PageGridViewModelConverter<SearchFilterSelections>> pageGridConverterProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.pageGridConverterProvider = pageGridConverterProvider;
    this.searchMetricsServiceProvider = searchMetricsServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  /**
   * Inputs are resolved in argument order: converter, then metrics service, then features
   * provider.
   */
  @Override
  public FilterViewModelFactory get() {
    return provideFilterViewModelFactory(module, pageGridConverterProvider.get(), searchMetricsServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideFilterViewModelFactoryFactory create(FindModule module, Provider<PageGridViewModelConverter<SearchFilterSelections>> pageGridConverterProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideFilterViewModelFactoryFactory(module, pageGridConverterProvider, searchMetricsServiceProvider, searchFeaturesProviderProvider);
  }

  /**
   * A null from the module surfaces here as a NullPointerException rather than later, at the first
   * use of the factory.
   */
  public static FilterViewModelFactory provideFilterViewModelFactory(FindModule instance, PageGridViewModelConverter<SearchFilterSelections> pageGridConverter, SearchMetricsService searchMetricsService, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilterViewModelFactory(pageGridConverter, searchMetricsService, searchFeaturesProvider));
  }
}
