/*
 * Fills the reporter's one injected field, its overlay type state provider, from a Provider each
 * time injectMembers runs; create is a static alias for the constructor.
 */
package com.amazon.mp3.view.stage;

import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a StageOverlayMetricsReporter by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class StageOverlayMetricsReporter_MembersInjector implements MembersInjector<StageOverlayMetricsReporter> {
  private final Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider;

  public StageOverlayMetricsReporter_MembersInjector(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider) {
    this.overlayTypeStateProviderProvider = overlayTypeStateProviderProvider;
  }

  public static MembersInjector<StageOverlayMetricsReporter> create(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider) {
    return new StageOverlayMetricsReporter_MembersInjector(overlayTypeStateProviderProvider);
  }

  @Override
  public void injectMembers(StageOverlayMetricsReporter instance) {
    // One get() per call with no caching here, so any sharing of the state provider with other
    // injected classes comes from how the binding is scoped.
    injectOverlayTypeStateProvider(instance, overlayTypeStateProviderProvider.get());
  }

  /**
   * Assigns with no null check.
   */
  public static void injectOverlayTypeStateProvider(StageOverlayMetricsReporter instance, OverlayTypeStateProvider overlayTypeStateProvider) {
    instance.overlayTypeStateProvider = overlayTypeStateProvider;
  }
}
