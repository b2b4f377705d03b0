/*
 * Supplies a SearchHistoryService that FindModule assembles from two DAOs for queries and
 * entities, a UIConfigurationService, a UserSettingsService and a SearchFeaturesProvider. The
 * SearchQueryDao and SearchEntityDao inputs are the types produced by this package's DAO
 * factories, which take an AppDatabase. get() resolves all five inputs in parameter order and
 * passes them to the static provideSearchHistoryService, which rejects a null result.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.data.database.SearchQueryDao;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.service.UserSettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchHistoryServiceFactory implements Factory<SearchHistoryService> {
  private final FindModule module;

  /**
   * Resolved anew on each get(); the two DAOs come from separate Providers, so nothing in this
   * class ties them to one database.
   */
  private final Provider<SearchQueryDao> searchQueryDaoProvider;

  private final Provider<SearchEntityDao> searchEntityDaoProvider;

  /**
   * The search host view-model factory takes the same type; whether the two share one instance
   * depends on how this Provider is scoped.
   */
  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  private final Provider<UserSettingsService> userSettingsServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  /**
   * Stores the six references without querying any Provider, so building this factory resolves no
   * DAO or service.
   */
  public FindModule_ProvideSearchHistoryServiceFactory(FindModule module, Provider<SearchQueryDao> searchQueryDaoProvider, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<UserSettingsService> userSettingsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.searchQueryDaoProvider = searchQueryDaoProvider;
    this.searchEntityDaoProvider = searchEntityDaoProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.userSettingsServiceProvider = userSettingsServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  /**
   * Order is query DAO, entity DAO, UI configuration, user settings, then features provider; a
   * provider that throws stops the chain before the module is called.
   */
  @Override
  public SearchHistoryService get() {
    return provideSearchHistoryService(module, searchQueryDaoProvider.get(), searchEntityDaoProvider.get(), uiConfigurationServiceProvider.get(), userSettingsServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideSearchHistoryServiceFactory create(FindModule module, Provider<SearchQueryDao> searchQueryDaoProvider, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<UserSettingsService> userSettingsServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideSearchHistoryServiceFactory(module, searchQueryDaoProvider, searchEntityDaoProvider, uiConfigurationServiceProvider, userSettingsServiceProvider, searchFeaturesProviderProvider);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides if the module returns null.
   */
  public static SearchHistoryService provideSearchHistoryService(FindModule instance, SearchQueryDao searchQueryDao, SearchEntityDao searchEntityDao, UIConfigurationService uiConfigurationService, UserSettingsService userSettingsService, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchHistoryService(searchQueryDao, searchEntityDao, uiConfigurationService, userSettingsService, searchFeaturesProvider));
  }
}
