package com.amazon.mp3.find.dagger;

import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.EntityTrackingService;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideEntityTrackingServiceFactory implements Factory<EntityTrackingService> {
  /**
   * Passes the entity DAO, UI configuration service and search features provider to FindModule. A
   * null service throws a NullPointerException here.
   */
  public static EntityTrackingService provideEntityTrackingService(FindModule instance,
      SearchEntityDao searchEntityDao, UIConfigurationService uiConfigurationService,
      SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEntityTrackingService(searchEntityDao, uiConfigurationService, searchFeaturesProvider));
  }
}
