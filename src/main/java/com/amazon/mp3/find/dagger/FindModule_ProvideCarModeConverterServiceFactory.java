package com.amazon.mp3.find.dagger;

import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.service.ConverterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideCarModeConverterServiceFactory implements Factory<ConverterService> {
  /**
   * Wraps the single car-mode search-result converter in a ConverterService. A null service throws
   * a NullPointerException here.
   */
  public static ConverterService provideCarModeConverterService(FindModule instance,
      BrushV2Converter<SearchResponse> carModeSearchResultConverterBrushV2) {
    return Preconditions.checkNotNullFromProvides(instance.provideCarModeConverterService(carModeSearchResultConverterBrushV2));
  }
}
