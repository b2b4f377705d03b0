/*
 * Supplies a SearchEntityDao that FindModule obtains from an AppDatabase. get() resolves the
 * database, then the static provideSearchEntityDao asks the module for the DAO and rejects null.
 * Its output type matches the SearchEntityDao input of the search history service factory.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.AppDatabase;
import com.amazon.music.find.data.database.SearchEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchEntityDaoFactory implements Factory<SearchEntityDao> {
  private final FindModule module;

  /**
   * The database is resolved on every get(); whether each call sees the same AppDatabase depends
   * on this Provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public FindModule_ProvideSearchEntityDaoFactory(FindModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SearchEntityDao get() {
    return provideSearchEntityDao(module, appDatabaseProvider.get());
  }

  public static FindModule_ProvideSearchEntityDaoFactory create(FindModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new FindModule_ProvideSearchEntityDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static SearchEntityDao provideSearchEntityDao(FindModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchEntityDao(appDatabase));
  }
}
