/*
 * Adapts FindModule's search-suggestion API method to Dagger's Factory interface. Each get() pulls
 * one instance from each of the four dependency providers and hands them, with the module, to the
 * static helper, which returns the module's result. The helper wraps the module call in Dagger's
 * null check, so a null return fails at injection time rather than later, where the API is used.
 * The only state is the module and the four providers, all set once in the constructor.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchSuggestionApiFactory implements Factory<SearchSuggestionApi> {
  /**
   * Module whose provideSearchSuggestionApi method builds each result; it is stored as passed,
   * with no null check here.
   */
  private final FindModule module;

  private final Provider<SearchSuggestionServiceConfigurationProvider> configurationProviderProvider;

  private final Provider<InstantSearchSuggestionServiceConfigurationProvider> instantSearchConfigProviderProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideSearchSuggestionApiFactory(FindModule module, Provider<SearchSuggestionServiceConfigurationProvider> configurationProviderProvider, Provider<InstantSearchSuggestionServiceConfigurationProvider> instantSearchConfigProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.configurationProviderProvider = configurationProviderProvider;
    this.instantSearchConfigProviderProvider = instantSearchConfigProviderProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public SearchSuggestionApi get() {
    // Java evaluates arguments left to right, so the configuration, instant-search configuration,
    // UI configuration and features providers are queried in that order, each once per call,
    // before the module runs; if one throws, the later ones and the module are never reached.
    return provideSearchSuggestionApi(module, configurationProviderProvider.get(), instantSearchConfigProviderProvider.get(), uiConfigurationServiceProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideSearchSuggestionApiFactory create(FindModule module, Provider<SearchSuggestionServiceConfigurationProvider> configurationProviderProvider, Provider<InstantSearchSuggestionServiceConfigurationProvider> instantSearchConfigProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideSearchSuggestionApiFactory(module, configurationProviderProvider, instantSearchConfigProviderProvider, uiConfigurationServiceProvider, searchFeaturesProviderProvider);
  }

  /**
   * Static, so a caller already holding all four dependencies can build the API without a factory
   * object; checkNotNullFromProvides throws a NullPointerException if the module returns null.
   */
  public static SearchSuggestionApi provideSearchSuggestionApi(FindModule instance, SearchSuggestionServiceConfigurationProvider configurationProvider, InstantSearchSuggestionServiceConfigurationProvider instantSearchConfigProvider, UIConfigurationService uiConfigurationService, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSuggestionApi(configurationProvider, instantSearchConfigProvider, uiConfigurationService, searchFeaturesProvider));
  }
}
