/*
 * Supplies a FindFeatureConfigurationProvider that FindModule creates with no injected inputs;
 * get() simply delegates to the static provideFindFeatureConfigurationProvider.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.featuregating.FindFeatureConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideFindFeatureConfigurationProviderFactory implements Factory<FindFeatureConfigurationProvider> {
  private final FindModule module;

  public FindModule_ProvideFindFeatureConfigurationProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public FindFeatureConfigurationProvider get() {
    return provideFindFeatureConfigurationProvider(module);
  }

  public static FindModule_ProvideFindFeatureConfigurationProviderFactory create(FindModule module) {
    return new FindModule_ProvideFindFeatureConfigurationProviderFactory(module);
  }

  /**
   * Returns the module's value unchanged, but throws a NullPointerException through
   * checkNotNullFromProvides if that value is null.
   */
  public static FindFeatureConfigurationProvider provideFindFeatureConfigurationProvider(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFindFeatureConfigurationProvider());
  }
}
