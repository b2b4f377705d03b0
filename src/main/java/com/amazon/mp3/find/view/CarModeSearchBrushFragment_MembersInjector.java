/*
 * Fills a CarModeSearchBrushFragment's CarModeSearchViewModelFactory for dependency injection.
 * injectMembers asks the Provider for a factory at the moment of injection. It routes that factory
 * through the static injectViewModelFactory, which component code can also call with a factory it
 * already holds.
 */
package com.amazon.mp3.find.view;

import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a CarModeSearchBrushFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class CarModeSearchBrushFragment_MembersInjector implements MembersInjector<CarModeSearchBrushFragment> {
  private final Provider<CarModeSearchViewModelFactory> viewModelFactoryProvider;

  public CarModeSearchBrushFragment_MembersInjector(Provider<CarModeSearchViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CarModeSearchBrushFragment> create(Provider<CarModeSearchViewModelFactory> viewModelFactoryProvider) {
    return new CarModeSearchBrushFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CarModeSearchBrushFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CarModeSearchBrushFragment instance, CarModeSearchViewModelFactory viewModelFactory) {
    // Overwrites any earlier value, so injecting the same fragment twice leaves the second factory
    // in place.
    instance.viewModelFactory = viewModelFactory;
  }
}
