/*
 * Builds the remote SearchApi that yields GenericSearchResponse results by calling
 * FindModule.providesRemoteSearchApi. It passes a search service configuration, a features
 * provider, an entity factory, a UI configuration service and a LibrarySearchDao. get() resolves
 * all five Providers and delegates to the static providesRemoteSearchApi, which the component can
 * also call directly. The LibrarySearchDao input is the type that
 * FindModule_ProvidesLibrarySearchDaoFactory produces.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.providers.SearchEntityFactory;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesRemoteSearchApiFactory implements Factory<SearchApi<GenericSearchResponse>> {
  private final FindModule module;

  private final Provider<SearchServiceConfigurationProvider> configurationProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  private final Provider<SearchEntityFactory> searchEntityFactoryProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  private final Provider<LibrarySearchDao> librarySearchDaoProvider;

  /**
   * Parameter order here matches create and the module method; the constructor only stores the
   * Providers and asks none of them for a value.
   */
  public FindModule_ProvidesRemoteSearchApiFactory(FindModule module, Provider<SearchServiceConfigurationProvider> configurationProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<SearchEntityFactory> searchEntityFactoryProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<LibrarySearchDao> librarySearchDaoProvider) {
    this.module = module;
    this.configurationProviderProvider = configurationProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.searchEntityFactoryProvider = searchEntityFactoryProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.librarySearchDaoProvider = librarySearchDaoProvider;
  }

  @Override
  public SearchApi<GenericSearchResponse> get() {
    // Resolves configuration, features, entity factory, UI configuration and DAO in that order; a
    // Provider that throws aborts the call before the module is reached.
    return providesRemoteSearchApi(module, configurationProviderProvider.get(), searchFeaturesProviderProvider.get(), searchEntityFactoryProvider.get(), uiConfigurationServiceProvider.get(), librarySearchDaoProvider.get());
  }

  public static FindModule_ProvidesRemoteSearchApiFactory create(FindModule module, Provider<SearchServiceConfigurationProvider> configurationProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<SearchEntityFactory> searchEntityFactoryProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<LibrarySearchDao> librarySearchDaoProvider) {
    return new FindModule_ProvidesRemoteSearchApiFactory(module, configurationProviderProvider, searchFeaturesProviderProvider, searchEntityFactoryProvider, uiConfigurationServiceProvider, librarySearchDaoProvider);
  }

  public static SearchApi<GenericSearchResponse> providesRemoteSearchApi(FindModule instance, SearchServiceConfigurationProvider configurationProvider, SearchFeaturesProvider searchFeaturesProvider, SearchEntityFactory searchEntityFactory, UIConfigurationService uiConfigurationService, LibrarySearchDao librarySearchDao) {
    // A null from the module becomes a NullPointerException here rather than being handed to the
    // code that asked for the API.
    return Preconditions.checkNotNullFromProvides(instance.providesRemoteSearchApi(configurationProvider, searchFeaturesProvider, searchEntityFactory, uiConfigurationService, librarySearchDao));
  }
}
