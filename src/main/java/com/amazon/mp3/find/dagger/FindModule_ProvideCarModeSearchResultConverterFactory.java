package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.providers.CacheImageProvider;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideCarModeSearchResultConverterFactory implements Factory<BrushV2Converter<SearchResponse>> {
  /**
   * Passes the context, the image cache provider and the search features provider straight to
   * FindModule. A null converter throws a NullPointerException here instead of failing later.
   */
  public static BrushV2Converter<SearchResponse> provideCarModeSearchResultConverter(
      FindModule instance, Context context, CacheImageProvider cacheImageProvider,
      SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCarModeSearchResultConverter(context, cacheImageProvider, searchFeaturesProvider));
  }
}
