/*
 * Fills both view model factories of a FindFilterDialogFragment for dependency injection: a
 * FilterViewModelFactory and a SearchViewModelFactory. injectMembers takes one value from each
 * Provider at injection time. It writes each value through the matching static inject method,
 * which component code may also call one field at a time.
 */
package com.amazon.mp3.find.view;

import com.amazon.music.find.viewmodels.FilterViewModelFactory;
import com.amazon.music.find.viewmodels.SearchViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a FindFilterDialogFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class FindFilterDialogFragment_MembersInjector implements MembersInjector<FindFilterDialogFragment> {
  private final Provider<FilterViewModelFactory> filterViewModelFactoryProvider;

  private final Provider<SearchViewModelFactory> searchViewModelFactoryProvider;

  public FindFilterDialogFragment_MembersInjector(Provider<FilterViewModelFactory> filterViewModelFactoryProvider, Provider<SearchViewModelFactory> searchViewModelFactoryProvider) {
    this.filterViewModelFactoryProvider = filterViewModelFactoryProvider;
    this.searchViewModelFactoryProvider = searchViewModelFactoryProvider;
  }

  public static MembersInjector<FindFilterDialogFragment> create(Provider<FilterViewModelFactory> filterViewModelFactoryProvider, Provider<SearchViewModelFactory> searchViewModelFactoryProvider) {
    return new FindFilterDialogFragment_MembersInjector(filterViewModelFactoryProvider, searchViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FindFilterDialogFragment instance) {
    // The filter factory is set before the search factory; if the second Provider throws, the
    // fragment is left with only the filter factory assigned.
    injectFilterViewModelFactory(instance, filterViewModelFactoryProvider.get());
    injectSearchViewModelFactory(instance, searchViewModelFactoryProvider.get());
  }

  public static void injectFilterViewModelFactory(FindFilterDialogFragment instance, FilterViewModelFactory filterViewModelFactory) {
    // A plain field write: a later injection replaces the value.
    instance.filterViewModelFactory = filterViewModelFactory;
  }

  public static void injectSearchViewModelFactory(FindFilterDialogFragment instance, SearchViewModelFactory searchViewModelFactory) {
    instance.searchViewModelFactory = searchViewModelFactory;
  }
}
