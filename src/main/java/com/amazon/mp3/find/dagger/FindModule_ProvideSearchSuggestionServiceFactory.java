/*
 * Builds the SearchSuggestionService through FindModule from the search entity DAO, the suggestion
 * API, the UI configuration service and the features provider. On each call, get() resolves those
 * four in that order and routes them through the static helper, which calls the module and applies
 * Dagger's non-null check. The SearchSuggestionApi arrives through a Provider, so whatever binding
 * supplies it runs again every time get() is called here.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi;
import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.SearchSuggestionService;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchSuggestionServiceFactory implements Factory<SearchSuggestionService> {
  private final FindModule module;

  /**
   * Supplies the DAO and is asked again on every get(), so the scope of that binding decides
   * whether services built here share one DAO.
   */
  private final Provider<SearchEntityDao> searchEntityDaoProvider;

  private final Provider<SearchSuggestionApi> searchSuggestionApiProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideSearchSuggestionServiceFactory(FindModule module, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<SearchSuggestionApi> searchSuggestionApiProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.searchEntityDaoProvider = searchEntityDaoProvider;
    this.searchSuggestionApiProvider = searchSuggestionApiProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public SearchSuggestionService get() {
    return provideSearchSuggestionService(module, searchEntityDaoProvider.get(), searchSuggestionApiProvider.get(), uiConfigurationServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideSearchSuggestionServiceFactory create(FindModule module, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<SearchSuggestionApi> searchSuggestionApiProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideSearchSuggestionServiceFactory(module, searchEntityDaoProvider, searchSuggestionApiProvider, uiConfigurationServiceProvider, searchFeaturesProviderProvider);
  }

  public static SearchSuggestionService provideSearchSuggestionService(FindModule instance, SearchEntityDao searchEntityDao, SearchSuggestionApi searchSuggestionApi, UIConfigurationService uiConfigurationService, SearchFeaturesProvider searchFeaturesProvider) {
    // Throws a NullPointerException if the module method returns null, so injection fails at the
    // point of construction.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSuggestionService(searchEntityDao, searchSuggestionApi, uiConfigurationService, searchFeaturesProvider));
  }
}
