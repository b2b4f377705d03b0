package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.featuregating.FindFeatureConfigurationProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideUIConfigurationServiceFactory implements Factory<UIConfigurationService> {
  /**
   * Builds the UIConfigurationService directly from already resolved arguments. A null result from
   * FindModule throws NullPointerException instead of being returned.
   */
  public static UIConfigurationService provideUIConfigurationService(FindModule instance,
      Context context, SearchFeaturesProvider searchFeaturesProvider,
      FindFeatureConfigurationProvider findFeatureConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUIConfigurationService(context, searchFeaturesProvider, findFeatureConfigProvider));
  }
}
