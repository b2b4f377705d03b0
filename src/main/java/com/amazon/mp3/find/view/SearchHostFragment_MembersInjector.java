/*
 * Fills a SearchHostFragment's view model factory for dependency injection. injectMembers takes a
 * SearchHostViewModelFactory from the Provider at injection time and writes it through the static
 * injectSearchViewModelFactory.
 */
package com.amazon.mp3.find.view;

import com.amazon.music.find.viewmodels.SearchHostViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a SearchHostFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class SearchHostFragment_MembersInjector implements MembersInjector<SearchHostFragment> {
  /**
   * Yields a SearchHostViewModelFactory; the fragment field it fills is also named
   * searchViewModelFactory.
   */
  private final Provider<SearchHostViewModelFactory> searchViewModelFactoryProvider;

  public SearchHostFragment_MembersInjector(Provider<SearchHostViewModelFactory> searchViewModelFactoryProvider) {
    this.searchViewModelFactoryProvider = searchViewModelFactoryProvider;
  }

  public static MembersInjector<SearchHostFragment> create(Provider<SearchHostViewModelFactory> searchViewModelFactoryProvider) {
    return new SearchHostFragment_MembersInjector(searchViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchHostFragment instance) {
    injectSearchViewModelFactory(instance, searchViewModelFactoryProvider.get());
  }

  public static void injectSearchViewModelFactory(SearchHostFragment instance, SearchHostViewModelFactory searchViewModelFactory) {
    // Later injections replace the value.
    instance.searchViewModelFactory = searchViewModelFactory;
  }
}
