/*
 * Builds the LibrarySearchDao for dependency injection. It hands
 * FindModule.providesLibrarySearchDao a CirrusDatabaseProvider, a SearchEntityFactory and a
 * SearchFeaturesProvider. The instance get() path and the static create and
 * providesLibrarySearchDao entry points end in the same module call, so component code can either
 * hold this factory or call the static method with dependencies it already has. Each dependency is
 * taken from its Provider when get() runs, not at construction.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.CirrusDatabaseProvider;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.providers.SearchEntityFactory;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesLibrarySearchDaoFactory implements Factory<LibrarySearchDao> {
  private final FindModule module;

  private final Provider<CirrusDatabaseProvider> cirrusDatabaseProviderProvider;

  private final Provider<SearchEntityFactory> searchEntityFactoryProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvidesLibrarySearchDaoFactory(FindModule module, Provider<CirrusDatabaseProvider> cirrusDatabaseProviderProvider, Provider<SearchEntityFactory> searchEntityFactoryProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.cirrusDatabaseProviderProvider = cirrusDatabaseProviderProvider;
    this.searchEntityFactoryProvider = searchEntityFactoryProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public LibrarySearchDao get() {
    // The three Providers are asked in argument order on every call; whether they return fresh or
    // shared objects depends on how each was scoped.
    return providesLibrarySearchDao(module, cirrusDatabaseProviderProvider.get(), searchEntityFactoryProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvidesLibrarySearchDaoFactory create(FindModule module, Provider<CirrusDatabaseProvider> cirrusDatabaseProviderProvider, Provider<SearchEntityFactory> searchEntityFactoryProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvidesLibrarySearchDaoFactory(module, cirrusDatabaseProviderProvider, searchEntityFactoryProvider, searchFeaturesProviderProvider);
  }

  public static LibrarySearchDao providesLibrarySearchDao(FindModule instance, CirrusDatabaseProvider cirrusDatabaseProvider, SearchEntityFactory searchEntityFactory, SearchFeaturesProvider searchFeaturesProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null DAO reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesLibrarySearchDao(cirrusDatabaseProvider, searchEntityFactory, searchFeaturesProvider));
  }
}
