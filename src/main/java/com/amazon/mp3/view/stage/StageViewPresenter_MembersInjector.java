/*
 * Holds six providers, one per injected collaborator of StageViewPresenter, and copies a value
 * from each into the presenter when injectMembers runs. The collaborators are the overlay type,
 * X-Ray and lyrics state providers, the automated sequencing handler, the overflow menu's
 * secondary icon state provider and the lyrics sharing data model. Callers get an injector from
 * create or the constructor with all six providers in that order; the static per-field methods set
 * single fields without one.
 */
package com.amazon.mp3.view.stage;

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a StageViewPresenter by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class StageViewPresenter_MembersInjector implements MembersInjector<StageViewPresenter> {
  /**
   * The sequencing handler's and metrics reporter's injectors also take an
   * OverlayTypeStateProvider; whether they all see one instance depends on the binding's scope,
   * not on these classes.
   */
  private final Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider;

  private final Provider<OverlayXrayStateProvider> overlayXrayStateProviderProvider;

  private final Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider;

  private final Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider;

  private final Provider<StageOverflowMenuSecondaryIconStateProvider> stageOverflowMenuSecondaryIconStateProviderProvider;

  private final Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider;

  public StageViewPresenter_MembersInjector(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayXrayStateProvider> overlayXrayStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider, Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider, Provider<StageOverflowMenuSecondaryIconStateProvider> stageOverflowMenuSecondaryIconStateProviderProvider, Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider) {
    this.overlayTypeStateProviderProvider = overlayTypeStateProviderProvider;
    this.overlayXrayStateProviderProvider = overlayXrayStateProviderProvider;
    this.overlayLyricsStateProviderProvider = overlayLyricsStateProviderProvider;
    this.stageAutomatedSequencingHandlerProvider = stageAutomatedSequencingHandlerProvider;
    this.stageOverflowMenuSecondaryIconStateProviderProvider = stageOverflowMenuSecondaryIconStateProviderProvider;
    this.lyricsSharingDataModelProvider = lyricsSharingDataModelProvider;
  }

  public static MembersInjector<StageViewPresenter> create(Provider<OverlayTypeStateProvider> overlayTypeStateProviderProvider, Provider<OverlayXrayStateProvider> overlayXrayStateProviderProvider, Provider<OverlayLyricsStateProvider> overlayLyricsStateProviderProvider, Provider<StageAutomatedSequencingHandler> stageAutomatedSequencingHandlerProvider, Provider<StageOverflowMenuSecondaryIconStateProvider> stageOverflowMenuSecondaryIconStateProviderProvider, Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider) {
    return new StageViewPresenter_MembersInjector(overlayTypeStateProviderProvider, overlayXrayStateProviderProvider, overlayLyricsStateProviderProvider, stageAutomatedSequencingHandlerProvider, stageOverflowMenuSecondaryIconStateProviderProvider, lyricsSharingDataModelProvider);
  }

  /**
   * Calls get() on each provider once per call and assigns in declaration order, overlay type
   * first and lyrics sharing data model last; there is no null check, and a provider that throws
   * stops the rest, leaving the later fields as they were.
   */
  @Override
  public void injectMembers(StageViewPresenter instance) {
    injectOverlayTypeStateProvider(instance, overlayTypeStateProviderProvider.get());
    injectOverlayXrayStateProvider(instance, overlayXrayStateProviderProvider.get());
    injectOverlayLyricsStateProvider(instance, overlayLyricsStateProviderProvider.get());
    // The handler object arrives here as provided; its own overlay fields are filled by its
    // members injector, not by this one.
    injectStageAutomatedSequencingHandler(instance, stageAutomatedSequencingHandlerProvider.get());
    injectStageOverflowMenuSecondaryIconStateProvider(instance, stageOverflowMenuSecondaryIconStateProviderProvider.get());
    injectLyricsSharingDataModel(instance, lyricsSharingDataModelProvider.get());
  }

  public static void injectOverlayTypeStateProvider(StageViewPresenter instance, OverlayTypeStateProvider overlayTypeStateProvider) {
    instance.overlayTypeStateProvider = overlayTypeStateProvider;
  }

  public static void injectOverlayXrayStateProvider(StageViewPresenter instance, OverlayXrayStateProvider overlayXrayStateProvider) {
    instance.overlayXrayStateProvider = overlayXrayStateProvider;
  }

  public static void injectOverlayLyricsStateProvider(StageViewPresenter instance, OverlayLyricsStateProvider overlayLyricsStateProvider) {
    instance.overlayLyricsStateProvider = overlayLyricsStateProvider;
  }

  /**
   * Assigns the reference and does nothing else, so a handler swapped in after start gets no setup
   * from this method.
   */
  public static void injectStageAutomatedSequencingHandler(StageViewPresenter instance, StageAutomatedSequencingHandler stageAutomatedSequencingHandler) {
    instance.stageAutomatedSequencingHandler = stageAutomatedSequencingHandler;
  }

  public static void injectStageOverflowMenuSecondaryIconStateProvider(StageViewPresenter instance, StageOverflowMenuSecondaryIconStateProvider stageOverflowMenuSecondaryIconStateProvider) {
    instance.stageOverflowMenuSecondaryIconStateProvider = stageOverflowMenuSecondaryIconStateProvider;
  }

  /**
   * The same LyricsSharingDataModel type is injected into LyricsSelectionFragment and read by
   * LyricsCardSelectionViewModelFactory; they share one instance only if the binding is scoped.
   */
  public static void injectLyricsSharingDataModel(StageViewPresenter instance, LyricsSharingDataModel lyricsSharingDataModel) {
    instance.lyricsSharingDataModel = lyricsSharingDataModel;
  }
}
