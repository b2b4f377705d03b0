/*
 * Builds a ConverterService for Dagger from one BrushV2Converter for SearchResponse, which is
 * obtained from its provider each time get() runs and passed to the module's
 * provideCarModeConverterService. The static create method wraps the constructor, and the static
 * provide method lets a caller that already holds the converter skip the provider entirely.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.service.ConverterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideCarModeConverterServiceFactory implements Factory<ConverterService> {
  private final FindModule module;

  private final Provider<BrushV2Converter<SearchResponse>> carModeSearchResultConverterBrushV2Provider;

  public FindModule_ProvideCarModeConverterServiceFactory(FindModule module, Provider<BrushV2Converter<SearchResponse>> carModeSearchResultConverterBrushV2Provider) {
    this.module = module;
    this.carModeSearchResultConverterBrushV2Provider = carModeSearchResultConverterBrushV2Provider;
  }

  @Override
  public ConverterService get() {
    // The converter is resolved first and then passed to the module; a further get() repeats both
    // steps, since nothing is kept between calls.
    return provideCarModeConverterService(module, carModeSearchResultConverterBrushV2Provider.get());
  }

  public static FindModule_ProvideCarModeConverterServiceFactory create(FindModule module, Provider<BrushV2Converter<SearchResponse>> carModeSearchResultConverterBrushV2Provider) {
    return new FindModule_ProvideCarModeConverterServiceFactory(module, carModeSearchResultConverterBrushV2Provider);
  }

  public static ConverterService provideCarModeConverterService(FindModule instance,
      BrushV2Converter<SearchResponse> carModeSearchResultConverterBrushV2) {
    // Null from the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCarModeConverterService(carModeSearchResultConverterBrushV2));
  }
}
