/*
 * Supplies a BrushV2Converter for SearchResponse that FindModule builds from a Context, a
 * CacheImageProvider, a SearchFeaturesProvider and a SearchMetricsService. It takes the same first
 * three inputs as the search history converter factory, plus the metrics service. get() resolves
 * the four inputs and goes through the static provideSearchResultConverter, which rejects a null
 * converter.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchResultConverterFactory implements Factory<BrushV2Converter<SearchResponse>> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CacheImageProvider> cacheImageProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  /**
   * The only input the history converter factory lacks; it is resolved on each get() like the
   * others.
   */
  private final Provider<SearchMetricsService> searchMetricsServiceProvider;

  /**
   * Only assigns the five references; no Provider is queried until get().
   */
  public FindModule_ProvideSearchResultConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<SearchMetricsService> searchMetricsServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheImageProviderProvider = cacheImageProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
    this.searchMetricsServiceProvider = searchMetricsServiceProvider;
  }

  /**
   * Inputs are obtained left to right: context, image provider, features provider, then metrics
   * service; if one throws, the later ones are not requested and the module is not called.
   */
  @Override
  public BrushV2Converter<SearchResponse> get() {
    return provideSearchResultConverter(module, contextProvider.get(), cacheImageProviderProvider.get(), searchFeaturesProviderProvider.get(), searchMetricsServiceProvider.get());
  }

  public static FindModule_ProvideSearchResultConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider, Provider<SearchMetricsService> searchMetricsServiceProvider) {
    return new FindModule_ProvideSearchResultConverterFactory(module, contextProvider, cacheImageProviderProvider, searchFeaturesProviderProvider, searchMetricsServiceProvider);
  }

  /**
   * Callable directly with resolved inputs; throws a NullPointerException when the module returns
   * null and otherwise returns its value unchanged.
   */
  public static BrushV2Converter<SearchResponse> provideSearchResultConverter(FindModule instance, Context context, CacheImageProvider cacheImageProvider, SearchFeaturesProvider searchFeaturesProvider, SearchMetricsService searchMetricsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchResultConverter(context, cacheImageProvider, searchFeaturesProvider, searchMetricsService));
  }
}
