/*
 * Holds providers for the handler's overlay type and overlay lyrics state providers and sets both
 * fields when injectMembers runs. The constructor and the static create do the same thing; the
 * static per-field methods let a caller set one field without an injector instance.
 */
package com.amazon.mp3.view.stage;

import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a StageAutomatedSequencingHandler by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class StageAutomatedSequencingHandler_MembersInjector implements MembersInjector<StageAutomatedSequencingHandler> {
  private final Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider;

  private final Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider;

  public StageAutomatedSequencingHandler_MembersInjector(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider) {
    this.overlayTypeStateProviderProvider = overlayTypeStateProviderProvider;
    this.overlayLyricsStateProviderProvider = overlayLyricsStateProviderProvider;
  }

  public static MembersInjector<StageAutomatedSequencingHandler> create(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider) {
    return new StageAutomatedSequencingHandler_MembersInjector(overlayTypeStateProviderProvider, overlayLyricsStateProviderProvider);
  }

  /**
   * Type is set before lyrics, each from its own get() call made on every injection; results go in
   * unchecked, so a null from a provider leaves a null field.
   */
  @Override
  public void injectMembers(StageAutomatedSequencingHandler instance) {
    injectOverlayTypeStateProvider(instance, overlayTypeStateProviderProvider.get());
    injectOverlayLyricsStateProvider(instance, overlayLyricsStateProviderProvider.get());
  }

  /**
   * Plain field assignment with no other effect, so calling it after the handler is in use swaps
   * the state provider under it.
   */
  public static void injectOverlayTypeStateProvider(StageAutomatedSequencingHandler instance, OverlayTypeStateProvider overlayTypeStateProvider) {
    instance.overlayTypeStateProvider = overlayTypeStateProvider;
  }

  public static void injectOverlayLyricsStateProvider(StageAutomatedSequencingHandler instance, OverlayLyricsStateProvider overlayLyricsStateProvider) {
    instance.overlayLyricsStateProvider = overlayLyricsStateProvider;
  }
}
