/*
 * Fills four fields of an already constructed CloudQueueSequencer, asking each of four Providers
 * for a value every time injectMembers runs. The static inject methods each set one field and can
 * also be called alone with a ready value, bypassing the Providers. An injector holds only its
 * Providers, so one instance can serve any number of sequencers.
 */
package com.amazon.mp3.cloudqueue.sequencer;

import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler;
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a CloudQueueSequencer by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class CloudQueueSequencer_MembersInjector implements MembersInjector<CloudQueueSequencer> {
  /**
   * Each Provider is asked once per injectMembers call; whether it returns a new object or a
   * shared one depends on its binding, not on this class.
   */
  private final Provider<HybridQueueStateProvider> hybridQueueStateProviderProvider;

  private final Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider;

  private final Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider;

  private final Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider;

  /**
   * Only stores the Providers; no value is fetched until injectMembers.
   */
  public CloudQueueSequencer_MembersInjector(Provider<HybridQueueStateProvider> hybridQueueStateProviderProvider, Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider, Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider) {
    this.hybridQueueStateProviderProvider = hybridQueueStateProviderProvider;
    this.overlayTypeStateProviderProvider = overlayTypeStateProviderProvider;
    this.overlayLyricsStateProviderProvider = overlayLyricsStateProviderProvider;
    this.stageAutomatedSequencingHandlerProvider = stageAutomatedSequencingHandlerProvider;
  }

  /**
   * Static factory equal to the constructor, taking the four Providers in the same order.
   */
  public static MembersInjector<CloudQueueSequencer> create(Provider<HybridQueueStateProvider> hybridQueueStateProviderProvider, Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider, Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider) {
    return new CloudQueueSequencer_MembersInjector(hybridQueueStateProviderProvider, overlayTypeStateProviderProvider, overlayLyricsStateProviderProvider, stageAutomatedSequencingHandlerProvider);
  }

  /**
   * Fields are set in a fixed order: hybrid queue state, overlay type, overlay lyrics, stage
   * sequencing handler; if one Provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CloudQueueSequencer instance) {
    injectHybridQueueStateProvider(instance, hybridQueueStateProviderProvider.get());
    injectOverlayTypeStateProvider(instance, overlayTypeStateProviderProvider.get());
    injectOverlayLyricsStateProvider(instance, overlayLyricsStateProviderProvider.get());
    injectStageAutomatedSequencingHandler(instance, stageAutomatedSequencingHandlerProvider.get());
  }

  /**
   * Each of the four static inject methods is a plain assignment with no null check, so passing
   * null clears the field.
   */
  public static void injectHybridQueueStateProvider(CloudQueueSequencer instance, HybridQueueStateProvider hybridQueueStateProvider) {
    instance.hybridQueueStateProvider = hybridQueueStateProvider;
  }

  public static void injectOverlayTypeStateProvider(CloudQueueSequencer instance, OverlayTypeStateProvider overlayTypeStateProvider) {
    instance.overlayTypeStateProvider = overlayTypeStateProvider;
  }

  public static void injectOverlayLyricsStateProvider(CloudQueueSequencer instance, OverlayLyricsStateProvider overlayLyricsStateProvider) {
    instance.overlayLyricsStateProvider = overlayLyricsStateProvider;
  }

  public static void injectStageAutomatedSequencingHandler(CloudQueueSequencer instance, StageAutomatedSequencingHandler stageAutomatedSequencingHandler) {
    instance.stageAutomatedSequencingHandler = stageAutomatedSequencingHandler;
  }
}
