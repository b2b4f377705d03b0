/*
 * Supplies a BrushV2Converter for SearchHistoryItem that FindModule builds from a Context, a
 * CacheImageProvider and a SearchFeaturesProvider. get() resolves all three from their Providers
 * and routes through the static provideSearchHistoryConverter, the one place a null result is
 * rejected.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.platform.find.service.history.SearchHistoryItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchHistoryConverterFactory implements Factory<BrushV2Converter<SearchHistoryItem>> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  /**
   * Queried on every get(); whether the same CacheImageProvider is shared between converters
   * depends on this Provider's scope.
   */
  private final Provider<CacheImageProvider> cacheImageProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideSearchHistoryConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheImageProviderProvider = cacheImageProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  /**
   * Arguments are evaluated left to right, so the Context is obtained before the image and
   * features providers.
   */
  @Override
  public BrushV2Converter<SearchHistoryItem> get() {
    return provideSearchHistoryConverter(module, contextProvider.get(), cacheImageProviderProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideSearchHistoryConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideSearchHistoryConverterFactory(module, contextProvider, cacheImageProviderProvider, searchFeaturesProviderProvider);
  }

  /**
   * Returns the module's converter unchanged, or throws a NullPointerException when it is null.
   */
  public static BrushV2Converter<SearchHistoryItem> provideSearchHistoryConverter(FindModule instance, Context context, CacheImageProvider cacheImageProvider, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchHistoryConverter(context, cacheImageProvider, searchFeaturesProvider));
  }
}
