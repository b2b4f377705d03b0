/*
 * Supplies the BrushV2Converter for SearchSuggestion values by delegating to FindModule. Each
 * get() resolves a Context, a cache image provider, a features provider and a UI configuration
 * service from their providers. It then calls the static helper, which invokes the module and
 * enforces a non-null result. The factory keeps only the module and the four providers, all fixed
 * at construction.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.SearchSuggestion;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchSuggestionConverterFactory implements Factory<BrushV2Converter<SearchSuggestion>> {
  /**
   * Module that builds each converter; this class adds no logic of its own beyond the null check.
   */
  private final FindModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CacheImageProvider> cacheImageProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  private final Provider<UIConfigurationService> uiConfigurationServiceProvider;

  public FindModule_ProvideSearchSuggestionConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheImageProviderProvider = cacheImageProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.uiConfigurationServiceProvider = uiConfigurationServiceProvider;
  }

  @Override
  public BrushV2Converter<SearchSuggestion> get() {
    // Providers are queried in argument order, context first and UI configuration last, once per
    // call, so a provider that creates new instances yields a fresh set for every converter built
    // here.
    return provideSearchSuggestionConverter(module, contextProvider.get(), cacheImageProviderProvider.get(), searchFeaturesProviderProvider.get(), uiConfigurationServiceProvider.get());
  }

  public static FindModule_ProvideSearchSuggestionConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<UIConfigurationService> uiConfigurationServiceProvider) {
    return new FindModule_ProvideSearchSuggestionConverterFactory(module, contextProvider, cacheImageProviderProvider, searchFeaturesProviderProvider, uiConfigurationServiceProvider);
  }

  /**
   * Callers that already hold the four dependencies can use this directly; a null from the module
   * throws a NullPointerException instead of being injected.
   */
  public static BrushV2Converter<SearchSuggestion> provideSearchSuggestionConverter(FindModule instance, Context context, CacheImageProvider cacheImageProvider, SearchFeaturesProvider searchFeaturesProvider, UIConfigurationService uiConfigurationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSuggestionConverter(context, cacheImageProvider, searchFeaturesProvider, uiConfigurationService));
  }
}
