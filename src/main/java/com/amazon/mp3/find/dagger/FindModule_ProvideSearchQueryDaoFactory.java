/*
 * Supplies a SearchQueryDao that FindModule obtains from an AppDatabase; get() resolves the
 * database, and the static provideSearchQueryDao asks the module for the DAO and rejects null.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.AppDatabase;
import com.amazon.music.find.data.database.SearchQueryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchQueryDaoFactory implements Factory<SearchQueryDao> {
  private final FindModule module;

  /**
   * The AppDatabase is requested on every get(), so each DAO lookup goes through the module again.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public FindModule_ProvideSearchQueryDaoFactory(FindModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SearchQueryDao get() {
    return provideSearchQueryDao(module, appDatabaseProvider.get());
  }

  public static FindModule_ProvideSearchQueryDaoFactory create(FindModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new FindModule_ProvideSearchQueryDaoFactory(module, appDatabaseProvider);
  }

  /**
   * A null DAO from the module surfaces here as a NullPointerException.
   */
  public static SearchQueryDao provideSearchQueryDao(FindModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchQueryDao(appDatabase));
  }
}
