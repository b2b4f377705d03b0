/*
 * Assembles the CarModeSearchViewModelFactory by passing eight dependencies to FindModule: the
 * page-grid converter, the converter, result-transformer, search, metrics and history services,
 * the features provider and the UI configuration service. It mirrors the search view model factory
 * but swaps the suggestion and library-state services for the result-transformer service. get()
 * reads each provider once, in field order, then calls the static helper, which runs the module
 * method and applies Dagger's non-null check. Nothing is cached, so each injection repeats all
 * eight lookups.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.brush.converters.BrushPageGridConverter;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.SearchResultTransformerService;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesCarModeSearchViewModelFactoryFactory implements Factory<CarModeSearchViewModelFactory> {
  private final FindModule module;

  private final Provider<BrushPageGridConverter> pageGridConverterProvider;

  private final Provider<ConverterService> converterServiceProvider;

  /**
   * The only dependency here that the search view model factory does not take; it is passed third,
   * between the converter and search services.
   */
  private final Provider<SearchResultTransformerService> transformerServiceProvider;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<SearchMetricsService> searchMetricsServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  /**
   * Passed last here, whereas the search view model factory passes its history service third; the
   * position must match in both the static helper and the module call.
   */
  private final Provider<SearchHistoryService> searchHistoryServiceProvider;

  public FindModule_ProvidesCarModeSearchViewModelFactoryFactory(FindModule module, Provider<BrushPageGridConverter> pageGridConverterProvider, Provider<ConverterService> converterServiceProvider, Provider<SearchResultTransformerService> transformerServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchHistoryService> searchHistoryServiceProvider) {
    this.module = module;
    this.pageGridConverterProvider = pageGridConverterProvider;
    this.converterServiceProvider = converterServiceProvider;
    this.transformerServiceProvider = transformerServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.searchMetricsServiceProvider = searchMetricsServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.searchHistoryServiceProvider = searchHistoryServiceProvider;
  }

  @Override
  public CarModeSearchViewModelFactory get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later lookups and
    // the module call.
    return providesCarModeSearchViewModelFactory(module, pageGridConverterProvider.get(), converterServiceProvider.get(), transformerServiceProvider.get(), searchServiceProvider.get(), searchMetricsServiceProvider.get(), searchFeaturesProviderProvider.get(), uiConfigurationServiceProvider.get(), searchHistoryServiceProvider.get());
  }

  public static FindModule_ProvidesCarModeSearchViewModelFactoryFactory create(FindModule module, Provider<BrushPageGridConverter> pageGridConverterProvider, Provider<ConverterService> converterServiceProvider, Provider<SearchResultTransformerService> transformerServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchHistoryService> searchHistoryServiceProvider) {
    return new FindModule_ProvidesCarModeSearchViewModelFactoryFactory(module, pageGridConverterProvider, converterServiceProvider, transformerServiceProvider, searchServiceProvider, searchMetricsServiceProvider, searchFeaturesProviderProvider, uiConfigurationServiceProvider, searchHistoryServiceProvider);
  }

  /**
   * Static form for callers that hold all eight instances; a null from the module throws a
   * NullPointerException rather than being injected.
   */
  public static CarModeSearchViewModelFactory providesCarModeSearchViewModelFactory(FindModule instance, BrushPageGridConverter pageGridConverter, ConverterService converterService, SearchResultTransformerService transformerService, SearchService searchService, SearchMetricsService searchMetricsService, SearchFeaturesProvider searchFeaturesProvider, UIConfigurationService uiConfigurationService, SearchHistoryService searchHistoryService) {
    return Preconditions.checkNotNullFromProvides(instance.providesCarModeSearchViewModelFactory(pageGridConverter, converterService, transformerService, searchService, searchMetricsService, searchFeaturesProvider, uiConfigurationService, searchHistoryService));
  }
}
