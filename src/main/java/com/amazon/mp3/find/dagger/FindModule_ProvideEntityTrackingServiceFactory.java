/*
 * Supplies an EntityTrackingService to Dagger, built by the module from a SearchEntityDao, a
 * UIConfigurationService and a SearchFeaturesProvider. The constructor only keeps the three
 * providers; get() resolves them in that order and passes the values to
 * provideEntityTrackingService, whose result must not be null.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.EntityTrackingService;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideEntityTrackingServiceFactory implements Factory<EntityTrackingService> {
  private final FindModule module;

  /**
   * Source of the SearchEntityDao handed to the module as its first argument.
   */
  private final Provider<SearchEntityDao> searchEntityDaoProvider;

  /**
   * Source of the UIConfigurationService, passed second.
   */
  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  /**
   * Source of the SearchFeaturesProvider, passed third;
   * FindModule_ProvideCarModeSearchResultConverterFactory takes a provider of the same type.
   */
  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideEntityTrackingServiceFactory(FindModule module, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.searchEntityDaoProvider = searchEntityDaoProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public EntityTrackingService get() {
    // Every call requests fresh values from all three providers and calls the module again;
    // nothing is cached in this factory.
    return provideEntityTrackingService(module, searchEntityDaoProvider.get(), uiConfigurationServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideEntityTrackingServiceFactory create(FindModule module, Provider<SearchEntityDao> searchEntityDaoProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideEntityTrackingServiceFactory(module, searchEntityDaoProvider, uiConfigurationServiceProvider, searchFeaturesProviderProvider);
  }

  public static EntityTrackingService provideEntityTrackingService(FindModule instance,
      SearchEntityDao searchEntityDao, UIConfigurationService uiConfigurationService,
      SearchFeaturesProvider searchFeaturesProvider) {
    // A null service fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEntityTrackingService(searchEntityDao, uiConfigurationService, searchFeaturesProvider));
  }
}
