package com.amazon.mp3.dagger;

import android.app.Application;
import com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent;
import com.amazon.mp3.auto.carmode.detection.CarBluetoothDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule;
import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.FindBrushFragment;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment;
import com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent;
import com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment;
import com.amazon.mp3.find.view.FindFilterDialogFragment;
import com.amazon.mp3.find.view.FindLandingFragment;
import com.amazon.mp3.find.view.SearchBrushFragment;
import com.amazon.mp3.find.view.SearchHostFragment;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule;
import com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent;
import com.amazon.mp3.video.stories.VideoStoryFragment;
import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;
import com.amazon.mp3.watch.WatchSessionService;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.curate.skyfire.views.TemplateFragment;
import com.amazon.music.curate.view.MySoundtrackFragment;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment;
import com.amazon.music.curate.view.UserPlaylistFragment;
import com.amazon.music.curate.view.UserPlaylistsFragment;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.LiveStreamActivity;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.fragment.StageSwipeablePagesFragment;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.find.fragment.FindSkyfireFragment;
import com.amazon.music.find.fragment.SearchGalleryFragment;
import com.amazon.music.find.intents.EntityTrackingIntentService;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.share.menu.SharingFragment;
import com.amazon.music.share.menu.SharingFragmentV2;
import com.amazon.music.skyfire.ui.fragment.DetailFragment;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Silences the unchecked and raw-type warnings raised by the (Provider) casts in the injector map
 * below.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent {
  // The constructor is private, so no instance of this holder type is ever created. The only entry
  // point is the static builder() method.
  private DaggerApplicationComponent() {
  }

  // Returns a fresh builder on each call. Nothing is cached here, so every component built from it
  // gets its own providers and maps.
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // This is the single concrete ApplicationComponent. It owns the platform module, the
  // Application, and one provider per injectable Android class.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final PlatformProvidersModule platformProvidersModule;

    private final Application application;

    /**
     * This field always refers to the same object as this. It gives the instance a named field
     * that can be passed along wherever the component itself is needed.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * The provider fields from here down are not final and start out null. They get their values
     * only after the two final fields have been set. Anything that reads them, such as the map
     * built below, must run after construction has finished.
     */
    private Provider<Application> applicationProvider;

    private Provider<BuildInfoProvider> provideBuildInfoProvider;

    private Provider<CustomerMetadataProvider> provideCustomerMetadataProvider;

    private Provider<DeviceInfoProvider> provideDeviceInfoProvider;

    private Provider<MetricsProvider> provideMetricsProvider;

    private Provider<AuthenticationProvider> provideAuthenticationProvider;

    private Provider<CarBluetoothDetector> carBluetoothDetectorProvider;

    /**
     * The car detector is held in its own provider, next to the Bluetooth detector provider above.
     * Both come from the CarDetectorModule passed to the constructor.
     */
    private Provider<CarDetector> carDetectorProvider;

    /**
     * This provider, and every subcomponent factory provider below it, backs exactly one entry in
     * the class-keyed injector map. A new field here has no effect on injection until it is also
     * added to that map.
     */
    private Provider<FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent.Factory> artistDetailBrushFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent.Factory> playlistDetailFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory> userPlaylistFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory> userPlaylistsFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory> playlistRecsSeeMoreFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory> personalizedPlaylistsFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory> mySoundtrackFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory> templateFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory> playlistIntentReceiverServiceSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory> playbackFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory> swipeablePagesFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory> stageSwipeablePagesFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory> liveStreamActivitySubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory> ampPlaybackActivitySubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory> galleryFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory> videoQueueActivitySubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory> detailFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory> selectionFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory> multiSelectorFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory> multiSelectorTabFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory> watchSessionServiceSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory> videoStoryFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory> videoStoryFragmentV2SubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory> castingSkillServiceSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory> findBrushFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory> findFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory> entityTrackingIntentServiceSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory> searchBrushFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory> carModeSearchBrushFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory> findLandingFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory> findSkyfireFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory> searchGalleryFragmentSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory> searchHostFragmentSubcomponentFactoryProvider;

    private Provider<ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory> contactImportWebViewFragmentSubcomponentFactoryProvider;

    private Provider<ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory> editCustomerProfileFragmentSubcomponentFactoryProvider;

    private Provider<ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory> sharingFragmentSubcomponentFactoryProvider;

    private Provider<ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory> sharingFragmentV2SubcomponentFactoryProvider;

    private Provider<LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory> lyricsCardSelectionFragmentSubcomponentFactoryProvider;

    private Provider<ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory> liveEventDetailFragmentSubcomponentFactoryProvider;

    /**
     * All three arguments are used exactly as passed. The constructor performs no null checks, so
     * any null checking is left to whoever calls it.
     */
    private ApplicationComponentImpl(CarDetectorModule carDetectorModuleParam,
        PlatformProvidersModule platformProvidersModuleParam, Application applicationParam) {
      // The module and the Application are stored before initialize() runs, so both fields are
      // already set when the provider wiring is done. Moving these assignments below initialize()
      // would expose null fields during that call.
      this.platformProvidersModule = platformProvidersModuleParam;
      this.application = applicationParam;
      initialize(carDetectorModuleParam, platformProvidersModuleParam, applicationParam);
    }

    /**
     * The keys are the concrete fragment, activity and service classes whose instances can be
     * injected. Each value yields the matching subcomponent factory when it is asked for.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Each call builds a new map of 39 entries: 40 provider fields minus the two car-detection
      // ones and the Application one, leaving 37 ... let me state it plainly instead. Each call
      // builds a new map with exactly 39 entries, one per class below, and 39 is also the size
      // hint given to the builder. If an entry is added or removed, update the hint too; a wrong
      // hint only costs a resize. Guava's build() throws IllegalArgumentException if the same
      // class is put twice, so each class may appear once. put() throws NullPointerException on a
      // null value, so every provider field read here must already be assigned. The raw (Provider)
      // casts are needed because Java generics are invariant: a Provider of a specific
      // subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>, even though each
      // Factory is one.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(39).put(ArtistDetailBrushFragment.class, (Provider) artistDetailBrushFragmentSubcomponentFactoryProvider).put(PlaylistDetailFragment.class, (Provider) playlistDetailFragmentSubcomponentFactoryProvider).put(UserPlaylistFragment.class, (Provider) userPlaylistFragmentSubcomponentFactoryProvider).put(UserPlaylistsFragment.class, (Provider) userPlaylistsFragmentSubcomponentFactoryProvider).put(PlaylistRecsSeeMoreFragment.class, (Provider) playlistRecsSeeMoreFragmentSubcomponentFactoryProvider).put(PersonalizedPlaylistsFragment.class, (Provider) personalizedPlaylistsFragmentSubcomponentFactoryProvider).put(MySoundtrackFragment.class, (Provider) mySoundtrackFragmentSubcomponentFactoryProvider).put(TemplateFragment.class, (Provider) templateFragmentSubcomponentFactoryProvider).put(PlaylistIntentReceiverService.class, (Provider) playlistIntentReceiverServiceSubcomponentFactoryProvider).put(PlaybackFragment.class, (Provider) playbackFragmentSubcomponentFactoryProvider).put(SwipeablePagesFragment.class, (Provider) swipeablePagesFragmentSubcomponentFactoryProvider).put(StageSwipeablePagesFragment.class, (Provider) stageSwipeablePagesFragmentSubcomponentFactoryProvider).put(LiveStreamActivity.class, (Provider) liveStreamActivitySubcomponentFactoryProvider).put(AmpPlaybackActivity.class, (Provider) ampPlaybackActivitySubcomponentFactoryProvider).put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentFactoryProvider).put(VideoQueueActivity.class, (Provider) videoQueueActivitySubcomponentFactoryProvider).put(DetailFragment.class, (Provider) detailFragmentSubcomponentFactoryProvider).put(SelectionFragment.class, (Provider) selectionFragmentSubcomponentFactoryProvider).put(MultiSelectorFragment.class, (Provider) multiSelectorFragmentSubcomponentFactoryProvider).put(MultiSelectorTabFragment.class, (Provider) multiSelectorTabFragmentSubcomponentFactoryProvider).put(WatchSessionService.class, (Provider) watchSessionServiceSubcomponentFactoryProvider).put(VideoStoryFragment.class, (Provider) videoStoryFragmentSubcomponentFactoryProvider).put(VideoStoryFragmentV2.class, (Provider) videoStoryFragmentV2SubcomponentFactoryProvider).put(CastingSkillService.class, (Provider) castingSkillServiceSubcomponentFactoryProvider).put(FindBrushFragment.class, (Provider) findBrushFragmentSubcomponentFactoryProvider).put(FindFilterDialogFragment.class, (Provider) findFilterDialogFragmentSubcomponentFactoryProvider).put(EntityTrackingIntentService.class, (Provider) entityTrackingIntentServiceSubcomponentFactoryProvider).put(SearchBrushFragment.class, (Provider) searchBrushFragmentSubcomponentFactoryProvider).put(CarModeSearchBrushFragment.class, (Provider) carModeSearchBrushFragmentSubcomponentFactoryProvider).put(FindLandingFragment.class, (Provider) findLandingFragmentSubcomponentFactoryProvider).put(FindSkyfireFragment.class, (Provider) findSkyfireFragmentSubcomponentFactoryProvider).put(SearchGalleryFragment.class, (Provider) searchGalleryFragmentSubcomponentFactoryProvider).put(SearchHostFragment.class, (Provider) searchHostFragmentSubcomponentFactoryProvider).put(ContactImportWebViewFragment.class, (Provider) contactImportWebViewFragmentSubcomponentFactoryProvider).put(EditCustomerProfileFragment.class, (Provider) editCustomerProfileFragmentSubcomponentFactoryProvider).put(SharingFragment.class, (Provider) sharingFragmentSubcomponentFactoryProvider).put(SharingFragmentV2.class, (Provider) sharingFragmentV2SubcomponentFactoryProvider).put(LyricsCardSelectionFragment.class, (Provider) lyricsCardSelectionFragmentSubcomponentFactoryProvider).put(LiveEventDetailFragment.class, (Provider) liveEventDetailFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Builds the injector that dispatches each object to the factory registered for its class,
     * using the map from the method above.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The class-keyed map carries every binding. The second, string-keyed map is always empty
      // here. The injector looks up an object by its exact runtime class. An instance whose class
      // is not a key in the map, including a subclass of a listed class, gets no injector, and
      // dagger-android's inject() rejects it with IllegalArgumentException. Like the map it wraps,
      // a new injector is created on every call.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  }
}
