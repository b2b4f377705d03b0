/*
 * Assembles the SearchViewModelFactory by passing nine dependencies to FindModule: the page-grid
 * converter, the suggestion, history, converter, search, metrics and library-state services, the
 * features provider and the UI configuration service. The class stores only the module and one
 * Provider per dependency. get() pulls a value from each provider in declaration order and hands
 * them to the static helper. That helper calls the module and applies Dagger's non-null check, so
 * a null result fails here rather than inside a view model. Nothing is cached, so each injection
 * triggers nine provider lookups and a fresh module call.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.brush.converters.BrushPageGridConverter;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.find.service.LibraryStateService;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.SearchSuggestionService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.viewmodels.SearchViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchViewModelFactoryFactory implements Factory<SearchViewModelFactory> {
  /**
   * Target of the delegation; the order of the module method's parameters must match the order
   * used in the static helper below.
   */
  private final FindModule module;

  private final Provider<BrushPageGridConverter> pageGridConverterProvider;

  private final Provider<SearchSuggestionService> searchSuggestionServiceProvider;

  private final Provider<SearchHistoryService> searchHistoryServiceProvider;

  private final Provider<ConverterService> converterServiceProvider;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<SearchMetricsService> searchMetricsServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  /**
   * Along with the suggestion service, one of the two dependencies here that the car-mode view
   * model factory does not take.
   */
  private final Provider<LibraryStateService> libraryStateServiceProvider;

  public FindModule_ProvideSearchViewModelFactoryFactory(FindModule module, Provider<BrushPageGridConverter> pageGridConverterProvider, Provider<SearchSuggestionService> searchSuggestionServiceProvider, Provider<SearchHistoryService> searchHistoryServiceProvider, Provider<ConverterService> converterServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<LibraryStateService> libraryStateServiceProvider) {
    this.module = module;
    this.pageGridConverterProvider = pageGridConverterProvider;
    this.searchSuggestionServiceProvider = searchSuggestionServiceProvider;
    this.searchHistoryServiceProvider = searchHistoryServiceProvider;
    this.converterServiceProvider = converterServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.searchMetricsServiceProvider = searchMetricsServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.libraryStateServiceProvider = libraryStateServiceProvider;
  }

  @Override
  public SearchViewModelFactory get() {
    // All nine get() calls run left to right before the module method; if any provider throws, the
    // module is never invoked and no factory is returned.
    return provideSearchViewModelFactory(module, pageGridConverterProvider.get(), searchSuggestionServiceProvider.get(), searchHistoryServiceProvider.get(), converterServiceProvider.get(), searchServiceProvider.get(), searchMetricsServiceProvider.get(), searchFeaturesProviderProvider.get(), uiConfigurationServiceProvider.get(), libraryStateServiceProvider.get());
  }

  public static FindModule_ProvideSearchViewModelFactoryFactory create(FindModule module, Provider<BrushPageGridConverter> pageGridConverterProvider, Provider<SearchSuggestionService> searchSuggestionServiceProvider, Provider<SearchHistoryService> searchHistoryServiceProvider, Provider<ConverterService> converterServiceProvider, Provider<SearchService> searchServiceProvider, Provider<SearchMetricsService> searchMetricsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<LibraryStateService> libraryStateServiceProvider) {
    return new FindModule_ProvideSearchViewModelFactoryFactory(module, pageGridConverterProvider, searchSuggestionServiceProvider, searchHistoryServiceProvider, converterServiceProvider, searchServiceProvider, searchMetricsServiceProvider, searchFeaturesProviderProvider, uiConfigurationServiceProvider, libraryStateServiceProvider);
  }

  /**
   * Static form for callers that already hold the nine instances; apart from the leading module
   * instance, its parameters follow the constructor's order.
   */
  public static SearchViewModelFactory provideSearchViewModelFactory(FindModule instance, BrushPageGridConverter pageGridConverter, SearchSuggestionService searchSuggestionService, SearchHistoryService searchHistoryService, ConverterService converterService, SearchService searchService, SearchMetricsService searchMetricsService, SearchFeaturesProvider searchFeaturesProvider, UIConfigurationService uiConfigurationService, LibraryStateService libraryStateService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchViewModelFactory(pageGridConverter, searchSuggestionService, searchHistoryService, converterService, searchService, searchMetricsService, searchFeaturesProvider, uiConfigurationService, libraryStateService));
  }
}
