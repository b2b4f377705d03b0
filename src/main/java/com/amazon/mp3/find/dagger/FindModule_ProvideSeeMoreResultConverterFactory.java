/*
 * Provides the BrushV2Converter for SeeMoreResponse values by delegating to FindModule with a
 * Context, a cache image provider and a features provider. Each get() resolves all three and calls
 * the static helper, which runs the module method and rejects a null result.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.search.SeeMoreResponse;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSeeMoreResultConverterFactory implements Factory<BrushV2Converter<SeeMoreResponse>> {
  private final FindModule module;

  /**
   * Unlike the suggestion converter factory, this one takes no UI configuration service, so the
   * module method receives three dependencies instead of four.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CacheImageProvider> cacheImageProviderProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideSeeMoreResultConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheImageProviderProvider = cacheImageProviderProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  @Override
  public BrushV2Converter<SeeMoreResponse> get() {
    // Providers are read context first, then image cache, then features, each once per call and
    // before the module runs.
    return provideSeeMoreResultConverter(module, contextProvider.get(), cacheImageProviderProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideSeeMoreResultConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<CacheImageProvider> cacheImageProviderProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideSeeMoreResultConverterFactory(module, contextProvider, cacheImageProviderProvider, searchFeaturesProviderProvider);
  }

  /**
   * Throws a NullPointerException here if the module returns null, so no null converter is ever
   * handed out.
   */
  public static BrushV2Converter<SeeMoreResponse> provideSeeMoreResultConverter(FindModule instance, Context context, CacheImageProvider cacheImageProvider, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeeMoreResultConverter(context, cacheImageProvider, searchFeaturesProvider));
  }
}
