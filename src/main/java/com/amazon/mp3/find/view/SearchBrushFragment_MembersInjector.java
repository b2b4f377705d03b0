/*
 * Fills a SearchBrushFragment's SearchViewModelFactory for dependency injection. injectMembers
 * takes a factory from the Provider at injection time and writes it through the static
 * injectSearchViewModelFactory, which component code can also call with a factory in hand.
 */
package com.amazon.mp3.find.view;

import com.amazon.music.find.viewmodels.SearchViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a SearchBrushFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class SearchBrushFragment_MembersInjector implements MembersInjector<SearchBrushFragment> {
  private final Provider<SearchViewModelFactory> searchViewModelFactoryProvider;

  public SearchBrushFragment_MembersInjector(Provider<SearchViewModelFactory> searchViewModelFactoryProvider) {
    this.searchViewModelFactoryProvider = searchViewModelFactoryProvider;
  }

  public static MembersInjector<SearchBrushFragment> create(Provider<SearchViewModelFactory> searchViewModelFactoryProvider) {
    return new SearchBrushFragment_MembersInjector(searchViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchBrushFragment instance) {
    // The Provider is asked anew on each injectMembers call, so two fragments get whatever the
    // Provider's scope yields, shared or separate.
    injectSearchViewModelFactory(instance, searchViewModelFactoryProvider.get());
  }

  public static void injectSearchViewModelFactory(SearchBrushFragment instance, SearchViewModelFactory searchViewModelFactory) {
    instance.searchViewModelFactory = searchViewModelFactory;
  }
}
