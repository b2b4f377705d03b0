package com.amazon.mp3.dagger;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.AmazonApplication_MembersInjector;
import com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent;
import com.amazon.mp3.alps.dagger.ALPSModule;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideAlpsChromeProviderFactory;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideAlpsSharingProviderFactory;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideChromeProviderFactory;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideSharingProviderFactory;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideStyleSheetFactory;
import com.amazon.mp3.alps.dagger.ALPSModule_ProvideUserSubscriptionFactory;
import com.amazon.mp3.auto.carmode.detection.CarDetector;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer_MembersInjector;
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask;
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask_MembersInjector;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.playback.fragment.NowPlayingFragment_MembersInjector;
import com.amazon.mp3.playback.fragment.StageVideoPlayerFragment;
import com.amazon.mp3.playback.fragment.StageVideoPlayerFragment_MembersInjector;
import com.amazon.mp3.playback.fragment.VideoPlayerFragment;
import com.amazon.mp3.playback.fragment.VideoPlayerFragment_MembersInjector;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.harley.PlayQueueSequencer_MembersInjector;
import com.amazon.mp3.playback.usecase.AudioVideoToggleInteractor;
import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;
import com.amazon.mp3.playback.view.lyrics.LyricsListViewContainer;
import com.amazon.mp3.playback.view.lyrics.LyricsListViewContainer_MembersInjector;
import com.amazon.mp3.prime.requester.HybridQueueTrackRequester;
import com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareModule;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideSocialMetadataProviderFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.starlight.module.StarlightModule;
import com.amazon.mp3.starlight.module.StarlightModule_GetAudioVideoUseCaseFactory;
import com.amazon.mp3.starlight.module.StarlightModule_GetHybridQueueStateProviderFactory;
import com.amazon.mp3.starlight.module.StarlightModule_GetHybridQueueTrackRequesterFactory;
import com.amazon.mp3.starlight.module.StarlightModule_GetVideoPlayerStateProviderFactory;
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider;
import com.amazon.mp3.starlight.subcomponent.NowPlayingComponent;
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsSelectionFragment;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsSelectionFragment_MembersInjector;
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler;
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler_MembersInjector;
import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconStateProvider;
import com.amazon.mp3.view.stage.StageOverlayMetricsReporter;
import com.amazon.mp3.view.stage.StageOverlayMetricsReporter_MembersInjector;
import com.amazon.mp3.view.stage.StageViewPresenter;
import com.amazon.mp3.view.stage.StageViewPresenter_MembersInjector;
import com.amazon.mp3.view.stage.module.StageModule;
import com.amazon.mp3.view.stage.module.StageModule_GetLyricsSharingDataModelFactory;
import com.amazon.mp3.view.stage.module.StageModule_GetOverlayLyricsStateProviderFactory;
import com.amazon.mp3.view.stage.module.StageModule_GetOverlayTypeStateProviderFactory;
import com.amazon.mp3.view.stage.module.StageModule_GetOverlayXrayStateProviderFactory;
import com.amazon.mp3.view.stage.module.StageModule_GetStageAutomatedSequencingHandlerFactory;
import com.amazon.mp3.view.stage.module.StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory;
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment_MembersInjector;
import com.amazon.music.alps.providers.ChromeProvider;
import com.amazon.music.alps.providers.SharingProvider;
import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.views.library.styles.StyleSheet;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import rx.Observable;

/**
 * Holds the component implementations. Each scoped binding is cached per component instance, so
 * objects injected through the same component share one instance of each binding.
 */
public final class DaggerApplicationComponent {
  /**
   * Root component. It hands itself to the child components it creates, so they can reach
   * application-level bindings such as applicationProvider.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Self-reference that gets passed to child components. Children read application bindings
     * through it rather than holding their own copies.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private Provider<CarDetector> carDetectorProvider;

    @Override
    public void inject(DaggerApplication application) {
      injectDaggerApplication(application);
    }

    @Override
    public void inject(AmazonApplication application) {
      injectAmazonApplication(application);
    }

    @Override
    public NowPlayingComponent.Factory nowPlayingComponent() {
      // Returns a new factory on every call. Each factory is bound to this application component,
      // so every component it builds resolves application bindings from the same root.
      return new NowPlayingComponentFactory(applicationComponentImpl);
    }

    @Override
    public void injectCarDetection(CarDetectionLaunchInitializationTask carModeDetector) {
      injectCarDetectionLaunchInitializationTask(carModeDetector);
    }

    /**
     * Returns the instance it was given, so callers can chain. inject(DaggerApplication) ignores
     * the return value.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Sets only the android injector field on the application. Other members of AmazonApplication
     * are not set here.
     */
    private AmazonApplication injectAmazonApplication(AmazonApplication instance) {
      AmazonApplication_MembersInjector.injectMAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private CarDetectionLaunchInitializationTask injectCarDetectionLaunchInitializationTask(
        CarDetectionLaunchInitializationTask instance) {
      CarDetectionLaunchInitializationTask_MembersInjector.injectCarDetector(instance, carDetectorProvider.get());
      return instance;
    }
  }

  /**
   * Child component for now-playing and stage views. Each binding below is wrapped in DoubleCheck,
   * so within one instance of this component every injection target gets the same object. For
   * example, a VideoPlayerFragment and a StageVideoPlayerFragment injected through one component
   * share one AudioVideoToggleUseCase. A second NowPlayingComponentImpl builds its own separate
   * set.
   */
  private static final class NowPlayingComponentImpl implements NowPlayingComponent {
    private final NowPlayingComponentImpl nowPlayingComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<HybridQueueStateProvider> getHybridQueueStateProvider;

    private Provider<HybridQueueTrackRequester> getHybridQueueTrackRequesterProvider;

    private Provider<AudioVideoToggleUseCase> getAudioVideoUseCaseProvider;

    private Provider<OverlayTypeStateProvider> getOverlayTypeStateProvider;

    private Provider<OverlayLyricsStateProvider> getOverlayLyricsStateProvider;

    private Provider<StageAutomatedSequencingHandler> getStageAutomatedSequencingHandlerProvider;

    private Provider<VideoPlayerStateProvider> getVideoPlayerStateProvider;

    private Provider<OverlayXrayStateProvider> getOverlayXrayStateProvider;

    private Provider<StageOverflowMenuSecondaryIconStateProvider> getStageOverflowMenuSecondaryIconStateProvider;

    private Provider<LyricsSharingDataModel> getLyricsSharingDataModelProvider;

    private NowPlayingComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        StarlightModule starlightModuleParam, StageModule stageModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(starlightModuleParam, stageModuleParam);

    }

    /**
     * Assignment order matters. A factory captures the Provider fields it is passed at create()
     * time. Moving a line above the providers it depends on would hand that factory a null
     * Provider.
     */
    private void initialize(final StarlightModule starlightModuleParam,
        final StageModule stageModuleParam) {
      // Must come first, because the track requester and the audio/video use case both take this
      // provider.
      this.getHybridQueueStateProvider = DoubleCheck.provider(StarlightModule_GetHybridQueueStateProviderFactory.create(starlightModuleParam));
      // Needs getHybridQueueStateProvider already set. The requester it builds therefore sees the
      // same queue state object as every other target of this component.
      this.getHybridQueueTrackRequesterProvider = DoubleCheck.provider(StarlightModule_GetHybridQueueTrackRequesterFactory.create(starlightModuleParam, applicationComponentImpl.applicationProvider, getHybridQueueStateProvider));
      // Needs both the queue state provider and the track requester provider, so it has to follow
      // both.
      this.getAudioVideoUseCaseProvider = DoubleCheck.provider(StarlightModule_GetAudioVideoUseCaseFactory.create(starlightModuleParam, applicationComponentImpl.applicationProvider, getHybridQueueStateProvider, getHybridQueueTrackRequesterProvider));
      // The stage bindings from here on take only the module, so their order among themselves does
      // not matter.
      this.getOverlayTypeStateProvider = DoubleCheck.provider(StageModule_GetOverlayTypeStateProviderFactory.create(stageModuleParam));
      this.getOverlayLyricsStateProvider = DoubleCheck.provider(StageModule_GetOverlayLyricsStateProviderFactory.create(stageModuleParam));
      // This is the handler instance that the sequencers and the presenter receive.
      // inject(StageAutomatedSequencingHandler) fills fields on whatever handler it is given. It
      // does not replace this scoped instance.
      this.getStageAutomatedSequencingHandlerProvider = DoubleCheck.provider(StageModule_GetStageAutomatedSequencingHandlerFactory.create(stageModuleParam));
      this.getVideoPlayerStateProvider = DoubleCheck.provider(StarlightModule_GetVideoPlayerStateProviderFactory.create(starlightModuleParam));
      this.getOverlayXrayStateProvider = DoubleCheck.provider(StageModule_GetOverlayXrayStateProviderFactory.create(stageModuleParam));
      this.getStageOverflowMenuSecondaryIconStateProvider = DoubleCheck.provider(StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory.create(stageModuleParam));
      this.getLyricsSharingDataModelProvider = DoubleCheck.provider(StageModule_GetLyricsSharingDataModelFactory.create(stageModuleParam));
    }

    @Override
    public void inject(NowPlayingFragment nowPlayingFragment) {
      injectNowPlayingFragment(nowPlayingFragment);
    }

    @Override
    public void inject(PlayQueueSequencer playQueueSequencer) {
      injectPlayQueueSequencer(playQueueSequencer);
    }

    @Override
    public void inject(VideoPlayerFragment videoPlayerFragment) {
      injectVideoPlayerFragment(videoPlayerFragment);
    }

    @Override
    public void inject(StageVideoPlayerFragment videoPlayerFragment) {
      injectStageVideoPlayerFragment(videoPlayerFragment);
    }

    @Override
    public void inject(CloudQueueSequencer cloudQueueSequencer) {
      injectCloudQueueSequencer(cloudQueueSequencer);
    }

    @Override
    public void inject(StageViewPresenter stageViewPresenter) {
      injectStageViewPresenter(stageViewPresenter);
    }

    @Override
    public void inject(StageOverlayMetricsReporter stageOverlayMetricsReporter) {
      injectStageOverlayMetricsReporter(stageOverlayMetricsReporter);
    }

    @Override
    public void inject(StageAutomatedSequencingHandler stageAutomatedSequencingHandler) {
      injectStageAutomatedSequencingHandler(stageAutomatedSequencingHandler);
    }

    @Override
    public void inject(LyricsSelectionFragment lyricsSelectionFragment) {
      injectLyricsSelectionFragment(lyricsSelectionFragment);
    }

    @Override
    public void inject(LyricsListViewContainer lyricsListViewContainer) {
      injectLyricsListViewContainer(lyricsListViewContainer);
    }

    @Override
    public void inject(AudioVideoToggleInteractor audioVideoToggleInteractor) {
    }

    /**
     * Same AudioVideoToggleUseCase object that the video player fragments receive from this
     * component.
     */
    private NowPlayingFragment injectNowPlayingFragment(NowPlayingFragment instance) {
      NowPlayingFragment_MembersInjector.injectMAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      return instance;
    }

    /**
     * Injects four shared state objects. Overlay changes made through the presenter are therefore
     * visible to this sequencer, because both hold the same OverlayTypeStateProvider and
     * OverlayLyricsStateProvider.
     */
    private PlayQueueSequencer injectPlayQueueSequencer(PlayQueueSequencer instance) {
      PlayQueueSequencer_MembersInjector.injectMHybridQueueStateProvider(instance, getHybridQueueStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMStageAutomatedSequencingHandler(instance, getStageAutomatedSequencingHandlerProvider.get());
      return instance;
    }

    private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
      VideoPlayerFragment_MembersInjector.injectAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      VideoPlayerFragment_MembersInjector.injectVideoPlayerStateProvider(instance, getVideoPlayerStateProvider.get());
      return instance;
    }

    private StageVideoPlayerFragment injectStageVideoPlayerFragment(StageVideoPlayerFragment instance) {
      StageVideoPlayerFragment_MembersInjector.injectAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      StageVideoPlayerFragment_MembersInjector.injectVideoPlayerStateProvider(instance, getVideoPlayerStateProvider.get());
      return instance;
    }

    /**
     * Receives the same four bindings as PlayQueueSequencer, in the same order. Both sequencers,
     * if injected through one component, observe the same queue and overlay state.
     */
    private CloudQueueSequencer injectCloudQueueSequencer(CloudQueueSequencer instance) {
      CloudQueueSequencer_MembersInjector.injectHybridQueueStateProvider(instance, getHybridQueueStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectStageAutomatedSequencingHandler(instance, getStageAutomatedSequencingHandlerProvider.get());
      return instance;
    }

    /**
     * The widest injection in this component: six scoped bindings. The lyrics sharing data model
     * here is the same one the lyrics selection fragment and list view container receive.
     */
    private StageViewPresenter injectStageViewPresenter(StageViewPresenter instance) {
      StageViewPresenter_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      StageViewPresenter_MembersInjector.injectOverlayXrayStateProvider(instance, getOverlayXrayStateProvider.get());
      StageViewPresenter_MembersInjector.injectOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      StageViewPresenter_MembersInjector.injectStageAutomatedSequencingHandler(instance, getStageAutomatedSequencingHandlerProvider.get());
      StageViewPresenter_MembersInjector.injectStageOverflowMenuSecondaryIconStateProvider(instance, getStageOverflowMenuSecondaryIconStateProvider.get());
      StageViewPresenter_MembersInjector.injectLyricsSharingDataModel(instance, getLyricsSharingDataModelProvider.get());
      return instance;
    }

    private StageOverlayMetricsReporter injectStageOverlayMetricsReporter(
        StageOverlayMetricsReporter instance) {
      StageOverlayMetricsReporter_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      return instance;
    }

    /**
     * Sets only the overlay type and lyrics state. Its queue-related collaborators, if any, come
     * from elsewhere.
     */
    private StageAutomatedSequencingHandler injectStageAutomatedSequencingHandler(
        StageAutomatedSequencingHandler instance) {
      StageAutomatedSequencingHandler_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      StageAutomatedSequencingHandler_MembersInjector.injectOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      return instance;
    }

    /**
     * Shares getLyricsSharingDataModelProvider with the presenter and LyricsListViewContainer, so
     * a selection made here is held in the object they read.
     */
    private LyricsSelectionFragment injectLyricsSelectionFragment(
        LyricsSelectionFragment instance) {
      LyricsSelectionFragment_MembersInjector.injectLyricsSharingDataModel(instance, getLyricsSharingDataModelProvider.get());
      return instance;
    }

    private LyricsListViewContainer injectLyricsListViewContainer(
        LyricsListViewContainer instance) {
      LyricsListViewContainer_MembersInjector.injectMLyricsSharingDataModel(instance, getLyricsSharingDataModelProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LiveEventDetailFragment. Its bindings use SingleCheck, which caches the first
   * result but does not lock. Concurrent first calls to get() may build more than one instance.
   */
  private static final class LiveEventDetailFragmentSubcomponentImpl implements ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent {
    private final LiveEventDetailFragmentSubcomponentImpl liveEventDetailFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<UserSubscription> provideUserSubscriptionProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SharingProvider> provideAlpsSharingProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

    private Provider<ChromeProvider> provideAlpsChromeProvider;

    private Provider<Observable<StyleSheet>> provideStyleSheetProvider;

    private LiveEventDetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ALPSModule aLPSModuleParam, LiveEventDetailFragment liveEventDetailFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(aLPSModuleParam, liveEventDetailFragmentParam);

    }

    /**
     * The skyfire providers must be assigned before the ALPS providers that wrap them. Otherwise
     * the wrapping factories capture null.
     */
    private void initialize(final ALPSModule aLPSModuleParam,
        final LiveEventDetailFragment liveEventDetailFragmentParam) {
      this.provideUserSubscriptionProvider = SingleCheck.provider(ALPSModule_ProvideUserSubscriptionFactory.create(aLPSModuleParam));
      // This skyfire SharingProvider is only an input to the ALPS sharing provider below. The
      // fragment never receives it directly.
      this.provideSharingProvider = SingleCheck.provider(ALPSModule_ProvideSharingProviderFactory.create(aLPSModuleParam));
      // Wraps provideSharingProvider. This ALPS-typed provider is the one injected into the
      // fragment.
      this.provideAlpsSharingProvider = SingleCheck.provider(ALPSModule_ProvideAlpsSharingProviderFactory.create(aLPSModuleParam, provideSharingProvider));
      // Like the sharing pair, only an input to provideAlpsChromeProvider.
      this.provideChromeProvider = SingleCheck.provider(ALPSModule_ProvideChromeProviderFactory.create(aLPSModuleParam));
      this.provideAlpsChromeProvider = SingleCheck.provider(ALPSModule_ProvideAlpsChromeProviderFactory.create(aLPSModuleParam, provideChromeProvider));
      // Caches the Observable itself, not a StyleSheet value. Repeated get() calls on this
      // subcomponent return the same Observable.
      this.provideStyleSheetProvider = SingleCheck.provider(ALPSModule_ProvideStyleSheetFactory.create(aLPSModuleParam));
    }

    @Override
    public void inject(LiveEventDetailFragment liveEventDetailFragment) {
      injectLiveEventDetailFragment(liveEventDetailFragment);
    }

    /**
     * Order of field injection is user subscription, sharing, chrome, then style sheet. Each get()
     * resolves through the cached providers set in initialize.
     */
    private LiveEventDetailFragment injectLiveEventDetailFragment(LiveEventDetailFragment instance) {
      LiveEventDetailFragment_MembersInjector.injectUserSubscription(instance, provideUserSubscriptionProvider.get());
      LiveEventDetailFragment_MembersInjector.injectSharingProvider(instance, provideAlpsSharingProvider.get());
      LiveEventDetailFragment_MembersInjector.injectChromeProvider(instance, provideAlpsChromeProvider.get());
      LiveEventDetailFragment_MembersInjector.injectStyleSheetObservable(instance, provideStyleSheetProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LyricsCardSelectionFragment. Like the live event subcomponent, it caches with
   * SingleCheck, so single-instance behaviour holds only for single-threaded access.
   */
  private static final class LyricsCardSelectionFragmentSubcomponentImpl implements LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent {
    private final LyricsCardSelectionFragmentSubcomponentImpl lyricsCardSelectionFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    private LyricsCardSelectionFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ShareModule shareModuleParam,
        LyricsCardSelectionFragment lyricsCardSelectionFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModuleParam, lyricsCardSelectionFragmentParam);

    }

    /**
     * None of these three providers depend on each other, so their order is free. Two of them need
     * the application binding from the parent component.
     */
    private void initialize(final ShareModule shareModuleParam,
        final LyricsCardSelectionFragment lyricsCardSelectionFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModuleParam));
      // Uses the parent's applicationProvider, so the metadata provider is built against the same
      // application object as the rest of the graph.
      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModuleParam, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModuleParam, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(LyricsCardSelectionFragment lyricsCardSelectionFragment) {
      injectLyricsCardSelectionFragment(lyricsCardSelectionFragment);
    }
  }
}
