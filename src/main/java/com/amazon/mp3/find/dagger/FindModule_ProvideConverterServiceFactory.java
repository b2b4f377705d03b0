/*
 * Assembles a ConverterService for Dagger from four BrushV2Converter instances, one each for
 * search history items, search suggestions, search responses and see-more responses. Each
 * converter arrives through its own provider, which the constructor stores untouched and which is
 * resolved only inside get(). The resolved converters go, in that same order, to the module's
 * provideConverterService, and a null result is rejected.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.model.SearchSuggestion;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.model.search.SeeMoreResponse;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.platform.find.service.history.SearchHistoryItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideConverterServiceFactory implements Factory<ConverterService> {
  private final FindModule module;

  /**
   * Converter for SearchHistoryItem values, the first argument to the module method.
   */
  private final Provider<BrushV2Converter<SearchHistoryItem>> searchHistoryConverterBrushV2Provider;

  /**
   * Converter for SearchSuggestion values, passed second.
   */
  private final Provider<BrushV2Converter<SearchSuggestion>> searchSuggestionConverterBrushV2Provider;

  /**
   * Converter for SearchResponse values, passed third.
   */
  private final Provider<BrushV2Converter<SearchResponse>> searchResultConverterBrushV2Provider;

  /**
   * Converter for SeeMoreResponse values, passed fourth.
   */
  private final Provider<BrushV2Converter<SeeMoreResponse>> seeMoreResultConverterBrushV2Provider;

  public FindModule_ProvideConverterServiceFactory(FindModule module, Provider<BrushV2Converter<SearchHistoryItem>> searchHistoryConverterBrushV2Provider, Provider<BrushV2Converter<SearchSuggestion>> searchSuggestionConverterBrushV2Provider, Provider<BrushV2Converter<SearchResponse>> searchResultConverterBrushV2Provider, Provider<BrushV2Converter<SeeMoreResponse>> seeMoreResultConverterBrushV2Provider) {
    this.module = module;
    this.searchHistoryConverterBrushV2Provider = searchHistoryConverterBrushV2Provider;
    this.searchSuggestionConverterBrushV2Provider = searchSuggestionConverterBrushV2Provider;
    this.searchResultConverterBrushV2Provider = searchResultConverterBrushV2Provider;
    this.seeMoreResultConverterBrushV2Provider = seeMoreResultConverterBrushV2Provider;
  }

  @Override
  public ConverterService get() {
    // All four providers are queried on every call, in argument order, before the module method
    // runs; no result is kept, so a second get() calls the module again with freshly requested
    // converters.
    return provideConverterService(module, searchHistoryConverterBrushV2Provider.get(), searchSuggestionConverterBrushV2Provider.get(), searchResultConverterBrushV2Provider.get(), seeMoreResultConverterBrushV2Provider.get());
  }

  /**
   * create mirrors the constructor argument for argument.
   */
  public static FindModule_ProvideConverterServiceFactory create(FindModule module, Provider<BrushV2Converter<SearchHistoryItem>> searchHistoryConverterBrushV2Provider, Provider<BrushV2Converter<SearchSuggestion>> searchSuggestionConverterBrushV2Provider, Provider<BrushV2Converter<SearchResponse>> searchResultConverterBrushV2Provider, Provider<BrushV2Converter<SeeMoreResponse>> seeMoreResultConverterBrushV2Provider) {
    return new FindModule_ProvideConverterServiceFactory(module, searchHistoryConverterBrushV2Provider, searchSuggestionConverterBrushV2Provider, searchResultConverterBrushV2Provider, seeMoreResultConverterBrushV2Provider);
  }

  /**
   * Static path for callers that already hold the four converters and want to skip the providers.
   */
  public static ConverterService provideConverterService(FindModule instance,
      BrushV2Converter<SearchHistoryItem> searchHistoryConverterBrushV2,
      BrushV2Converter<SearchSuggestion> searchSuggestionConverterBrushV2,
      BrushV2Converter<SearchResponse> searchResultConverterBrushV2,
      BrushV2Converter<SeeMoreResponse> seeMoreResultConverterBrushV2) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConverterService(searchHistoryConverterBrushV2, searchSuggestionConverterBrushV2, searchResultConverterBrushV2, seeMoreResultConverterBrushV2));
  }
}
