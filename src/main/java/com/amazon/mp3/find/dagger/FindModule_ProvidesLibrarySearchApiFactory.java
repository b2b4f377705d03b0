/*
 * Provides a SearchApi typed to GenericSearchResponse, built by FindModule from the library search
 * DAO and the features provider. get() resolves the DAO first, then the features provider, and
 * calls the static helper, which invokes the module and applies Dagger's non-null check.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesLibrarySearchApiFactory implements Factory<SearchApi<GenericSearchResponse>> {
  private final FindModule module;

  /**
   * Asked again on every get(), so the DAO passed to the module follows that binding's scope.
   */
  private final Provider<LibrarySearchDao> librarySearchDaoProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvidesLibrarySearchApiFactory(FindModule module, Provider<LibrarySearchDao> librarySearchDaoProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.librarySearchDaoProvider = librarySearchDaoProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public SearchApi<GenericSearchResponse> get() {
    return providesLibrarySearchApi(module, librarySearchDaoProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvidesLibrarySearchApiFactory create(FindModule module, Provider<LibrarySearchDao> librarySearchDaoProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvidesLibrarySearchApiFactory(module, librarySearchDaoProvider, searchFeaturesProviderProvider);
  }

  /**
   * Returns the module's SearchApi unchanged, or throws a NullPointerException if it is null.
   */
  public static SearchApi<GenericSearchResponse> providesLibrarySearchApi(FindModule instance, LibrarySearchDao librarySearchDao, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesLibrarySearchApi(librarySearchDao, searchFeaturesProvider));
  }
}
