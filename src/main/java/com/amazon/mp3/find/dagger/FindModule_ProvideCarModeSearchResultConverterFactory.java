/*
 * Produces a BrushV2Converter for SearchResponse by gathering a Context, a CacheImageProvider and
 * a SearchFeaturesProvider from their providers and handing all three to the module's
 * provideCarModeSearchResultConverter. The constructor only stores the providers, so nothing is
 * resolved until get() runs.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideCarModeSearchResultConverterFactory implements Factory<BrushV2Converter<SearchResponse>> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the CacheImageProvider argument; FindModule_ProvideCacheImageProviderFactory produces
   * that same type and can fill this slot.
   */
  private final Provider<CacheImageProvider> cacheImageProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideCarModeSearchResultConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheImageProviderProvider = cacheImageProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public BrushV2Converter<SearchResponse> get() {
    // Arguments are resolved left to right by Java evaluation order, Context then
    // CacheImageProvider then SearchFeaturesProvider, before the module method runs; each call
    // repeats this.
    return provideCarModeSearchResultConverter(module, contextProvider.get(), cacheImageProviderProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideCarModeSearchResultConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideCarModeSearchResultConverterFactory(module, contextProvider, cacheImageProviderProvider, searchFeaturesProviderProvider);
  }

  /**
   * Static entry for callers already holding all three values, bypassing the providers.
   */
  public static BrushV2Converter<SearchResponse> provideCarModeSearchResultConverter(
      FindModule instance, Context context, CacheImageProvider cacheImageProvider,
      SearchFeaturesProvider searchFeaturesProvider) {
    // A null converter from the module triggers a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCarModeSearchResultConverter(context, cacheImageProvider, searchFeaturesProvider));
  }
}
