package com.amazon.mp3.dagger;

import android.app.Application;
import com.amazon.mp3.auto.carmode.detection.CarBluetoothDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule_CarBluetoothDetectorProviderFactory;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule_CarDetectorProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Outer holder for the ApplicationComponent implementation. The implementation class is private
 * and static, so other code reaches it only through the ApplicationComponent interface.
 */
public final class DaggerApplicationComponent {

  /**
   * Holds one Provider per binding that ApplicationComponent exposes. All of them are built
   * together in initialize, and the object is usable only after that call.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {

    /**
     * Each of these fields holds a Provider of a subcomponent factory for one fragment, activity
     * or service. The field stays null until initialize assigns it.
     */
    private Provider<com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent.Factory> artistDetailBrushFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent.Factory> playlistDetailFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory> playlistRecsSeeMoreFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory> personalizedPlaylistsFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory> mySoundtrackFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory> playlistIntentReceiverServiceSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory> playbackFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory> liveStreamActivitySubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory> ampPlaybackActivitySubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory> galleryFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory> detailFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory> multiSelectorFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory> multiSelectorTabFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory> castingSkillServiceSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory> findBrushFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory> findFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory> entityTrackingIntentServiceSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory> carModeSearchBrushFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory> findLandingFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory> findSkyfireFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory> contactImportWebViewFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory> editCustomerProfileFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory> lyricsCardSelectionFragmentSubcomponentFactoryProvider;

    private Provider<com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory> liveEventDetailFragmentSubcomponentFactoryProvider;

    /**
     * Cached through DoubleCheck in initialize, so the module creates at most one
     * CarBluetoothDetector for this component.
     */
    private Provider<CarBluetoothDetector> carBluetoothDetectorProvider;

    /**
     * Depends on carBluetoothDetectorProvider and is cached the same way, so every CarDetector
     * handed out is the same object.
     */
    private Provider<CarDetector> carDetectorProvider;

    /**
     * Always returns the Application given to initialize, and never creates one.
     */
    private Provider<Application> applicationProvider;

    /**
     * Fills every Provider field of this component from the given modules and the Application. All
     * fields stay null until this method has run. Nothing guards against a second call, which
     * would replace each provider and drop the cached detector instances held by the old
     * DoubleCheck wrappers.
     */
    private void initialize(final CarDetectorModule carDetectorModule,
        final PlatformProvidersModule platformProvidersModule, final Application applicationParam) {
      // Each subcomponent factory provider is an anonymous Provider, so nothing is built while
      // initialize runs. A factory is created only when get() is called. These providers reach no
      // other field while being assigned, so their order among themselves does not matter. Only
      // the car detector pair further down depends on ordering.
      this.artistDetailBrushFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent.Factory get(
            ) {
          // Every get() returns a new factory object, and nothing here caches it. Callers that
          // need the same factory twice should keep the reference themselves. The factory holds
          // applicationComponentImpl, so subcomponents it creates resolve their bindings from this
          // component.
          return new ArtistDetailBrushFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.playlistDetailFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent.Factory get(
            ) {
          return new PlaylistDetailFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.userPlaylistFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory get(
            ) {
          return new UserPlaylistFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.userPlaylistsFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory get(
            ) {
          return new UserPlaylistsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.playlistRecsSeeMoreFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory get(
            ) {
          return new PlaylistRecsSeeMoreFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.personalizedPlaylistsFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory get(
            ) {
          return new PersonalizedPlaylistsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.mySoundtrackFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory get(
            ) {
          return new MySoundtrackFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.templateFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory get(
            ) {
          return new TemplateFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.playlistIntentReceiverServiceSubcomponentFactoryProvider = new Provider<com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory get(
            ) {
          return new PlaylistIntentReceiverServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.playbackFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory get(
            ) {
          return new PlaybackFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.swipeablePagesFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory get(
            ) {
          return new SwipeablePagesFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.stageSwipeablePagesFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory get(
            ) {
          return new StageSwipeablePagesFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.liveStreamActivitySubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory get(
            ) {
          return new LiveStreamActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.ampPlaybackActivitySubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory get(
            ) {
          return new AmpPlaybackActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.galleryFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory get(
            ) {
          return new GalleryFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.videoQueueActivitySubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory get(
            ) {
          return new VideoQueueActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.detailFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory get(
            ) {
          return new DetailFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.selectionFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory get(
            ) {
          return new SelectionFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.multiSelectorFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory get(
            ) {
          return new MultiSelectorFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.multiSelectorTabFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory get(
            ) {
          return new MultiSelectorTabFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.watchSessionServiceSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory get(
            ) {
          return new WatchSessionServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.videoStoryFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory get(
            ) {
          return new VideoStoryFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.videoStoryFragmentV2SubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory get(
            ) {
          return new VideoStoryFragmentV2SubcomponentFactory(applicationComponentImpl);
        }
      };
      this.castingSkillServiceSubcomponentFactoryProvider = new Provider<com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory get(
            ) {
          return new CastingSkillServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.findBrushFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory get(
            ) {
          return new FindBrushFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.findFilterDialogFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory get(
            ) {
          return new FindFilterDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.entityTrackingIntentServiceSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory get(
            ) {
          return new EntityTrackingIntentServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.searchBrushFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory get(
            ) {
          return new SearchBrushFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.carModeSearchBrushFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory get(
            ) {
          return new CarModeSearchBrushFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.findLandingFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory get(
            ) {
          return new FindLandingFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.findSkyfireFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory get(
            ) {
          return new FindSkyfireFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.searchGalleryFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory get(
            ) {
          return new SearchGalleryFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.searchHostFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory get(
            ) {
          return new SearchHostFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.contactImportWebViewFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory get(
            ) {
          return new ContactImportWebViewFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.editCustomerProfileFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory get(
            ) {
          return new EditCustomerProfileFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.sharingFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory get(
            ) {
          return new SharingFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.sharingFragmentV2SubcomponentFactoryProvider = new Provider<com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory>() {
        @Override
        public com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory get(
            ) {
          return new SharingFragmentV2SubcomponentFactory(applicationComponentImpl);
        }
      };
      this.lyricsCardSelectionFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory get(
            ) {
          return new LyricsCardSelectionFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.liveEventDetailFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory get(
            ) {
          return new LiveEventDetailFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // DoubleCheck keeps the first object the module creates and hands back that same object on
      // every later get(), even across threads. This makes the Bluetooth detector one instance for
      // the whole component. Removing the wrapper would call the module method again on every
      // request, giving each consumer its own detector.
      this.carBluetoothDetectorProvider = DoubleCheck.provider(CarDetectorModule_CarBluetoothDetectorProviderFactory.create(carDetectorModule));
      // The detector binding takes the Bluetooth detector provider as an argument, so this line
      // has to stay after the assignment above. Swapped, it would capture a null field, and the
      // failure would only show on the first get(). Both sit inside DoubleCheck, so every
      // injection site shares one CarDetector. That one CarDetector holds the single cached
      // CarBluetoothDetector.
      this.carDetectorProvider = DoubleCheck.provider(CarDetectorModule_CarDetectorProviderFactory.create(carDetectorModule, carBluetoothDetectorProvider));
      // The Application passed into initialize is wrapped as-is. Every get() returns that same
      // object, and no new Application is ever made here.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The platform bindings are not wrapped in DoubleCheck, unlike the car detectors. Each get()
      // on these providers calls the matching PlatformProvidersModule method again. Anything that
      // must be a single shared instance has to be handled by the module method itself, or wrapped
      // the same way as the detectors.
      this.provideAuthenticationProvider = PlatformProvidersModule_ProvideAuthenticationProviderFactory.create(platformProvidersModule);
      this.provideCustomerMetadataProvider = PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.create(platformProvidersModule);
      this.provideDeviceInfoProvider = PlatformProvidersModule_ProvideDeviceInfoProviderFactory.create(platformProvidersModule);
      this.provideBuildInfoProvider = PlatformProvidersModule_ProvideBuildInfoProviderFactory.create(platformProvidersModule);
      // This assignment finishes initialize. Any provider field not assigned above stays null, and
      // a get() on it throws NullPointerException.
      this.provideMetricsProvider = PlatformProvidersModule_ProvideMetricsProviderFactory.create(platformProvidersModule);
    }

  }
}
