/*
 * Supplies a PageGridViewModelConverter for SearchFilterSelections by passing a Context and a
 * SearchFeaturesProvider to FindModule. get() resolves both inputs, then goes through the static
 * provideFilterSelectionConverter, which is where the null check happens.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.converter.PageGridViewModelConverter;
import com.amazon.music.find.model.filter.SearchFilterSelections;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideFilterSelectionConverterFactory implements Factory<PageGridViewModelConverter<SearchFilterSelections>> {
  private final FindModule module;

  /**
   * Queried on each get(), so the Context handed to the module is whatever this provider yields at
   * that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProviderProvider;

  public FindModule_ProvideFilterSelectionConverterFactory(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchFeaturesProviderProvider = searchFeaturesProviderProvider;
  }

  /**
   * Follows argument order, so the context is fetched before the features provider.
   */
  @Override
  public PageGridViewModelConverter<SearchFilterSelections> get() {
    return provideFilterSelectionConverter(module, contextProvider.get(), searchFeaturesProviderProvider.get());
  }

  public static FindModule_ProvideFilterSelectionConverterFactory create(FindModule module, Provider<Context> contextProvider, Provider<SearchFeaturesProvider> searchFeaturesProviderProvider) {
    return new FindModule_ProvideFilterSelectionConverterFactory(module, contextProvider, searchFeaturesProviderProvider);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides when the module returns null, so
   * callers never receive a null converter.
   */
  public static PageGridViewModelConverter<SearchFilterSelections> provideFilterSelectionConverter(FindModule instance, Context context, SearchFeaturesProvider searchFeaturesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilterSelectionConverter(context, searchFeaturesProvider));
  }
}
