/*
 * Supplies a LibraryStateService that FindModule builds from a LibrarySearchDao and a
 * SearchFeaturesProvider. get() resolves the DAO first and the features provider second, then
 * calls the static provideLibraryStateService, which rejects a null result.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.LibraryStateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideLibraryStateServiceFactory implements Factory<LibraryStateService> {
  private final FindModule module;

  /**
   * Re-queried on every get(); any sharing of the DAO between services comes from this Provider's
   * scope.
   */
  private final Provider<LibrarySearchDao> librarySearchDaoProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideLibraryStateServiceFactory(FindModule module, Provider<LibrarySearchDao> librarySearchDaoProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.librarySearchDaoProvider = librarySearchDaoProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public LibraryStateService get() {
    return provideLibraryStateService(module, librarySearchDaoProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideLibraryStateServiceFactory create(FindModule module, Provider<LibrarySearchDao> librarySearchDaoProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideLibraryStateServiceFactory(module, librarySearchDaoProvider, searchFeaturesProviderProvider);
  }

  /**
   * checkNotNullFromProvides makes a null service from the module fail here with a
   * NullPointerException instead of at first use.
   */
  public static LibraryStateService provideLibraryStateService(FindModule instance, LibrarySearchDao librarySearchDao, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryStateService(librarySearchDao, searchFeaturesProvider));
  }
}
