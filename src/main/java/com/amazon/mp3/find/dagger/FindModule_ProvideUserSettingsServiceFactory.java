/*
 * Builds the UserSettingsService through FindModule from a Context and the features provider.
 * get() resolves both providers, context first, and passes them to the static helper, which calls
 * the module and applies Dagger's non-null check.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UserSettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideUserSettingsServiceFactory implements Factory<UserSettingsService> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  /**
   * Read on every get(), so whether services share one features provider depends on that binding's
   * scope, not on this class.
   */
  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideUserSettingsServiceFactory(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public UserSettingsService get() {
    return provideUserSettingsService(module, contextProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideUserSettingsServiceFactory create(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideUserSettingsServiceFactory(module, contextProvider, searchFeaturesProviderProvider);
  }

  /**
   * Throws a NullPointerException instead of injecting a null if the module returns one; otherwise
   * it returns the module's service unchanged.
   */
  public static UserSettingsService provideUserSettingsService(FindModule instance, Context context, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsService(context, searchFeaturesProvider));
  }
}
