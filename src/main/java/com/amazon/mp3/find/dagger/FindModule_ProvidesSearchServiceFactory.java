/*
 * Builds the SearchService by calling FindModule.providesSearchService with a catalog SearchApi, a
 * library SearchApi, a UI configuration service and a features provider. get() resolves the four
 * Providers and goes through the static providesSearchService, which rejects a null result. Both
 * search APIs share the type SearchApi<GenericSearchResponse>. Which one is which is therefore
 * fixed only by argument position, through the constructor, create and the module method.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesSearchServiceFactory implements Factory<SearchService> {
  private final FindModule module;

  private final Provider<SearchApi<GenericSearchResponse>> catalogSearchApiProvider;

  /**
   * Same type as the catalog provider above; swapping the two in create still compiles but feeds
   * the library API into the catalog slot of the module call.
   */
  private final Provider<SearchApi<GenericSearchResponse>> librarySearchApiProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvidesSearchServiceFactory(FindModule module, Provider<SearchApi<GenericSearchResponse>> catalogSearchApiProvider, Provider<SearchApi<GenericSearchResponse>> librarySearchApiProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.catalogSearchApiProvider = catalogSearchApiProvider;
    this.librarySearchApiProvider = librarySearchApiProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public SearchService get() {
    // The order is catalog, library, UI configuration, then features. It must stay aligned with
    // the module method's parameters, since the two API arguments cannot be told apart by type.
    return providesSearchService(module, catalogSearchApiProvider.get(), librarySearchApiProvider.get(), uiConfigurationServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvidesSearchServiceFactory create(FindModule module, Provider<SearchApi<GenericSearchResponse>> catalogSearchApiProvider, Provider<SearchApi<GenericSearchResponse>> librarySearchApiProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvidesSearchServiceFactory(module, catalogSearchApiProvider, librarySearchApiProvider, uiConfigurationServiceProvider, searchFeaturesProviderProvider);
  }

  public static SearchService providesSearchService(FindModule instance, SearchApi<GenericSearchResponse> catalogSearchApi, SearchApi<GenericSearchResponse> librarySearchApi, UIConfigurationService uiConfigurationService, SearchFeaturesProvider searchFeaturesProvider) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchService(catalogSearchApi, librarySearchApi, uiConfigurationService, searchFeaturesProvider));
  }
}
