/*
 * Dagger members injector for PlayQueueSequencer. It holds one Provider per injected dependency,
 * and on injectMembers it asks each provider for an instance and writes that instance straight
 * into the matching field of the given sequencer. The static per-field methods do the same for a
 * single field and can be called on their own.
 */
package com.amazon.mp3.playback.harley;

import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler;
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PlayQueueSequencer_MembersInjector implements MembersInjector<PlayQueueSequencer> {
  /**
   * Providers are kept rather than instances, so each injectMembers call takes a fresh get() from
   * each one. Whether that returns a new object depends on the provider's scope.
   */
  private final Provider<HybridQueueStateProvider> mHybridQueueStateProviderProvider;

  private final Provider<OverlayTypeStateProvider> mOverlayTypeStateProviderProvider;

  private final Provider<OverlayLyricsStateProvider> mOverlayLyricsStateProviderProvider;

  private final Provider<StageAutomatedSequencingHandler> mStageAutomatedSequencingHandlerProvider;

  public PlayQueueSequencer_MembersInjector(
      Provider<HybridQueueStateProvider> mHybridQueueStateProviderProvider,
      Provider<OverlayTypeStateProvider> mOverlayTypeStateProviderProvider,
      Provider<OverlayLyricsStateProvider> mOverlayLyricsStateProviderProvider,
      Provider<StageAutomatedSequencingHandler> mStageAutomatedSequencingHandlerProvider) {
    this.mHybridQueueStateProviderProvider = mHybridQueueStateProviderProvider;
    this.mOverlayTypeStateProviderProvider = mOverlayTypeStateProviderProvider;
    this.mOverlayLyricsStateProviderProvider = mOverlayLyricsStateProviderProvider;
    this.mStageAutomatedSequencingHandlerProvider = mStageAutomatedSequencingHandlerProvider;
  }

  @Override
  public void injectMembers(PlayQueueSequencer instance) {
    // Fields are set in a fixed order: queue state, overlay type, overlay lyrics, then the
    // sequencing handler. A provider that throws leaves the later fields unset.
    injectMHybridQueueStateProvider(instance, mHybridQueueStateProviderProvider.get());
    injectMOverlayTypeStateProvider(instance, mOverlayTypeStateProviderProvider.get());
    injectMOverlayLyricsStateProvider(instance, mOverlayLyricsStateProviderProvider.get());
    injectMStageAutomatedSequencingHandler(instance, mStageAutomatedSequencingHandlerProvider.get());
  }

  public static void injectMHybridQueueStateProvider(PlayQueueSequencer instance,
      HybridQueueStateProvider mHybridQueueStateProvider) {
    // The assignment reaches the field directly from another class, so these PlayQueueSequencer
    // fields must not be private.
    instance.mHybridQueueStateProvider = mHybridQueueStateProvider;
  }

  public static void injectMOverlayTypeStateProvider(PlayQueueSequencer instance,
      OverlayTypeStateProvider mOverlayTypeStateProvider) {
    instance.mOverlayTypeStateProvider = mOverlayTypeStateProvider;
  }

  public static void injectMOverlayLyricsStateProvider(PlayQueueSequencer instance,
      OverlayLyricsStateProvider mOverlayLyricsStateProvider) {
    instance.mOverlayLyricsStateProvider = mOverlayLyricsStateProvider;
  }

  public static void injectMStageAutomatedSequencingHandler(PlayQueueSequencer instance,
      StageAutomatedSequencingHandler mStageAutomatedSequencingHandler) {
    instance.mStageAutomatedSequencingHandler = mStageAutomatedSequencingHandler;
  }
}
