/*
 * Wires the app's dependency graph with Dagger. The Builder takes the Application and creates one
 * root component that holds app-wide providers and a map from 39 Android classes to factories of
 * per-instance subcomponents. Injecting the Application gives it a DispatchingAndroidInjector over
 * that map. When the framework later injects a fragment, activity or service, that injector finds
 * the instance's exact class, builds a fresh subcomponent with new module objects, and the
 * subcomponent fills the instance's fields through MembersInjector helpers. A now-playing
 * component, created on request, keeps state objects that the classes it injects share.
 */
package com.amazon.mp3.dagger;

import android.app.Application;
import com.amazon.hermes.RequestInterceptor;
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
import com.amazon.mp3.auto.carmode.detection.CarBluetoothDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetector;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule_CarBluetoothDetectorProviderFactory;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule_CarDetectorProviderFactory;
import com.amazon.mp3.brush.converters.BrushPageGridConverter;
import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.casting.CastingSkillService_MembersInjector;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment_MembersInjector;
import com.amazon.mp3.catalog.fragment.FindBrushFragment;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer_MembersInjector;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectModule;
import com.amazon.mp3.connect.dagger.ConnectModule_ProvideContactImportAppInterfaceFactory;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateModule;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideFeatureFlagProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideNetworkProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideOverflowMenuProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvidePlaylistProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideRequestInterceptorFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideShareProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideStationProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideSubscriptionProviderFactory;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment_MembersInjector;
import com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment;
import com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment_MembersInjector;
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
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideAnimationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideChromeProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideContextMenuProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExplicitFilterProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExploreManagerFactoryFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideFeaturedContainerFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNetworkInterceptorFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSharingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkillLatencyTrackerFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkyFireConfigurationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkyFireProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStorageProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideWakeWordProviderFactory;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.dagger.FindModule_ProvideAppDatabaseFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCacheImageProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeConverterServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeSearchResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeTransformerServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideChromeProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideContextMenuProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideConverterServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideEntityTrackingServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFilterSelectionConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFilterViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFindFeatureConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideLibraryStateServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNetworkInterceptorFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchEntityDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchFeaturesProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHistoryConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHistoryServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHostViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchQueryDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSeeMoreResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSharingProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkillLatencyTrackerFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkyFireConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkyFireProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUIConfigurationServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUserSettingsServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProviderBrushPageGridConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesCarModeSearchViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesCirrusDatabaseProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesLibrarySearchApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesLibrarySearchDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesRemoteSearchApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchEntityFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchServiceFactory;
import com.amazon.mp3.find.dagger.InstantSearchSuggestionServiceConfigurationProvider;
import com.amazon.mp3.find.dagger.SearchServiceConfigurationProvider;
import com.amazon.mp3.find.dagger.SearchSuggestionServiceConfigurationProvider;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment_MembersInjector;
import com.amazon.mp3.find.view.FindFilterDialogFragment;
import com.amazon.mp3.find.view.FindFilterDialogFragment_MembersInjector;
import com.amazon.mp3.find.view.FindLandingFragment;
import com.amazon.mp3.find.view.SearchBrushFragment;
import com.amazon.mp3.find.view.SearchBrushFragment_MembersInjector;
import com.amazon.mp3.find.view.SearchHostFragment;
import com.amazon.mp3.find.view.SearchHostFragment_MembersInjector;
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask;
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask_MembersInjector;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideFeatureGateProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideFireflyServiceProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideImageUrlRepositoryFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideLoggingProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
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
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent;
import com.amazon.mp3.sharing.dagger.ShareModule;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideShareHelperFactory;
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
import com.amazon.mp3.video.stories.BaseVideoStoryFragment_MembersInjector;
import com.amazon.mp3.video.stories.VideoStoryFragment;
import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2;
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment_MembersInjector;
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
import com.amazon.mp3.watch.WatchSessionService;
import com.amazon.mp3.watch.WatchSessionService_MembersInjector;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment_MembersInjector;
import com.amazon.music.alps.providers.ChromeProvider;
import com.amazon.music.alps.providers.SharingProvider;
import com.amazon.music.connect.contacts.ContactImportProvider;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment_MembersInjector;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.curate.data.PlaylistIntentReceiverService_MembersInjector;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.provider.StationProvider;
import com.amazon.music.curate.skyfire.views.TemplateFragment;
import com.amazon.music.curate.view.MySoundtrackFragment;
import com.amazon.music.curate.view.MySoundtrackFragment_MembersInjector;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment_MembersInjector;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment_MembersInjector;
import com.amazon.music.curate.view.UserPlaylistFragment;
import com.amazon.music.curate.view.UserPlaylistFragment_MembersInjector;
import com.amazon.music.curate.view.UserPlaylistsFragment;
import com.amazon.music.curate.view.UserPlaylistsFragment_MembersInjector;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.BaseExploreActivity_MembersInjector;
import com.amazon.music.explore.activity.LiveStreamActivity;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.containers.FeaturedContainer;
import com.amazon.music.explore.fragment.BaseExploreFragment_MembersInjector;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.fragment.StageSwipeablePagesFragment;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.explore.managers.ExploreManagerFactory;
import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.converter.PageGridViewModelConverter;
import com.amazon.music.find.data.database.AppDatabase;
import com.amazon.music.find.data.database.CirrusDatabaseProvider;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.data.database.SearchQueryDao;
import com.amazon.music.find.fragment.FindSkyfireFragment;
import com.amazon.music.find.fragment.FindSkyfireFragment_MembersInjector;
import com.amazon.music.find.fragment.SearchGalleryFragment;
import com.amazon.music.find.intents.EntityTrackingIntentService;
import com.amazon.music.find.intents.EntityTrackingIntentService_MembersInjector;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.model.SearchSuggestion;
import com.amazon.music.find.model.filter.SearchFilterSelections;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.model.search.SeeMoreResponse;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.find.service.EntityTrackingService;
import com.amazon.music.find.service.LibraryStateService;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.SearchSuggestionService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.service.UserSettingsService;
import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory;
import com.amazon.music.find.viewmodels.FilterViewModelFactory;
import com.amazon.music.find.viewmodels.SearchHostViewModelFactory;
import com.amazon.music.find.viewmodels.SearchViewModelFactory;
import com.amazon.music.platform.find.service.history.SearchHistoryItem;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.share.ShareHelper;
import com.amazon.music.share.menu.SharingFragment;
import com.amazon.music.share.menu.SharingFragmentV2;
import com.amazon.music.share.menu.SharingFragmentV2_MembersInjector;
import com.amazon.music.share.menu.SharingFragment_MembersInjector;
import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.DetailFragment;
import com.amazon.music.skyfire.ui.fragment.DetailFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment;
import com.amazon.music.skyfire.ui.fragment.MusicHomeFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.TemplateFragment_MembersInjector;
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.views.library.styles.StyleSheet;
import com.google.common.collect.ImmutableMap;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.Map;
import javax.inject.Provider;
import rx.Observable;

/**
 * The warnings are suppressed for the whole class because the injector-factory map casts each
 * typed Provider field to a raw Provider, and applicationProvider is itself declared raw. Removing
 * the annotation only brings the warnings back; it does not change how the graph behaves.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent {
  // The constructor is private, so nothing outside can create this class. Callers can only reach
  // the graph through builder(), then set an Application and call build().
  private DaggerApplicationComponent() {
  }

  // Each call returns a new, empty Builder. Graphs from separate builders share nothing, so each
  // one holds its own DoubleCheck car detectors, its own platform module and its own Application
  // reference.
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // This is the root component. Builder.build() creates it, and build() makes a new one on every
  // call. It owns the DoubleCheck-cached car detectors. Every subcomponent factory receives a
  // reference to it, so subcomponents can read its application, applicationProvider,
  // platformProvidersModule and platform provider fields directly instead of copying them.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * This module is kept after initialize because subcomponents call PlatformProvidersModule
     * provide methods on this same object at injection time. Authentication, metrics, device info,
     * build info, feature gate, image URL repository, firefly and logging values all come from it.
     */
    private final PlatformProvidersModule platformProvidersModule;

    /**
     * The bare Application is read by subcomponent helper methods, such as the find and curate
     * providers, whose module methods take an Application argument rather than a Provider.
     */
    private final Application application;

    /**
     * Inside the anonymous Provider classes in initialize, a bare this would mean the Provider
     * object. This field gives those classes the outer component, which each of them passes to the
     * factory it creates.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * A raw-typed InstanceFactory around the Application from the builder. Subcomponent module
     * factories take it as a Provider dependency, and every get() returns that same Application
     * object.
     */
    private Provider applicationProvider;

    /**
     * This field and the four platform provider fields below are plain module factories with no
     * caching wrapper. Each get() calls the PlatformProvidersModule method again. They are handed
     * as dependencies to the SkyFire and ExploreManagerFactory factories inside subcomponents.
     */
    private Provider<BuildInfoProvider> provideBuildInfoProvider;

    private Provider<CustomerMetadataProvider> provideCustomerMetadataProvider;

    private Provider<DeviceInfoProvider> provideDeviceInfoProvider;

    /**
     * Only the ExploreManagerFactory factories in the playlist-detail and artist-detail
     * subcomponents read this field. Other classes get their metrics provider from direct calls on
     * platformProvidersModule at injection time.
     */
    private Provider<MetricsProvider> provideMetricsProvider;

    private Provider<AuthenticationProvider> provideAuthenticationProvider;

    /**
     * Wrapped in DoubleCheck, so one CarBluetoothDetector exists per root component. It is created
     * on the first get() and the same object is returned afterwards, with locking that keeps
     * concurrent first calls from creating two.
     */
    private Provider<CarBluetoothDetector> carBluetoothDetectorProvider;

    /**
     * Also wrapped in DoubleCheck, so every CarDetectionLaunchInitializationTask injected from
     * this component receives the same CarDetector object.
     */
    private Provider<CarDetector> carDetectorProvider;

    /**
     * This field and the next 38 each hold a Provider whose get() returns a new factory object on
     * every call. The factories are not cached; each holds only this component's reference, so
     * creating one costs little. These 39 providers are the values of the injector map, keyed by
     * the class each one serves.
     */
    private Provider<FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent.Factory> artistDetailBrushFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives PlaylistDetailFragment one ExploreManagerFactory, cached
     * for that fragment's subcomponent only.
     */
    private Provider<FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent.Factory> playlistDetailFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives UserPlaylistFragment eleven values, all built at
     * injection time from a new CurateModule and the root's platform module.
     */
    private Provider<CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory> userPlaylistFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets four fields on UserPlaylistsFragment: the request
     * interceptor and the playback, download and feature flag providers.
     */
    private Provider<CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory> userPlaylistsFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets seven fields on PlaylistRecsSeeMoreFragment. Device info
     * is the only one of them that comes from the platform module.
     */
    private Provider<CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory> playlistRecsSeeMoreFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets eight fields on PersonalizedPlaylistsFragment, each built
     * again for every fragment injected.
     */
    private Provider<CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory> personalizedPlaylistsFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets eight fields on MySoundtrackFragment. It uses the same
     * CurateModule methods as the personalized playlists subcomponent, on a separate module
     * object.
     */
    private Provider<CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory> mySoundtrackFragmentSubcomponentFactoryProvider;

    private Provider<CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory> templateFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives PlaylistIntentReceiverService a request interceptor and a
     * feature flag provider.
     */
    private Provider<CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory> playlistIntentReceiverServiceSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets fourteen BaseExploreFragment fields on PlaybackFragment.
     */
    private Provider<ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory> playbackFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets the same fourteen BaseExploreFragment fields as for
     * PlaybackFragment, from its own ExploreModule.
     */
    private Provider<ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory> swipeablePagesFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that does the same for StageSwipeablePagesFragment. Its map entry is
     * separate from SwipeablePagesFragment's because the dispatcher matches exact classes only.
     */
    private Provider<ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory> stageSwipeablePagesFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets fourteen BaseExploreActivity fields on LiveStreamActivity.
     */
    private Provider<ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory> liveStreamActivitySubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets the same fourteen BaseExploreActivity fields on
     * AmpPlaybackActivity.
     */
    private Provider<ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory> ampPlaybackActivitySubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets eleven fields on GalleryFragment: ten TemplateFragment
     * fields plus a chrome provider.
     */
    private Provider<ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory> galleryFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets fourteen BaseExploreActivity fields on VideoQueueActivity.
     */
    private Provider<ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory> videoQueueActivitySubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets twelve fields on DetailFragment: the ten TemplateFragment
     * fields, a chrome provider and a user subscription provider.
     */
    private Provider<ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory> detailFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets only a style sheet provider and an element binding
     * provider on SelectionFragment.
     */
    private Provider<ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory> selectionFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets the ten TemplateFragment fields plus a chrome provider on
     * MultiSelectorFragment.
     */
    private Provider<ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory> multiSelectorFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory> multiSelectorTabFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives WatchSessionService its SkyFire, external action and
     * playback providers.
     */
    private Provider<ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory> watchSessionServiceSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets fourteen BaseVideoStoryFragment fields on
     * VideoStoryFragment.
     */
    private Provider<ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory> videoStoryFragmentSubcomponentFactoryProvider;

    private Provider<ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory> videoStoryFragmentV2SubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives CastingSkillService one SkyFireProvider.
     */
    private Provider<ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory> castingSkillServiceSubcomponentFactoryProvider;

    private Provider<FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory> findBrushFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives FindFilterDialogFragment both a FilterViewModelFactory
     * and a SearchViewModelFactory.
     */
    private Provider<FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory> findFilterDialogFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives EntityTrackingIntentService an EntityTrackingService
     * backed by the search entity DAO.
     */
    private Provider<FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory> entityTrackingIntentServiceSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives SearchBrushFragment one SearchViewModelFactory, whose
     * dependency tree is rebuilt on every injection.
     */
    private Provider<FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory> searchBrushFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives CarModeSearchBrushFragment a
     * CarModeSearchViewModelFactory.
     */
    private Provider<FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory> carModeSearchBrushFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets the ten TemplateFragment fields on FindLandingFragment
     * from a FindModule.
     */
    private Provider<FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory> findLandingFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets twelve fields on FindSkyfireFragment: the ten
     * TemplateFragment fields, a chrome provider and a search features provider.
     */
    private Provider<FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory> findSkyfireFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets the ten TemplateFragment fields on SearchGalleryFragment
     * from a FindModule.
     */
    private Provider<FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory> searchGalleryFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives SearchHostFragment a SearchHostViewModelFactory.
     */
    private Provider<FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory> searchHostFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets five fields on ContactImportWebViewFragment, four of them
     * from the platform module.
     */
    private Provider<ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory> contactImportWebViewFragmentSubcomponentFactoryProvider;

    /**
     * Its map key is EditCustomerProfileFragment. The subcomponent sets three fields on it, all
     * from the platform module.
     */
    private Provider<ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory> editCustomerProfileFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets five fields on SharingFragment.
     */
    private Provider<ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory> sharingFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that sets seven fields on SharingFragmentV2, two more than for
     * SharingFragment.
     */
    private Provider<ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory> sharingFragmentV2SubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives LyricsCardSelectionFragment style sheet, social metadata
     * and environment providers from a ShareModule.
     */
    private Provider<LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory> lyricsCardSelectionFragmentSubcomponentFactoryProvider;

    /**
     * Leads to a subcomponent that gives LiveEventDetailFragment a user subscription, two adapted
     * providers and a style sheet Observable.
     */
    private Provider<ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory> liveEventDetailFragmentSubcomponentFactoryProvider;

    /**
     * Stores the two values that subcomponents read later, then builds every provider. The
     * CarDetectorModule is not kept as a field: only the car detector providers built from it hold
     * it. Both final fields are assigned before initialize runs, though initialize itself reads
     * its parameters.
     */
    private ApplicationComponentImpl(CarDetectorModule carDetectorModuleParam,
        PlatformProvidersModule platformProvidersModuleParam, Application applicationParam) {
      this.platformProvidersModule = platformProvidersModuleParam;
      this.application = applicationParam;
      initialize(carDetectorModuleParam, platformProvidersModuleParam, applicationParam);
    }

    /**
     * Builds a new ImmutableMap with exactly 39 entries each time it is called, one per
     * subcomponent factory provider. Each typed provider is cast to a raw Provider to fit the
     * shared value type. ImmutableMap.Builder.build() throws IllegalArgumentException on a
     * duplicate key, so registering a class twice would fail here. The keys are exact classes,
     * which is why closely related fragments each need their own entry.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(39).put(ArtistDetailBrushFragment.class, (Provider) artistDetailBrushFragmentSubcomponentFactoryProvider).put(PlaylistDetailFragment.class, (Provider) playlistDetailFragmentSubcomponentFactoryProvider).put(UserPlaylistFragment.class, (Provider) userPlaylistFragmentSubcomponentFactoryProvider).put(UserPlaylistsFragment.class, (Provider) userPlaylistsFragmentSubcomponentFactoryProvider).put(PlaylistRecsSeeMoreFragment.class, (Provider) playlistRecsSeeMoreFragmentSubcomponentFactoryProvider).put(PersonalizedPlaylistsFragment.class, (Provider) personalizedPlaylistsFragmentSubcomponentFactoryProvider).put(MySoundtrackFragment.class, (Provider) mySoundtrackFragmentSubcomponentFactoryProvider).put(TemplateFragment.class, (Provider) templateFragmentSubcomponentFactoryProvider).put(PlaylistIntentReceiverService.class, (Provider) playlistIntentReceiverServiceSubcomponentFactoryProvider).put(PlaybackFragment.class, (Provider) playbackFragmentSubcomponentFactoryProvider).put(SwipeablePagesFragment.class, (Provider) swipeablePagesFragmentSubcomponentFactoryProvider).put(StageSwipeablePagesFragment.class, (Provider) stageSwipeablePagesFragmentSubcomponentFactoryProvider).put(LiveStreamActivity.class, (Provider) liveStreamActivitySubcomponentFactoryProvider).put(AmpPlaybackActivity.class, (Provider) ampPlaybackActivitySubcomponentFactoryProvider).put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentFactoryProvider).put(VideoQueueActivity.class, (Provider) videoQueueActivitySubcomponentFactoryProvider).put(DetailFragment.class, (Provider) detailFragmentSubcomponentFactoryProvider).put(SelectionFragment.class, (Provider) selectionFragmentSubcomponentFactoryProvider).put(MultiSelectorFragment.class, (Provider) multiSelectorFragmentSubcomponentFactoryProvider).put(MultiSelectorTabFragment.class, (Provider) multiSelectorTabFragmentSubcomponentFactoryProvider).put(WatchSessionService.class, (Provider) watchSessionServiceSubcomponentFactoryProvider).put(VideoStoryFragment.class, (Provider) videoStoryFragmentSubcomponentFactoryProvider).put(VideoStoryFragmentV2.class, (Provider) videoStoryFragmentV2SubcomponentFactoryProvider).put(CastingSkillService.class, (Provider) castingSkillServiceSubcomponentFactoryProvider).put(FindBrushFragment.class, (Provider) findBrushFragmentSubcomponentFactoryProvider).put(FindFilterDialogFragment.class, (Provider) findFilterDialogFragmentSubcomponentFactoryProvider).put(EntityTrackingIntentService.class, (Provider) entityTrackingIntentServiceSubcomponentFactoryProvider).put(SearchBrushFragment.class, (Provider) searchBrushFragmentSubcomponentFactoryProvider).put(CarModeSearchBrushFragment.class, (Provider) carModeSearchBrushFragmentSubcomponentFactoryProvider).put(FindLandingFragment.class, (Provider) findLandingFragmentSubcomponentFactoryProvider).put(FindSkyfireFragment.class, (Provider) findSkyfireFragmentSubcomponentFactoryProvider).put(SearchGalleryFragment.class, (Provider) searchGalleryFragmentSubcomponentFactoryProvider).put(SearchHostFragment.class, (Provider) searchHostFragmentSubcomponentFactoryProvider).put(ContactImportWebViewFragment.class, (Provider) contactImportWebViewFragmentSubcomponentFactoryProvider).put(EditCustomerProfileFragment.class, (Provider) editCustomerProfileFragmentSubcomponentFactoryProvider).put(SharingFragment.class, (Provider) sharingFragmentSubcomponentFactoryProvider).put(SharingFragmentV2.class, (Provider) sharingFragmentV2SubcomponentFactoryProvider).put(LyricsCardSelectionFragment.class, (Provider) lyricsCardSelectionFragmentSubcomponentFactoryProvider).put(LiveEventDetailFragment.class, (Provider) liveEventDetailFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Returns a new DispatchingAndroidInjector over the class-keyed map, with an empty
     * string-keyed map. When asked to inject an instance whose class has no entry, that injector
     * throws IllegalArgumentException. Each call builds a fresh map, so the two application inject
     * methods receive separate injector objects.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * The first 39 assignments create anonymous Providers that read applicationComponentImpl only
     * when get() is called, so their order does not matter. The last seven build factories that
     * capture other fields' current values, so order matters there: carDetectorProvider must come
     * after carBluetoothDetectorProvider, or it would capture null.
     */
    private void initialize(final CarDetectorModule carDetectorModule,
        final PlatformProvidersModule platformProvidersModule, final Application applicationParam) {
      // Each anonymous Provider here returns a brand-new factory on every get(). A factory does
      // nothing until create() is called with the instance to inject.
      this.artistDetailBrushFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent.Factory get(
            ) {
          return new ArtistDetailBrushFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.playlistDetailFragmentSubcomponentFactoryProvider = new Provider<com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent.Factory>() {
        @Override
        public com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent.Factory get(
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
      // Creates the bluetooth detector at most once per root component, on the first call to
      // get().
      this.carBluetoothDetectorProvider = DoubleCheck.provider(CarDetectorModule_CarBluetoothDetectorProviderFactory.create(carDetectorModule));
      // Is given the DoubleCheck-wrapped bluetooth provider, so the car detector and any other
      // user of carBluetoothDetectorProvider share one bluetooth detector.
      this.carDetectorProvider = DoubleCheck.provider(CarDetectorModule_CarDetectorProviderFactory.create(carDetectorModule, carBluetoothDetectorProvider));
      // InstanceFactory.create rejects null. The builder has already checked the Application with
      // checkBuilderRequirement, so this never sees null through build().
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // No DoubleCheck here: each get() on these five platform providers calls the module again. A
      // subcomponent that needs one value kept must wrap it in its own cache.
      this.provideAuthenticationProvider = PlatformProvidersModule_ProvideAuthenticationProviderFactory.create(platformProvidersModule);
      this.provideCustomerMetadataProvider = PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.create(platformProvidersModule);
      this.provideDeviceInfoProvider = PlatformProvidersModule_ProvideDeviceInfoProviderFactory.create(platformProvidersModule);
      this.provideBuildInfoProvider = PlatformProvidersModule_ProvideBuildInfoProviderFactory.create(platformProvidersModule);
      // Read only by the ExploreManagerFactory factories in the playlist-detail and artist-detail
      // subcomponents.
      this.provideMetricsProvider = PlatformProvidersModule_ProvideMetricsProviderFactory.create(platformProvidersModule);
    }

    /**
     * Sets the base DaggerApplication's androidInjector field to a newly built dispatching
     * injector. After this, framework classes listed in the map can be injected through the
     * application.
     */
    @Override
    public void inject(DaggerApplication application) {
      injectDaggerApplication(application);
    }

    /**
     * Sets the injector field of the app's own Application subclass through its own
     * MembersInjector. This overload and the one above each build a separate map and injector, so
     * calling both leaves two independent injectors over the same 39 factory providers.
     */
    @Override
    public void inject(AmazonApplication application) {
      injectAmazonApplication(application);
    }

    /**
     * Returns a new factory on every call. Every create() on a factory gives a separate
     * NowPlayingComponentImpl with its own state holders, so callers that want to share state must
     * reuse one component.
     */
    @Override
    public NowPlayingComponent.Factory nowPlayingComponent() {
      return new NowPlayingComponentFactory(applicationComponentImpl);
    }

    /**
     * Fills the car detector field of the launch initialization task; the parameter name says
     * carModeDetector, but the type is the task.
     */
    @Override
    public void injectCarDetection(CarDetectionLaunchInitializationTask carModeDetector) {
      injectCarDetectionLaunchInitializationTask(carModeDetector);
    }

    /**
     * Returns the same instance it was given, after setting one field.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Builds a full new map and injector for this call alone, separate from those set by
     * injectDaggerApplication.
     */
    private AmazonApplication injectAmazonApplication(AmazonApplication instance) {
      AmazonApplication_MembersInjector.injectMAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * The first call to carDetectorProvider.get() builds both detectors. Later calls return that
     * same CarDetector, so every task injected from this component shares it.
     */
    private CarDetectionLaunchInitializationTask injectCarDetectionLaunchInitializationTask(
        CarDetectionLaunchInitializationTask instance) {
      CarDetectionLaunchInitializationTask_MembersInjector.injectCarDetector(instance, carDetectorProvider.get());
      return instance;
    }
  }

  // The now-playing component. Each instance has its own StarlightModule and StageModule and ten
  // DoubleCheck providers. Objects injected from one instance share state holders such as the
  // overlay type state, while a second instance made through nowPlayingComponent() starts with
  // fresh holders.
  private static final class NowPlayingComponentImpl implements NowPlayingComponent {
    private final NowPlayingComponentImpl nowPlayingComponentImpl = this;

    /**
     * Gives access to the root's applicationProvider, which the hybrid queue track requester and
     * the audio-video use case need.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * This state holder is given to both queue sequencers and is also a dependency of the two
     * starlight providers below it.
     */
    private Provider<HybridQueueStateProvider> getHybridQueueStateProvider;

    /**
     * Its factory receives the cached hybrid queue state provider, so the requester is built
     * against the same state object the sequencers receive.
     */
    private Provider<HybridQueueTrackRequester> getHybridQueueTrackRequesterProvider;

    /**
     * The resulting use case is injected as the audio-video toggle interactor into
     * NowPlayingFragment and both video player fragments, so all three share one object per
     * component.
     */
    private Provider<AudioVideoToggleUseCase> getAudioVideoUseCaseProvider;

    /**
     * The most widely shared holder in this component. Both sequencers, the stage view presenter,
     * the overlay metrics reporter and the sequencing handler all receive it.
     */
    private Provider<OverlayTypeStateProvider> getOverlayTypeStateProvider;

    /**
     * Shared by both sequencers, the stage view presenter and the sequencing handler.
     */
    private Provider<OverlayLyricsStateProvider> getOverlayLyricsStateProvider;

    /**
     * The handler object built by StageModule; both sequencers and the stage view presenter
     * receive it.
     */
    private Provider<StageAutomatedSequencingHandler> getStageAutomatedSequencingHandlerProvider;

    /**
     * Given only to the two video player fragments, so they share one video player state.
     */
    private Provider<VideoPlayerStateProvider> getVideoPlayerStateProvider;

    /**
     * Only the stage view presenter receives this provider.
     */
    private Provider<OverlayXrayStateProvider> getOverlayXrayStateProvider;

    /**
     * Only the stage view presenter receives this provider.
     */
    private Provider<StageOverflowMenuSecondaryIconStateProvider> getStageOverflowMenuSecondaryIconStateProvider;

    /**
     * One data model shared by the stage view presenter, LyricsSelectionFragment and
     * LyricsListViewContainer, so a lyric selection made in one of them can be read by the others
     * when they come from the same component.
     */
    private Provider<LyricsSharingDataModel> getLyricsSharingDataModelProvider;

    /**
     * The application reference must be stored before initialize runs, because initialize reads
     * applicationComponentImpl.applicationProvider. If the order were reversed, that read would
     * throw NullPointerException.
     */
    private NowPlayingComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        StarlightModule starlightModuleParam, StageModule stageModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(starlightModuleParam, stageModuleParam);

    }

    /**
     * Order matters here. The track requester captures getHybridQueueStateProvider, and the use
     * case captures both starlight providers at creation, so each must be assigned before the line
     * that passes it; otherwise null would be captured. The six StageModule providers and the
     * video player state provider take no other field, so their positions are free.
     */
    private void initialize(final StarlightModule starlightModuleParam,
        final StageModule stageModuleParam) {
      // DoubleCheck makes the module method run at most once per component, on the first get(),
      // with locking that keeps concurrent callers from getting two objects.
      this.getHybridQueueStateProvider = DoubleCheck.provider(StarlightModule_GetHybridQueueStateProviderFactory.create(starlightModuleParam));
      this.getHybridQueueTrackRequesterProvider = DoubleCheck.provider(StarlightModule_GetHybridQueueTrackRequesterFactory.create(starlightModuleParam, applicationComponentImpl.applicationProvider, getHybridQueueStateProvider));
      // This factory takes the application and both starlight providers. The first get() therefore
      // also forces the hybrid queue state and the track requester to exist.
      this.getAudioVideoUseCaseProvider = DoubleCheck.provider(StarlightModule_GetAudioVideoUseCaseFactory.create(starlightModuleParam, applicationComponentImpl.applicationProvider, getHybridQueueStateProvider, getHybridQueueTrackRequesterProvider));
      // Each remaining StageModule provider depends only on the module, so it is created lazily
      // and independently when its first consumer is injected.
      this.getOverlayTypeStateProvider = DoubleCheck.provider(StageModule_GetOverlayTypeStateProviderFactory.create(stageModuleParam));
      this.getOverlayLyricsStateProvider = DoubleCheck.provider(StageModule_GetOverlayLyricsStateProviderFactory.create(stageModuleParam));
      this.getStageAutomatedSequencingHandlerProvider = DoubleCheck.provider(StageModule_GetStageAutomatedSequencingHandlerFactory.create(stageModuleParam));
      this.getVideoPlayerStateProvider = DoubleCheck.provider(StarlightModule_GetVideoPlayerStateProviderFactory.create(starlightModuleParam));
      this.getOverlayXrayStateProvider = DoubleCheck.provider(StageModule_GetOverlayXrayStateProviderFactory.create(stageModuleParam));
      this.getStageOverflowMenuSecondaryIconStateProvider = DoubleCheck.provider(StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory.create(stageModuleParam));
      this.getLyricsSharingDataModelProvider = DoubleCheck.provider(StageModule_GetLyricsSharingDataModelFactory.create(stageModuleParam));
    }

    /**
     * Sets one field on the fragment.
     */
    @Override
    public void inject(NowPlayingFragment nowPlayingFragment) {
      injectNowPlayingFragment(nowPlayingFragment);
    }

    /**
     * Sets four state holders on the playback queue sequencer.
     */
    @Override
    public void inject(PlayQueueSequencer playQueueSequencer) {
      injectPlayQueueSequencer(playQueueSequencer);
    }

    /**
     * Sets two fields on the video player fragment.
     */
    @Override
    public void inject(VideoPlayerFragment videoPlayerFragment) {
      injectVideoPlayerFragment(videoPlayerFragment);
    }

    /**
     * Same two fields as VideoPlayerFragment, through the stage fragment's own MembersInjector.
     */
    @Override
    public void inject(StageVideoPlayerFragment videoPlayerFragment) {
      injectStageVideoPlayerFragment(videoPlayerFragment);
    }

    /**
     * Sets the same four holders that PlayQueueSequencer receives.
     */
    @Override
    public void inject(CloudQueueSequencer cloudQueueSequencer) {
      injectCloudQueueSequencer(cloudQueueSequencer);
    }

    /**
     * Sets six fields on the presenter, more than any other class this component injects.
     */
    @Override
    public void inject(StageViewPresenter stageViewPresenter) {
      injectStageViewPresenter(stageViewPresenter);
    }

    /**
     * Sets one field, the overlay type state.
     */
    @Override
    public void inject(StageOverlayMetricsReporter stageOverlayMetricsReporter) {
      injectStageOverlayMetricsReporter(stageOverlayMetricsReporter);
    }

    /**
     * Fills the fields of an existing handler object. This is separate from
     * getStageAutomatedSequencingHandlerProvider, which hands out the handler that StageModule
     * builds.
     */
    @Override
    public void inject(StageAutomatedSequencingHandler stageAutomatedSequencingHandler) {
      injectStageAutomatedSequencingHandler(stageAutomatedSequencingHandler);
    }

    /**
     * Sets only the shared lyrics sharing data model.
     */
    @Override
    public void inject(LyricsSelectionFragment lyricsSelectionFragment) {
      injectLyricsSelectionFragment(lyricsSelectionFragment);
    }

    /**
     * Sets only the shared lyrics sharing data model.
     */
    @Override
    public void inject(LyricsListViewContainer lyricsListViewContainer) {
      injectLyricsListViewContainer(lyricsListViewContainer);
    }

    @Override
    public void inject(AudioVideoToggleInteractor audioVideoToggleInteractor) {
    }

    /**
     * Sets one field. The first call to getAudioVideoUseCaseProvider.get() from any injector of
     * this component builds the whole starlight chain: state, requester, then use case.
     */
    private NowPlayingFragment injectNowPlayingFragment(NowPlayingFragment instance) {
      NowPlayingFragment_MembersInjector.injectMAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      return instance;
    }

    /**
     * Gives the sequencer four holders. CloudQueueSequencer gets the same four providers, so both
     * sequencers see the same queue, overlay and sequencing state when injected from one
     * component.
     */
    private PlayQueueSequencer injectPlayQueueSequencer(PlayQueueSequencer instance) {
      PlayQueueSequencer_MembersInjector.injectMHybridQueueStateProvider(instance, getHybridQueueStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      PlayQueueSequencer_MembersInjector.injectMStageAutomatedSequencingHandler(instance, getStageAutomatedSequencingHandlerProvider.get());
      return instance;
    }

    /**
     * The toggle interactor and the video player state are the same objects NowPlayingFragment and
     * StageVideoPlayerFragment receive from this component.
     */
    private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
      VideoPlayerFragment_MembersInjector.injectAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      VideoPlayerFragment_MembersInjector.injectVideoPlayerStateProvider(instance, getVideoPlayerStateProvider.get());
      return instance;
    }

    /**
     * Mirrors injectVideoPlayerFragment, so the stage player and the regular player share toggle
     * and player state.
     */
    private StageVideoPlayerFragment injectStageVideoPlayerFragment(StageVideoPlayerFragment instance) {
      StageVideoPlayerFragment_MembersInjector.injectAudioVideoToggleInteractor(instance, getAudioVideoUseCaseProvider.get());
      StageVideoPlayerFragment_MembersInjector.injectVideoPlayerStateProvider(instance, getVideoPlayerStateProvider.get());
      return instance;
    }

    /**
     * The member names here have no m prefix, unlike PlayQueueSequencer's, but the values come
     * from the same four providers.
     */
    private CloudQueueSequencer injectCloudQueueSequencer(CloudQueueSequencer instance) {
      CloudQueueSequencer_MembersInjector.injectHybridQueueStateProvider(instance, getHybridQueueStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      CloudQueueSequencer_MembersInjector.injectStageAutomatedSequencingHandler(instance, getStageAutomatedSequencingHandlerProvider.get());
      return instance;
    }

    /**
     * Reads six cached providers. Those never built before are created now, so the presenter may
     * be the first to trigger creation of the xray and overflow icon holders.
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

    /**
     * Reports from the same overlay type state that the presenter and sequencers update.
     */
    private StageOverlayMetricsReporter injectStageOverlayMetricsReporter(
        StageOverlayMetricsReporter instance) {
      StageOverlayMetricsReporter_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      return instance;
    }

    /**
     * Sets overlay type and lyrics state on the handler passed in. The handler in the field above
     * is whatever StageModule returns; this method does not touch it.
     */
    private StageAutomatedSequencingHandler injectStageAutomatedSequencingHandler(
        StageAutomatedSequencingHandler instance) {
      StageAutomatedSequencingHandler_MembersInjector.injectOverlayTypeStateProvider(instance, getOverlayTypeStateProvider.get());
      StageAutomatedSequencingHandler_MembersInjector.injectOverlayLyricsStateProvider(instance, getOverlayLyricsStateProvider.get());
      return instance;
    }

    /**
     * The fragment receives the component's single LyricsSharingDataModel.
     */
    private LyricsSelectionFragment injectLyricsSelectionFragment(
        LyricsSelectionFragment instance) {
      LyricsSelectionFragment_MembersInjector.injectLyricsSharingDataModel(instance, getLyricsSharingDataModelProvider.get());
      return instance;
    }

    /**
     * Same data model as LyricsSelectionFragment, set through a field with an m prefix.
     */
    private LyricsListViewContainer injectLyricsListViewContainer(
        LyricsListViewContainer instance) {
      LyricsListViewContainer_MembersInjector.injectMLyricsSharingDataModel(instance, getLyricsSharingDataModelProvider.get());
      return instance;
    }
  }

  // A per-fragment subcomponent for LiveEventDetailFragment. Its factory creates it with a new
  // ALPSModule for each fragment, so its six SingleCheck providers cache values only for the life
  // of this subcomponent.
  private static final class LiveEventDetailFragmentSubcomponentImpl implements ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent {
    private final LiveEventDetailFragmentSubcomponentImpl liveEventDetailFragmentSubcomponentImpl = this;

    /**
     * Kept for symmetry with the other subcomponents. Nothing this subcomponent injects reads the
     * root.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<UserSubscription> provideUserSubscriptionProvider;

    /**
     * There are two SharingProvider types here. This field holds the skyfire UI one, which the
     * ALPS module adapts into the ALPS SharingProvider held in the next field.
     */
    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    /**
     * This holds the adapted ALPS SharingProvider, and it is the one injected into the fragment.
     */
    private Provider<SharingProvider> provideAlpsSharingProvider;

    /**
     * Like the sharing pair above: the skyfire ChromeProvider here is adapted into the ALPS
     * ChromeProvider held in the next field.
     */
    private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

    private Provider<ChromeProvider> provideAlpsChromeProvider;

    /**
     * The fragment receives the Observable itself, not a StyleSheet value, so it sees later style
     * sheets the Observable emits.
     */
    private Provider<Observable<StyleSheet>> provideStyleSheetProvider;

    /**
     * The module arrives new from the factory, so no cached value carries over from an earlier
     * fragment.
     */
    private LiveEventDetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ALPSModule aLPSModuleParam, LiveEventDetailFragment liveEventDetailFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(aLPSModuleParam, liveEventDetailFragmentParam);

    }

    /**
     * Each adapting provider is created after the provider it wraps, because it captures that
     * field's value when it is created.
     */
    private void initialize(final ALPSModule aLPSModuleParam,
        final LiveEventDetailFragment liveEventDetailFragmentParam) {
      // SingleCheck caches the first value without locking. Concurrent first calls could each run
      // the module method, but later calls return the cached value.
      this.provideUserSubscriptionProvider = SingleCheck.provider(ALPSModule_ProvideUserSubscriptionFactory.create(aLPSModuleParam));
      this.provideSharingProvider = SingleCheck.provider(ALPSModule_ProvideSharingProviderFactory.create(aLPSModuleParam));
      // Holds the wrapped skyfire provider and calls it only when first asked for the ALPS
      // provider.
      this.provideAlpsSharingProvider = SingleCheck.provider(ALPSModule_ProvideAlpsSharingProviderFactory.create(aLPSModuleParam, provideSharingProvider));
      this.provideChromeProvider = SingleCheck.provider(ALPSModule_ProvideChromeProviderFactory.create(aLPSModuleParam));
      // Same adaptation as the sharing provider, for chrome.
      this.provideAlpsChromeProvider = SingleCheck.provider(ALPSModule_ProvideAlpsChromeProviderFactory.create(aLPSModuleParam, provideChromeProvider));
      this.provideStyleSheetProvider = SingleCheck.provider(ALPSModule_ProvideStyleSheetFactory.create(aLPSModuleParam));
    }

    @Override
    public void inject(LiveEventDetailFragment liveEventDetailFragment) {
      injectLiveEventDetailFragment(liveEventDetailFragment);
    }

    /**
     * Sets four fields. The two adapted providers trigger creation of the skyfire providers they
     * wrap, so all six cached providers end up with values after one call.
     */
    private LiveEventDetailFragment injectLiveEventDetailFragment(LiveEventDetailFragment instance) {
      LiveEventDetailFragment_MembersInjector.injectUserSubscription(instance, provideUserSubscriptionProvider.get());
      LiveEventDetailFragment_MembersInjector.injectSharingProvider(instance, provideAlpsSharingProvider.get());
      LiveEventDetailFragment_MembersInjector.injectChromeProvider(instance, provideAlpsChromeProvider.get());
      LiveEventDetailFragment_MembersInjector.injectStyleSheetObservable(instance, provideStyleSheetProvider.get());
      return instance;
    }
  }

  // A per-fragment subcomponent for LyricsCardSelectionFragment, with its own ShareModule and
  // three SingleCheck providers.
  private static final class LyricsCardSelectionFragmentSubcomponentImpl implements LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent {
    private final LyricsCardSelectionFragmentSubcomponentImpl lyricsCardSelectionFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * This is the share-menu StyleSheetProvider type, distinct from the skyfire one used by the
     * explore and find subcomponents.
     */
    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    /**
     * Stores the root reference first, since initialize reads its applicationProvider.
     */
    private LyricsCardSelectionFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ShareModule shareModuleParam,
        LyricsCardSelectionFragment lyricsCardSelectionFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModuleParam, lyricsCardSelectionFragmentParam);

    }

    /**
     * The three providers are independent of one another, so their order is free. Two of them take
     * the root's Application provider.
     */
    private void initialize(final ShareModule shareModuleParam,
        final LyricsCardSelectionFragment lyricsCardSelectionFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModuleParam));
      // Receives the root's Application provider, read when the first social metadata provider is
      // built.
      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModuleParam, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModuleParam, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(LyricsCardSelectionFragment lyricsCardSelectionFragment) {
      injectLyricsCardSelectionFragment(lyricsCardSelectionFragment);
    }

    /**
     * Sets all three cached values.
     */
    private LyricsCardSelectionFragment injectLyricsCardSelectionFragment(
        LyricsCardSelectionFragment instance) {
      LyricsCardSelectionFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      LyricsCardSelectionFragment_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      LyricsCardSelectionFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      return instance;
    }
  }

  // A subcomponent for SharingFragmentV2 with its own ShareModule. It caches four providers and
  // reads three more values directly from the platform module.
  private static final class SharingFragmentV2SubcomponentImpl implements ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent {
    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    /**
     * The share helper is the only value this subcomponent has that LyricsCardSelectionFragment's
     * does not.
     */
    private Provider<ShareHelper> provideShareHelperProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private final SharingFragmentV2SubcomponentImpl sharingFragmentV2SubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Stores the root before initialize, which reads applicationComponentImpl.applicationProvider
     * four times.
     */
    private SharingFragmentV2SubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ShareModule shareModule, SharingFragmentV2 sharingFragmentV2) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModule, sharingFragmentV2);
    }

    /**
     * Four independent SingleCheck providers. Three take the root's Application provider, and the
     * style sheet provider takes only the module.
     */
    private void initialize(final ShareModule shareModule,
        final SharingFragmentV2 sharingFragmentV2) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModule));

      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      // This is built only for the two sharing subcomponents.
      this.provideShareHelperProvider = SingleCheck.provider(ShareModule_ProvideShareHelperFactory.create(shareModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(SharingFragmentV2 fragment) {
      injectSharingFragmentV2(fragment);
    }

    /**
     * Sets seven fields. The image URL repository, firefly service provider and logging provider
     * come from direct calls on the root's platform module at this moment, not from cached
     * providers, so each injection asks the module again.
     */
    private SharingFragmentV2 injectSharingFragmentV2(SharingFragmentV2 instance) {
      SharingFragmentV2_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SharingFragmentV2_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      SharingFragmentV2_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      SharingFragmentV2_MembersInjector.injectImageUrlRepository(instance, PlatformProvidersModule_ProvideImageUrlRepositoryFactory.provideImageUrlRepository(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectFireFlyServiceProvider(instance, PlatformProvidersModule_ProvideFireflyServiceProviderFactory.provideFireflyServiceProvider(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectLoggingProvider(instance, PlatformProvidersModule_ProvideLoggingProviderFactory.provideLoggingProvider(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectShareHelper(instance, provideShareHelperProvider.get());
      return instance;
    }
  }

  // Uses the same provider set as the V2 subcomponent, with a separate ShareModule instance.
  private static final class SharingFragmentSubcomponentImpl implements ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent {
    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    private Provider<ShareHelper> provideShareHelperProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private final SharingFragmentSubcomponentImpl sharingFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SharingFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ShareModule shareModule, SharingFragment sharingFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModule, sharingFragment);
    }

    /**
     * Mirrors the V2 initialize: four SingleCheck providers, three of them backed by the root's
     * Application provider.
     */
    private void initialize(final ShareModule shareModule, final SharingFragment sharingFragment) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModule));

      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideShareHelperProvider = SingleCheck.provider(ShareModule_ProvideShareHelperFactory.create(shareModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(SharingFragment fragment) {
      injectSharingFragment(fragment);
    }

    /**
     * Sets five fields. Unlike the V2 injector, it sets neither a firefly service provider nor a
     * logging provider.
     */
    private SharingFragment injectSharingFragment(SharingFragment instance) {
      SharingFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SharingFragment_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      SharingFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      SharingFragment_MembersInjector.injectImageUrlRepository(instance, PlatformProvidersModule_ProvideImageUrlRepositoryFactory.provideImageUrlRepository(applicationComponentImpl.platformProvidersModule));
      SharingFragment_MembersInjector.injectShareHelper(instance, provideShareHelperProvider.get());
      return instance;
    }
  }

  // Takes no module. All three values it injects come from the root's PlatformProvidersModule, so
  // it needs no initialize step and no cached providers.
  private static final class EditCustomerProfileFragmentSubcomponentImpl implements ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent {
    private final EditCustomerProfileFragmentSubcomponentImpl editCustomerProfileFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Only stores the root reference, which the injector reads to reach platformProvidersModule.
     */
    private EditCustomerProfileFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, EditCustomerProfileFragment editCustomerProfileFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(EditCustomerProfileFragment fragment) {
      injectEditCustomerProfileFragment(fragment);
    }

    /**
     * Each call asks the platform module for authentication, metrics and feature gate values
     * again, so two fragments may receive different objects unless the module returns shared ones.
     */
    private EditCustomerProfileFragment injectEditCustomerProfileFragment(
        EditCustomerProfileFragment instance) {
      EditCustomerProfileFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      EditCustomerProfileFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      EditCustomerProfileFragment_MembersInjector.injectFeatureGateProvider(instance, PlatformProvidersModule_ProvideFeatureGateProviderFactory.provideFeatureGateProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  // A per-fragment subcomponent for ContactImportWebViewFragment. Its one cached provider builds
  // the contact import interface from a new ConnectModule.
  private static final class ContactImportWebViewFragmentSubcomponentImpl implements ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent {
    /**
     * The field name says AppInterface while the type is ContactImportProvider. The fragment
     * receives it through injectContactImportAppInterface.
     */
    private Provider<ContactImportProvider> provideContactImportAppInterfaceProvider;

    private final ContactImportWebViewFragmentSubcomponentImpl contactImportWebViewFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ContactImportWebViewFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ConnectModule connectModule, ContactImportWebViewFragment contactImportWebViewFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(connectModule, contactImportWebViewFragment);
    }

    private void initialize(final ConnectModule connectModule,
        final ContactImportWebViewFragment contactImportWebViewFragment) {
      // The provider takes the root's Application provider, read on the first get().
      this.provideContactImportAppInterfaceProvider = SingleCheck.provider(ConnectModule_ProvideContactImportAppInterfaceFactory.create(connectModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(ContactImportWebViewFragment fragment) {
      injectContactImportWebViewFragment(fragment);
    }

    /**
     * Four platform values are fetched directly from the root's module, and the contact import
     * interface comes from the cached provider above.
     */
    private ContactImportWebViewFragment injectContactImportWebViewFragment(
        ContactImportWebViewFragment instance) {
      ContactImportWebViewFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectContactImportAppInterface(instance, provideContactImportAppInterfaceProvider.get());
      return instance;
    }
  }

  // A subcomponent for SearchHostFragment with no cached providers. Every value is built by a
  // private helper at injection time from this subcomponent's FindModule and the root's
  // Application.
  private static final class SearchHostFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent {
    private final SearchHostFragmentSubcomponentImpl searchHostFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Kept because the helpers below call module methods when injection happens, not in the
     * constructor.
     */
    private final FindModule findModule;

    /**
     * Nothing is built here; all work waits until inject is called.
     */
    private SearchHostFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, FindModule findModule, SearchHostFragment searchHostFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;
    }

    @Override
    public void inject(SearchHostFragment fragment) {
      injectSearchHostFragment(fragment);
    }

    /**
     * Calls the module each time. There is no cache, so every helper that needs search features
     * gets its own invocation.
     */
    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * Builds a metrics API and a search features provider first, then the metrics service from
     * both.
     */
    private SearchMetricsService searchMetricsService() {
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    /**
     * Combines the Application, a search features provider and the find feature configuration into
     * one UI configuration service.
     */
    private UIConfigurationService uIConfigurationService() {
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * The search features provider is asked for three times here: once directly, once inside
     * searchMetricsService and once inside uIConfigurationService. Each of those is a separate
     * module call.
     */
    private SearchHostViewModelFactory searchHostViewModelFactory() {
      return FindModule_ProvideSearchHostViewModelFactoryFactory.provideSearchHostViewModelFactory(findModule, searchMetricsService(), searchFeaturesProvider(), uIConfigurationService());
    }

    /**
     * Sets one field, a view model factory built from scratch for this fragment.
     */
    private SearchHostFragment injectSearchHostFragment(SearchHostFragment instance) {
      SearchHostFragment_MembersInjector.injectSearchViewModelFactory(instance, searchHostViewModelFactory());
      return instance;
    }
  }

  // A subcomponent for SearchGalleryFragment. It caches sixteen providers from a FindModule and
  // feeds them to the TemplateFragment members.
  private static final class SearchGalleryFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final SearchGalleryFragmentSubcomponentImpl searchGalleryFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Needed after construction because elementBindingProvider() calls a module method at
     * injection time.
     */
    private final FindModule findModule;

    /**
     * applicationComponentImpl must be assigned before initialize, since initialize reads
     * this.applicationComponentImpl.applicationProvider. Calling initialize first would throw
     * NullPointerException on that final field.
     */
    private SearchGalleryFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, FindModule findModule,
        SearchGalleryFragment searchGalleryFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;
      initialize(findModule, searchGalleryFragment);
    }

    /**
     * Returns a new element binding provider on each call. Its three inputs come from cached
     * providers, so they are shared with the rest of this subcomponent.
     */
    private ElementBindingProvider elementBindingProvider() {
      return FindModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(findModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

        @Override
        public void inject(SearchGalleryFragment fragment) {
            injectSearchGalleryFragment(fragment);
        }

        /**
         * Sets the ten TemplateFragment fields. The library, notification, sharing, capabilities
         * and network interceptor providers are not injected directly; they are reached through
         * the external action and SkyFire providers.
         */
        private SearchGalleryFragment injectSearchGalleryFragment(SearchGalleryFragment instance) {
            TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
            TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
            TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
            TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
            return instance;
        }

        /**
         * Order matters: the external action provider captures six earlier fields, and the SkyFire
         * provider captures five local fields plus root ones. Moving either above its inputs would
         * capture null.
         */
        private void initialize(final FindModule findModuleParam, final SearchGalleryFragment fragment) {
            this.provideStyleSheetProvider = SingleCheck.provider(FindModule_ProvideStyleSheetProviderFactory.create(findModuleParam));
            this.provideUserSubscriptionProvider = SingleCheck.provider(FindModule_ProvideUserSubscriptionProviderFactory.create(findModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(FindModule_ProvideDownloadProviderFactory.create(findModuleParam));
            this.provideLibraryProvider = SingleCheck.provider(FindModule_ProvideLibraryProviderFactory.create(findModuleParam));
            // The navigation, notification and playback factories each take the root's Application
            // provider, read on their first get().
            this.provideNavigationProvider = SingleCheck.provider(FindModule_ProvideNavigationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(FindModule_ProvideNotificationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(FindModule_ProvidePlaybackProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(FindModule_ProvideSharingProviderFactory.create(findModuleParam));
            // Receives providers, not values, for library, navigation, notification, playback,
            // sharing and download. It asks for them only when the external action provider itself
            // is first built.
            this.provideExternalActionProvider = SingleCheck.provider(FindModule_ProvideExternalActionProviderFactory.create(findModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(FindModule_ProvideCapabilitiesInfoFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(FindModule_ProvideNetworkInterceptorFactory.create(findModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(FindModule_ProvideSkillLatencyTrackerFactory.create(findModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(FindModule_ProvideSkyFireConfigurationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            // Takes eleven arguments: the module, the root's Application provider, four unscoped
            // root platform providers, and five cached local providers. The platform ones are
            // called again whenever the SkyFire provider is first created here.
            this.provideSkyFireProvider = SingleCheck.provider(FindModule_ProvideSkyFireProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideContextMenuProvider = SingleCheck.provider(FindModule_ProvideContextMenuProviderFactory.create(findModuleParam));
            this.provideUpsellProvider = SingleCheck.provider(FindModule_ProvideUpsellProviderFactory.create(findModuleParam));
        }
  }

    // A subcomponent for FindLandingFragment. It builds the same sixteen cached providers as the
    // search gallery subcomponent, from its own FindModule.
    private static final class FindLandingFragmentSubcomponentImpl
    implements FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent {
        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;
        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;
        private Provider<DownloadProvider> provideDownloadProvider;
        private Provider<LibraryProvider> provideLibraryProvider;
        private Provider<NavigationProvider> provideNavigationProvider;
        private Provider<NotificationProvider> provideNotificationProvider;
        private Provider<PlaybackProvider> providePlaybackProvider;
        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;
        private Provider<ExternalActionProvider> provideExternalActionProvider;
        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;
        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;
        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;
        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;
        private Provider<SkyFireProvider> provideSkyFireProvider;
        private Provider<ContextMenuProvider> provideContextMenuProvider;
        private Provider<UpsellProvider> provideUpsellProvider;
        private final FindLandingFragmentSubcomponentImpl findLandingFragmentSubcomponentImpl = this;
        /**
         * Kept so elementBindingProvider() can call the module during injection.
         */
        private final FindModule findModule;
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Both fields are set before initialize, which reads the root's providers.
         */
        private FindLandingFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindLandingFragment fragment) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
            initialize(findModuleParam, fragment);
        }

        /**
         * Returns a new element binding provider per call, built from three cached providers.
         */
        private ElementBindingProvider elementBindingProvider() {
            return FindModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(
                findModule,
                provideUserSubscriptionProvider.get(),
                provideStyleSheetProvider.get(),
                provideDownloadProvider.get()
            );
        }

        /**
         * The order follows the search gallery subcomponent: each composite provider is created
         * only after the providers it captures.
         */
        private void initialize(final FindModule findModuleParam, final FindLandingFragment fragment) {
            this.provideStyleSheetProvider = SingleCheck.provider(FindModule_ProvideStyleSheetProviderFactory.create(findModuleParam));
            this.provideUserSubscriptionProvider = SingleCheck.provider(FindModule_ProvideUserSubscriptionProviderFactory.create(findModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(FindModule_ProvideDownloadProviderFactory.create(findModuleParam));
            this.provideLibraryProvider = SingleCheck.provider(FindModule_ProvideLibraryProviderFactory.create(findModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(FindModule_ProvideNavigationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(FindModule_ProvideNotificationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(FindModule_ProvidePlaybackProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(FindModule_ProvideSharingProviderFactory.create(findModuleParam));
            // Captures six local providers that are all assigned on the lines above.
            this.provideExternalActionProvider = SingleCheck.provider(FindModule_ProvideExternalActionProviderFactory.create(findModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(FindModule_ProvideCapabilitiesInfoFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(FindModule_ProvideNetworkInterceptorFactory.create(findModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(FindModule_ProvideSkillLatencyTrackerFactory.create(findModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(FindModule_ProvideSkyFireConfigurationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            // Mixes the root's unscoped platform providers with this subcomponent's cached ones.
            // Only the local ones are shared with the fragment's direct fields.
            this.provideSkyFireProvider = SingleCheck.provider(FindModule_ProvideSkyFireProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideContextMenuProvider = SingleCheck.provider(FindModule_ProvideContextMenuProviderFactory.create(findModuleParam));
            this.provideUpsellProvider = SingleCheck.provider(FindModule_ProvideUpsellProviderFactory.create(findModuleParam));
        }

    @Override
    public void inject(FindLandingFragment fragment) {
      injectFindLandingFragment(fragment);
    }

    /**
     * Sets the same ten TemplateFragment fields as the search gallery injector, in the same order.
     */
    private FindLandingFragment injectFindLandingFragment(FindLandingFragment instance) {
      TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
      TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
      TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
      return instance;
    }
  }

    // A subcomponent for FindSkyfireFragment. It has the landing page's sixteen providers plus a
    // chrome provider, and it also gives the fragment a search features provider.
    private static final class FindSkyfireFragmentSubcomponentImpl
    implements FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent {
        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;
        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;
        private Provider<DownloadProvider> provideDownloadProvider;
        private Provider<LibraryProvider> provideLibraryProvider;
        private Provider<NavigationProvider> provideNavigationProvider;
        private Provider<NotificationProvider> provideNotificationProvider;
        private Provider<PlaybackProvider> providePlaybackProvider;
        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;
        private Provider<ExternalActionProvider> provideExternalActionProvider;
        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;
        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;
        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;
        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;
        private Provider<SkyFireProvider> provideSkyFireProvider;
        private Provider<ContextMenuProvider> provideContextMenuProvider;
        private Provider<UpsellProvider> provideUpsellProvider;
        /**
         * The extra cached provider that the MusicHomeFragment injector needs.
         */
        private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;
        private final FindSkyfireFragmentSubcomponentImpl findSkyfireFragmentSubcomponentImpl = this;
        private final FindModule findModule;
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Both fields must be set before initialize reads the root's providers.
         */
        private FindSkyfireFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindSkyfireFragment fragment) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
            initialize(findModuleParam, fragment);
        }

        /**
         * Returns a new element binding provider per call, as in the other find subcomponents.
         */
        private ElementBindingProvider elementBindingProvider() {
            return FindModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(
                findModule,
                provideUserSubscriptionProvider.get(),
                provideStyleSheetProvider.get(),
                provideDownloadProvider.get()
            );
        }

        /**
         * Not cached: every call runs the module method again with the root's Application.
         */
        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(
                findModule, applicationComponentImpl.application
            );
        }

        /**
         * Same order as the landing subcomponent, with chrome added last because it depends only
         * on the module.
         */
        private void initialize(final FindModule findModuleParam, final FindSkyfireFragment fragment) {
            this.provideStyleSheetProvider = SingleCheck.provider(FindModule_ProvideStyleSheetProviderFactory.create(findModuleParam));
            this.provideUserSubscriptionProvider = SingleCheck.provider(FindModule_ProvideUserSubscriptionProviderFactory.create(findModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(FindModule_ProvideDownloadProviderFactory.create(findModuleParam));
            this.provideLibraryProvider = SingleCheck.provider(FindModule_ProvideLibraryProviderFactory.create(findModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(FindModule_ProvideNavigationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(FindModule_ProvideNotificationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(FindModule_ProvidePlaybackProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(FindModule_ProvideSharingProviderFactory.create(findModuleParam));
            this.provideExternalActionProvider = SingleCheck.provider(FindModule_ProvideExternalActionProviderFactory.create(findModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(FindModule_ProvideCapabilitiesInfoFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(FindModule_ProvideNetworkInterceptorFactory.create(findModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(FindModule_ProvideSkillLatencyTrackerFactory.create(findModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(FindModule_ProvideSkyFireConfigurationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSkyFireProvider = SingleCheck.provider(FindModule_ProvideSkyFireProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideContextMenuProvider = SingleCheck.provider(FindModule_ProvideContextMenuProviderFactory.create(findModuleParam));
            this.provideUpsellProvider = SingleCheck.provider(FindModule_ProvideUpsellProviderFactory.create(findModuleParam));
            // Depends only on the module, so its position after the others is free.
            this.provideChromeProvider = SingleCheck.provider(FindModule_ProvideChromeProviderFactory.create(findModuleParam));
        }

        @Override
        public void inject(FindSkyfireFragment fragment) {
            injectFindSkyfireFragment(fragment);
        }

        /**
         * Fields are set from the most general class down: TemplateFragment members, then
         * MusicHomeFragment's chrome provider, then FindSkyfireFragment's own search features
         * provider. Applying each injector compiles only because the instance is assignable to
         * each of those types.
         */
        private FindSkyfireFragment injectFindSkyfireFragment(FindSkyfireFragment instance) {
            TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
            TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
            TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
            TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
            MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
            FindSkyfireFragment_MembersInjector.injectSearchFeaturesProvider(instance, searchFeaturesProvider());
            return instance;
        }
  }

  // A subcomponent for CarModeSearchBrushFragment with no initialize step and no cached providers.
  // The whole search tree is rebuilt by helper calls on each injection.
  private static final class CarModeSearchBrushFragmentSubcomponentImpl implements FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    private final CarModeSearchBrushFragmentSubcomponentImpl carModeSearchBrushFragmentSubcomponentImpl = this;

    /**
     * Only stores references; nothing is built until inject is called.
     */
    private CarModeSearchBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FindModule findModule, CarModeSearchBrushFragment carModeSearchBrushFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;

    }

    /**
     * Builds a grid converter from the Application on each call.
     */
    private BrushPageGridConverter brushPageGridConverter() {
      return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
    }

    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * Gets an image cache provider and a search features provider from the module, then builds the
     * car-mode converter for search responses.
     */
    private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
      return FindModule_ProvideCarModeSearchResultConverterFactory.provideCarModeSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    /**
     * Wraps the car-mode search result converter in a converter service. It has only one converter
     * input, while the non-car search subcomponents pass four.
     */
    private ConverterService namedConverterService() {
      return FindModule_ProvideCarModeConverterServiceFactory.provideCarModeConverterService(findModule, namedBrushV2ConverterOfSearchResponse());
    }

    /**
     * Read by the remote search API only.
     */
    private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
      return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private UIConfigurationService uIConfigurationService() {
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * A new provider per call. librarySearchDao() calls this, so it runs once for every DAO built.
     */
    private CirrusDatabaseProvider cirrusDatabaseProvider() {
      return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * Each call builds a new cirrus database provider, a new search entity factory and a new
     * search features provider before the DAO.
     */
    private LibrarySearchDao librarySearchDao() {
      return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
    }

    /**
     * The remote search API takes the library DAO as well as the configuration, so it also
     * triggers a database provider build.
     */
    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
      return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
    }

    /**
     * The library search API, built over its own new DAO.
     */
    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
      return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
    }

    /**
     * Combines the remote and library search APIs. Together they call librarySearchDao() twice, so
     * each search service built here uses two separate DAO objects.
     */
    private SearchService searchService() {
      return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
    }

    private SearchMetricsService searchMetricsService() {
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    /**
     * Called by both searchQueryDao() and searchEntityDao(), so building one search history
     * service asks the module for the app database twice.
     */
    private AppDatabase appDatabase() {
      return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
    }

    private SearchQueryDao searchQueryDao() {
      return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
    }

    private SearchEntityDao searchEntityDao() {
      return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
    }

    private UserSettingsService userSettingsService() {
      return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
    }

    /**
     * Takes both DAOs, the UI configuration service, user settings and search features, each built
     * fresh by its helper.
     */
    private SearchHistoryService searchHistoryService() {
      return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
    }

    /**
     * One call asks for a UI configuration service four times: once directly, twice inside
     * searchService(), and once inside searchHistoryService(). It asks for the app database twice,
     * through the two history DAOs.
     */
    private CarModeSearchViewModelFactory carModeSearchViewModelFactory() {
      return FindModule_ProvidesCarModeSearchViewModelFactoryFactory.providesCarModeSearchViewModelFactory(findModule, brushPageGridConverter(), namedConverterService(), FindModule_ProvideCarModeTransformerServiceFactory.provideCarModeTransformerService(findModule), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), searchHistoryService());
    }

    @Override
    public void inject(CarModeSearchBrushFragment carModeSearchBrushFragment) {
      injectCarModeSearchBrushFragment(carModeSearchBrushFragment);
    }

    /**
     * Sets one field. Every injection repeats the whole helper tree above.
     */
    private CarModeSearchBrushFragment injectCarModeSearchBrushFragment(
        CarModeSearchBrushFragment instance) {
      CarModeSearchBrushFragment_MembersInjector.injectViewModelFactory(instance, carModeSearchViewModelFactory());
      return instance;
    }
  }

  // A subcomponent for SearchBrushFragment that, like the car-mode one, keeps no cached providers.
  // It builds suggestion, history, conversion, search and library state services per injection.
  private static final class SearchBrushFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    private final SearchBrushFragmentSubcomponentImpl searchBrushFragmentSubcomponentImpl = this;

    /**
     * Only stores references; all work happens in the helpers during injection.
     */
    private SearchBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FindModule findModule, SearchBrushFragment searchBrushFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;

    }

    private BrushPageGridConverter brushPageGridConverter() {
      return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
    }

    /**
     * Each call asks the module for the database again. searchViewModelFactory() leads to three
     * such calls.
     */
    private AppDatabase appDatabase() {
      return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
    }

    private SearchEntityDao searchEntityDao() {
      return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
    }

    /**
     * Configuration for standard search suggestions, read by the suggestion API.
     */
    private SearchSuggestionServiceConfigurationProvider searchSuggestionServiceConfigurationProvider() {
      return FindModule_ProvideSearchSuggestionConfigurationProviderFactory.provideSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * Configuration for instant suggestions, passed to the same suggestion API alongside the
     * standard one.
     */
    private InstantSearchSuggestionServiceConfigurationProvider instantSearchSuggestionServiceConfigurationProvider() {
      return FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory.provideInstantSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    private UIConfigurationService uIConfigurationService() {
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * Combines both suggestion configurations with UI configuration and search features.
     */
    private SearchSuggestionApi searchSuggestionApi() {
      return FindModule_ProvideSearchSuggestionApiFactory.provideSearchSuggestionApi(findModule, searchSuggestionServiceConfigurationProvider(), instantSearchSuggestionServiceConfigurationProvider(), uIConfigurationService(), searchFeaturesProvider());
    }

    /**
     * The suggestion service reads the search entity DAO as well as the API, so building it also
     * builds an app database.
     */
    private SearchSuggestionService searchSuggestionService() {
      return FindModule_ProvideSearchSuggestionServiceFactory.provideSearchSuggestionService(findModule, searchEntityDao(), searchSuggestionApi(), uIConfigurationService(), searchFeaturesProvider());
    }

    private SearchQueryDao searchQueryDao() {
      return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
    }

    private UserSettingsService userSettingsService() {
      return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
    }

    /**
     * Built over a query DAO and an entity DAO, each from its own appDatabase() call.
     */
    private SearchHistoryService searchHistoryService() {
      return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
    }

    /**
     * This converter and the three that follow each get their own image cache provider and search
     * features provider from separate module calls.
     */
    private BrushV2Converter<SearchHistoryItem> brushV2ConverterOfSearchHistoryItem() {
      return FindModule_ProvideSearchHistoryConverterFactory.provideSearchHistoryConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    private BrushV2Converter<SearchSuggestion> brushV2ConverterOfSearchSuggestion() {
      return FindModule_ProvideSearchSuggestionConverterFactory.provideSearchSuggestionConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), uIConfigurationService());
    }

    private SearchMetricsService searchMetricsService() {
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    /**
     * The only converter of the four that also takes a search metrics service.
     */
    private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
      return FindModule_ProvideSearchResultConverterFactory.provideSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), searchMetricsService());
    }

    private BrushV2Converter<SeeMoreResponse> brushV2ConverterOfSeeMoreResponse() {
      return FindModule_ProvideSeeMoreResultConverterFactory.provideSeeMoreResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    /**
     * Combines the four converters for history items, suggestions, search responses and see-more
     * responses.
     */
    private ConverterService namedConverterService() {
      return FindModule_ProvideConverterServiceFactory.provideConverterService(findModule, brushV2ConverterOfSearchHistoryItem(), brushV2ConverterOfSearchSuggestion(), namedBrushV2ConverterOfSearchResponse(), brushV2ConverterOfSeeMoreResponse());
    }

    private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
      return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private CirrusDatabaseProvider cirrusDatabaseProvider() {
      return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * Called three times per view model factory: by the remote search API, the library search API
     * and the library state service.
     */
    private LibrarySearchDao librarySearchDao() {
      return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
    }

    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
      return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
    }

    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
      return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
    }

    /**
     * Combines the remote and library search APIs, each with its own library DAO.
     */
    private SearchService searchService() {
      return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
    }

        /**
         * Builds a third library DAO for tracking library state.
         */
        private LibraryStateService libraryStateService() {
            return FindModule_ProvideLibraryStateServiceFactory.provideLibraryStateService(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        /**
         * Takes ten arguments. A single call runs appDatabase() three times and librarySearchDao()
         * three times, giving that many separate DAO objects.
         */
        private SearchViewModelFactory searchViewModelFactory() {
            return FindModule_ProvideSearchViewModelFactoryFactory.provideSearchViewModelFactory(findModule, brushPageGridConverter(), searchSuggestionService(), searchHistoryService(), namedConverterService(), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), libraryStateService());
        }

        @Override
        public void inject(SearchBrushFragment fragment) {
            injectSearchBrushFragment(fragment);
        }

        /**
         * Sets one field, the view model factory.
         */
        private SearchBrushFragment injectSearchBrushFragment(SearchBrushFragment instance) {
            SearchBrushFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
            return instance;
        }
  }

    // A subcomponent for CastingSkillService. It caches only the six providers the SkyFire
    // provider needs.
    private static final class CastingSkillServiceSubcomponentImpl
            implements ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent {

        /**
         * Assigned in the constructor rather than at declaration.
         */
        private final CastingSkillServiceSubcomponentImpl castingSkillServiceSubcomponentImpl;

        /**
         * Both final fields are set before initialize, which reads the root's Application provider
         * and platform providers.
         */
        private CastingSkillServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                ExploreModule exploreModuleParam, CastingSkillService service) {
            castingSkillServiceSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            initialize(exploreModuleParam, service);
        }

        /**
         * Declared below the constructor. Java still requires it to be assigned in the constructor
         * before use, which the second constructor line does.
         */
        private final ApplicationComponentImpl applicationComponentImpl;

        // Injectable Providers

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

        /**
         * Playback, capabilities, network interceptor, skill latency and SkyFire configuration are
         * created before the SkyFire provider, which captures all five.
         */
        private void initialize(final ExploreModule exploreModuleParam, final CastingSkillService castingSkillServiceParam) {
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            // Captures the five local providers above together with the root's application and
            // four platform providers.
            this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
        }

        @Override
        public void inject(CastingSkillService castingSkillServiceParam) {
            this.injectCastingSkillService(castingSkillServiceParam);
        }

        /**
         * Sets one field. The first get() here builds the SkyFire provider and everything it
         * captures.
         */
        private CastingSkillService injectCastingSkillService(CastingSkillService castingSkillServiceParam) {
            CastingSkillService_MembersInjector.injectSkyFireProvider(castingSkillServiceParam, this.provideSkyFireProvider.get());
            return castingSkillServiceParam;
        }
  }

    private static final class FindBrushFragmentSubcomponentImpl
            implements FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent {

        private final FindBrushFragmentSubcomponentImpl findBrushFragmentSubcomponentImpl;

        /**
         * Takes no module and sets up no providers; it keeps only the root reference.
         */
        private FindBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindBrushFragment fragment) {
            findBrushFragmentSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
        }

        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(FindBrushFragment fragment) {
        }
  }

    // A subcomponent for FindFilterDialogFragment. It builds two view model factories per
    // injection with no cached providers, reusing the search tree that SearchBrushFragment's
    // subcomponent builds.
    private static final class FindFilterDialogFragmentSubcomponentImpl
            implements FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent {

        private final FindFilterDialogFragmentSubcomponentImpl findFilterDialogFragmentSubcomponentImpl;

        /**
         * Both final fields are assigned here even though they are declared near the end of the
         * class.
         */
        private FindFilterDialogFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindFilterDialogFragment fragment) {
            findFilterDialogFragmentSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
        }

        /**
         * A fresh module call each time, so every helper below triggers its own search features
         * provider.
         */
        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule,
                    applicationComponentImpl.application) ;
        }

        /**
         * A converter from filter selections to page grid view models, built with the Application
         * and search features.
         */
        private PageGridViewModelConverter<SearchFilterSelections> pageGridViewModelConverterOfSearchFilterSelections(
                ) {
            return FindModule_ProvideFilterSelectionConverterFactory.provideFilterSelectionConverter(findModule,
                    applicationComponentImpl.application, searchFeaturesProvider());
        }

        private SearchMetricsService searchMetricsService() {
            return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
        }

        /**
         * One call asks for search features three times: directly, in the converter and in the
         * metrics service.
         */
        private FilterViewModelFactory filterViewModelFactory() {
            return FindModule_ProvideFilterViewModelFactoryFactory.provideFilterViewModelFactory(findModule, pageGridViewModelConverterOfSearchFilterSelections(), searchMetricsService(), searchFeaturesProvider());
        }

        private BrushPageGridConverter brushPageGridConverter() {
            return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
        }

        private AppDatabase appDatabase() {
            return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
        }

        private SearchEntityDao searchEntityDao() {
            return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
        }

        private SearchSuggestionServiceConfigurationProvider searchSuggestionServiceConfigurationProvider(
                ) {
            return FindModule_ProvideSearchSuggestionConfigurationProviderFactory.provideSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private InstantSearchSuggestionServiceConfigurationProvider instantSearchSuggestionServiceConfigurationProvider(
                ) {
            return FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory.provideInstantSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private UIConfigurationService uIConfigurationService() {
            return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
        }

        private SearchSuggestionApi searchSuggestionApi() {
            return FindModule_ProvideSearchSuggestionApiFactory.provideSearchSuggestionApi(findModule, searchSuggestionServiceConfigurationProvider(), instantSearchSuggestionServiceConfigurationProvider(), uIConfigurationService(), searchFeaturesProvider());
        }

        private SearchSuggestionService searchSuggestionService() {
            return FindModule_ProvideSearchSuggestionServiceFactory.provideSearchSuggestionService(findModule, searchEntityDao(), searchSuggestionApi(), uIConfigurationService(), searchFeaturesProvider());
        }

        private SearchQueryDao searchQueryDao() {
            return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
        }

        private UserSettingsService userSettingsService() {
            return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
        }

        private SearchHistoryService searchHistoryService() {
            return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
        }

        private BrushV2Converter<SearchHistoryItem> brushV2ConverterOfSearchHistoryItem() {
            return FindModule_ProvideSearchHistoryConverterFactory.provideSearchHistoryConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
        }

        private BrushV2Converter<SearchSuggestion> brushV2ConverterOfSearchSuggestion() {
            return FindModule_ProvideSearchSuggestionConverterFactory.provideSearchSuggestionConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), uIConfigurationService());
        }

        private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
            return FindModule_ProvideSearchResultConverterFactory.provideSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), searchMetricsService());
        }

        private BrushV2Converter<SeeMoreResponse> brushV2ConverterOfSeeMoreResponse() {
            return FindModule_ProvideSeeMoreResultConverterFactory.provideSeeMoreResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
        }

        private ConverterService namedConverterService() {
            return FindModule_ProvideConverterServiceFactory.provideConverterService(findModule, brushV2ConverterOfSearchHistoryItem(), brushV2ConverterOfSearchSuggestion(), namedBrushV2ConverterOfSearchResponse(), brushV2ConverterOfSeeMoreResponse());
        }

        private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
            return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private CirrusDatabaseProvider cirrusDatabaseProvider() {
            return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
        }

        private LibrarySearchDao librarySearchDao() {
            return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
        }

        private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
            return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
        }

        private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
            return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        private SearchService searchService() {
            return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
        }

        private LibraryStateService libraryStateService() {
            return FindModule_ProvideLibraryStateServiceFactory.provideLibraryStateService(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        /**
         * Builds the same search view model factory as SearchBrushFragment's subcomponent, from
         * this subcomponent's own FindModule.
         */
        private SearchViewModelFactory searchViewModelFactory() {
            return FindModule_ProvideSearchViewModelFactoryFactory.provideSearchViewModelFactory(findModule, brushPageGridConverter(), searchSuggestionService(), searchHistoryService(), namedConverterService(), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), libraryStateService());
        }

        /**
         * Declared late in the class; the constructor assigns it before any helper can run.
         */
        private final FindModule findModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(FindFilterDialogFragment fragment) {
            injectFindFilterDialogFragment(fragment);
        }

        /**
         * The two factories are built one after the other with no shared objects between them, so
         * each has its own metrics service and search features provider.
         */
        private FindFilterDialogFragment injectFindFilterDialogFragment(FindFilterDialogFragment instance) {
            FindFilterDialogFragment_MembersInjector.injectFilterViewModelFactory(instance, filterViewModelFactory());
            FindFilterDialogFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
            return instance;
        }
  }

    // A subcomponent for EntityTrackingIntentService that builds an entity tracking service from
    // the search entity DAO and configuration, with no cached providers.
    private static final class EntityTrackingIntentServiceSubcomponentImpl
            implements FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent {

        private final EntityTrackingIntentServiceSubcomponentImpl entityTrackingIntentServiceSubcomponentImpl;

        /**
         * Only stores references; nothing is built until inject is called.
         */
        private EntityTrackingIntentServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, EntityTrackingIntentService service) {
            entityTrackingIntentServiceSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
        }

        /**
         * One app database per call; entityTrackingService() leads to one call.
         */
        private AppDatabase appDatabase() {
            return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
        }

        private SearchEntityDao searchEntityDao() {
            return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
        }

        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule,
                    applicationComponentImpl.application) ;
        }

        private UIConfigurationService uIConfigurationService() {
            return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
        }

        /**
         * Combines the entity DAO, a UI configuration service and search features, each from its
         * own helper call.
         */
        private EntityTrackingService entityTrackingService() {
            return FindModule_ProvideEntityTrackingServiceFactory.provideEntityTrackingService(findModule, searchEntityDao(), uIConfigurationService(), searchFeaturesProvider());
        }

        private final FindModule findModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(EntityTrackingIntentService service) {
            injectEntityTrackingIntentService(service);
        }

        /**
         * Sets one field on the service.
         */
        private EntityTrackingIntentService injectEntityTrackingIntentService(EntityTrackingIntentService instance) {
            EntityTrackingIntentService_MembersInjector.injectEntityTrackingService(instance, entityTrackingService());
            return instance;
        }
  }

    private static final class VideoStoryFragmentV2SubcomponentImpl implements ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent {

        private final VideoStoryFragmentV2SubcomponentImpl videoStoryFragmentV2SubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private VideoStoryFragmentV2SubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, VideoStoryFragmentV2 videoStoryFragmentV2Param) {
            this.applicationComponentImpl = applicationComponentImplParam;
        }

        @Override
        public void inject(VideoStoryFragmentV2 videoStoryFragmentV2Param) {}
  }

    // A subcomponent for VideoStoryFragment. It caches thirteen explore providers and sets
    // fourteen BaseVideoStoryFragment fields.
    private static final class VideoStoryFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent {

        private final VideoStoryFragmentSubcomponentImpl videoStoryFragmentSubcomponentImpl = this;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        /**
         * The storage provider takes the root's Application provider.
         */
        private Provider<StorageProvider> provideStorageProvider;

        /**
         * This is the skyfire EnvironmentProvider, a different type from the share-menu one used
         * by the sharing subcomponents.
         */
        private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<CastingProvider> provideCastingProvider;

        private Provider<AnimationProvider> provideAnimationProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The root reference must be stored before initialize reads its applicationProvider.
         */
        private VideoStoryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, ExploreModule exploreModuleParam, VideoStoryFragment videoStoryFragmentParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
            initialize(exploreModuleParam, videoStoryFragmentParam);
        }

        /**
         * The six external action inputs come first, then the external action provider that
         * captures them. The storage, environment, upsell, casting, animation and style sheet
         * providers are independent, so their order is free.
         */
        private void initialize(final ExploreModule exploreModuleParam, final VideoStoryFragment videoStoryFragmentParam) {
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
            // Captures the six providers created on the lines above.
            this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));
            this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideAnimationProvider = SingleCheck.provider(ExploreModule_ProvideAnimationProviderFactory.create(exploreModuleParam));
            this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
        }

        @Override
        public void inject(VideoStoryFragment videoStoryFragmentParam) {
            this.injectVideoStoryFragment(videoStoryFragmentParam);
        }

        /**
         * Sets fourteen fields. Five of them (authentication, customer metadata, device info,
         * build info and metrics) come from direct platform module calls; the other nine come from
         * cached providers. The library, navigation, notification and download providers reach the
         * fragment only through the external action provider.
         */
        private VideoStoryFragment injectVideoStoryFragment(VideoStoryFragment videoStoryFragmentParam) {
            BaseVideoStoryFragment_MembersInjector.injectAuthenticationProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectCustomerMetadataProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectDeviceInfoProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectBuildInfoProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectExternalActionProvider(videoStoryFragmentParam, this.provideExternalActionProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectStorageProvider(videoStoryFragmentParam, this.provideStorageProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectEnvironmentProvider(videoStoryFragmentParam, this.provideEnvironmentProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectPlaybackProvider(videoStoryFragmentParam, this.providePlaybackProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectUpsellProvider(videoStoryFragmentParam, this.provideUpsellProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectCastingProvider(videoStoryFragmentParam, this.provideCastingProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectAnimationProvider(videoStoryFragmentParam, this.provideAnimationProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectStyleSheetProvider(videoStoryFragmentParam, this.provideStyleSheetProvider.get());
            BaseVideoStoryFragment_MembersInjector.injectMetricsProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectSharingProvider(videoStoryFragmentParam, this.provideSharingProvider.get());
            return videoStoryFragmentParam;
        }
  }

    // A subcomponent for WatchSessionService. It caches twelve providers and sets three fields.
    private static final class WatchSessionServiceSubcomponentImpl implements ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent {

        private final WatchSessionServiceSubcomponentImpl watchSessionServiceSubcomponentImpl = this;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The root reference must be stored before initialize reads its providers.
         */
        private WatchSessionServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, ExploreModule exploreModuleParam, WatchSessionService watchSessionServiceParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
            initialize(exploreModuleParam, watchSessionServiceParam);
        }

        /**
         * providePlaybackProvider feeds both the SkyFire and external action factories and is also
         * injected directly. Within this subcomponent all three uses resolve through one
         * SingleCheck.
         */
        private void initialize(final ExploreModule exploreModuleParam, final WatchSessionService watchSessionServiceParam) {
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            // Eleven arguments; five of the dependencies are cached local providers assigned
            // above.
            this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
            // Its playback input is the same cached provider that the SkyFire provider received.
            this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
        }

        @Override
        public void inject(WatchSessionService watchSessionServiceParam) {
            this.injectWatchSessionService(watchSessionServiceParam);
        }

        /**
         * Sets three fields. Getting the SkyFire and external action providers builds most of the
         * cached providers in this subcomponent.
         */
        private WatchSessionService injectWatchSessionService(WatchSessionService watchSessionServiceParam) {
            WatchSessionService_MembersInjector.injectSkyFireProvider(watchSessionServiceParam, this.provideSkyFireProvider.get());
            WatchSessionService_MembersInjector.injectExternalActionProvider(watchSessionServiceParam, this.provideExternalActionProvider.get());
            WatchSessionService_MembersInjector.injectPlaybackProvider(watchSessionServiceParam, this.providePlaybackProvider.get());
            return watchSessionServiceParam;
        }
  }

    private static final class MultiSelectorTabFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent {

        private final MultiSelectorTabFragmentSubcomponentImpl multiSelectorTabFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private MultiSelectorTabFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, MultiSelectorTabFragment multiSelectorTabFragmentParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
        }

        @Override
        public void inject(MultiSelectorTabFragment multiSelectorTabFragmentParam) {}
  }

    // A subcomponent for MultiSelectorFragment. It caches seventeen providers and sets the ten
    // TemplateFragment fields plus a chrome provider.
    private static final class MultiSelectorFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent {

        private final MultiSelectorFragmentSubcomponentImpl multiSelectorFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Kept so elementBindingProvider() can call the module at injection time.
         */
        private final ExploreModule exploreModule;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

        private Provider<ContextMenuProvider> provideContextMenuProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    /**
     * Stores both references before initialize, which reads
     * applicationComponentImpl.applicationProvider.
     */
    private MultiSelectorFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, MultiSelectorFragment multiSelectorFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, multiSelectorFragmentParam);
    }

    /**
     * Returns a new element binding provider per call, built over three cached providers.
     */
    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    /**
     * Style sheet, subscription and download come first because element binding reads them. The
     * external action and SkyFire providers follow the providers they capture.
     */
    private void initialize(final ExploreModule exploreModuleParam,
        final MultiSelectorFragment multiSelectorFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // A raw local variable holding the same SingleCheck provider as the field, passed on the
      // next line.
      Provider sharingProvider = this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, sharingProvider, provideDownloadProvider));
      this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
      this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
      this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // Its five local inputs are all assigned on earlier lines of this method.
      this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, providePlaybackProvider, provideCapabilitiesInfoProvider, provideNetworkInterceptorProvider, provideSkillLatencyTrackerProvider, provideSkyFireConfigurationProvider));
      this.provideContextMenuProvider = SingleCheck.provider(ExploreModule_ProvideContextMenuProviderFactory.create(exploreModuleParam));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));
      this.provideChromeProvider = SingleCheck.provider(ExploreModule_ProvideChromeProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(MultiSelectorFragment multiSelectorFragment) {
      injectMultiSelectorFragment(multiSelectorFragment);
    }

    /**
     * Sets eleven fields: the TemplateFragment ten, then MusicHomeFragment's chrome provider.
     */
    private MultiSelectorFragment injectMultiSelectorFragment(
        MultiSelectorFragment instance) {
      TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
      TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
      TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
      MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
      return instance;
    }
  }

  // A small subcomponent for SelectionFragment: it caches only the three providers that element
  // binding and the style sheet need.
  private static final class SelectionFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent {
    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final SelectionFragmentSubcomponentImpl selectionFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    /**
     * Stores both references before initialize, though this initialize reads only the module.
     */
    private SelectionFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModuleParam, SelectionFragment selectionFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, selectionFragmentParam);
    }

    /**
     * A new element binding provider per call. Its style sheet input is the same cached object set
     * directly on the fragment.
     */
    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    /**
     * Only three independent providers, in any order.
     */
    private void initialize(final ExploreModule exploreModuleParam,
        final SelectionFragment selectionFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(SelectionFragment selectionFragment) {
      injectSelectionFragment(selectionFragment);
    }

    /**
     * Sets two fields, both based on the same cached style sheet provider.
     */
    private SelectionFragment injectSelectionFragment(SelectionFragment instance) {
      SelectionFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SelectionFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      return instance;
    }
  }

  // A subcomponent for DetailFragment. It caches seventeen providers and sets twelve fields.
  private static final class DetailFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final DetailFragmentSubcomponentImpl detailFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    /**
     * Stores both references before initialize, which reads the root's providers.
     */
    private DetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModuleParam, DetailFragment detailFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, detailFragmentParam);
    }

    /**
     * Built per call from the cached subscription, style sheet and download providers.
     */
    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    /**
     * Same order and set of providers as the multi-selector subcomponent, each composite after its
     * inputs.
     */
    private void initialize(final ExploreModule exploreModuleParam,
        final DetailFragment detailFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // A raw local that aliases the sharing provider field, passed on the next line.
      Provider sharingProvider = this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, sharingProvider, provideDownloadProvider));
      this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
      this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
      this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, providePlaybackProvider, provideCapabilitiesInfoProvider, provideNetworkInterceptorProvider, provideSkillLatencyTrackerProvider, provideSkyFireConfigurationProvider));
      this.provideContextMenuProvider = SingleCheck.provider(ExploreModule_ProvideContextMenuProviderFactory.create(exploreModuleParam));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));
      this.provideChromeProvider = SingleCheck.provider(ExploreModule_ProvideChromeProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(DetailFragment detailFragment) {
      injectDetailFragment(detailFragment);
    }

    /**
     * Sets twelve fields. The user subscription provider is injected directly and also feeds
     * element binding, so within this subcomponent both uses resolve through one SingleCheck.
     */
    private DetailFragment injectDetailFragment(DetailFragment instance) {
      TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
      TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
      TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
      MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
      DetailFragment_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      return instance;
    }
  }

  // A subcomponent for VideoQueueActivity. It caches twelve explore providers and sets fourteen
  // BaseExploreActivity fields.
  private static final class VideoQueueActivitySubcomponentImpl implements ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VideoQueueActivitySubcomponentImpl videoQueueActivitySubcomponentImpl = this;

    /**
     * The explicit filter provider depends only on the module.
     */
    private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

        private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    /**
     * The wake word provider takes the root's Application provider.
     */
    private Provider<WakeWordProvider> provideWakeWordProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

        /**
         * The root reference must be set before initialize, which reads
         * applicationComponentImpl.applicationProvider.
         */
        private VideoQueueActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, VideoQueueActivity videoQueueActivityParam) {

            this.applicationComponentImpl = applicationComponentImpl;

            initialize(exploreModuleParam, videoQueueActivityParam);
        }

        /**
         * The warning suppression repeats what the class-level annotation already covers.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ExploreModule exploreModuleParam,
                                   final VideoQueueActivity videoQueueActivityParam) {
            // Storage, environment, explicit filter, wake word and subscription are independent of
            // one another and could go in any order.
            this.provideStorageProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideStorageProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideEnvironmentProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideEnvironmentProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideExplicitFilterProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideExplicitFilterProviderFactory.create(
                                    exploreModuleParam));

            this.provideWakeWordProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideWakeWordProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideUserSubscriptionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideUserSubscriptionProviderFactory.create(
                                    exploreModuleParam));

            // Sharing, library, navigation, notification, playback and download must all exist
            // before the external action provider captures them.
            this.provideSharingProvider =
                    SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));

            this.provideLibraryProvider =
                    SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));

            this.provideNavigationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNavigationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideNotificationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNotificationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.providePlaybackProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvidePlaybackProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideDownloadProvider =
                    SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));

            // Created last because it captures six earlier fields; placing it higher would hand
            // the factory null providers.
            this.provideExternalActionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideExternalActionProviderFactory.create(
                                    exploreModuleParam,
                                    this.provideLibraryProvider,
                                    this.provideNavigationProvider,
                                    this.provideNotificationProvider,
                                    this.providePlaybackProvider,
                                    this.provideSharingProvider,
                                    this.provideDownloadProvider));

        }

        @Override
        public void inject(VideoQueueActivity videoQueueActivity) {
            injectVideoQueueActivity(videoQueueActivity);
        }


        /**
         * Sets fourteen fields. Five come from direct platform module calls, nine from cached
         * providers. Download, library and notification reach the activity only through the
         * external action provider.
         */
        private VideoQueueActivity injectVideoQueueActivity(VideoQueueActivity instance) {
            BaseExploreActivity_MembersInjector.injectAuthenticationProvider(
                    instance,
                    PlatformProvidersModule_ProvideAuthenticationProviderFactory
                            .provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreActivity_MembersInjector.injectCustomerMetadataProvider(
                    instance,
                    PlatformProvidersModule_ProvideCustomerMetadataProviderFactory
                            .provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreActivity_MembersInjector.injectDeviceInfoProvider(
                    instance,
                    PlatformProvidersModule_ProvideDeviceInfoProviderFactory
                            .provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreActivity_MembersInjector.injectBuildInfoProvider(
                    instance,
                    PlatformProvidersModule_ProvideBuildInfoProviderFactory
                            .provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreActivity_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
            BaseExploreActivity_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
            BaseExploreActivity_MembersInjector.injectExplicitFilterProvider(instance, provideExplicitFilterProvider.get());
            BaseExploreActivity_MembersInjector.injectMetricsProvider(
                    instance,
                    PlatformProvidersModule_ProvideMetricsProviderFactory
                            .provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreActivity_MembersInjector.injectWakeWordProvider(instance, provideWakeWordProvider.get());
            BaseExploreActivity_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
            BaseExploreActivity_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
            BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            return instance;
        }
  }

    // A subcomponent for GalleryFragment. It caches seventeen providers and sets eleven fields.
    private static final class GalleryFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent {
        private final GalleryFragmentSubcomponentImpl galleryFragmentSubcomponentImpl = this;

        private final ExploreModule exploreModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Stores both references before initialize, which reads the root's providers.
         */
        private GalleryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, GalleryFragment galleryFragmentParam) {

            this.applicationComponentImpl = applicationComponentImpl;
            this.exploreModule = exploreModuleParam;
            initialize(exploreModuleParam, galleryFragmentParam);
        }

        /**
         * A new element binding provider per call, built over three cached providers. The fields
         * it reads are declared below it, which Java allows.
         */
        private ElementBindingProvider elementBindingProvider() {
            return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(
                    exploreModule,
                    provideUserSubscriptionProvider.get(),
                    provideStyleSheetProvider.get(),
                    provideDownloadProvider.get());
        }

        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

        private Provider<ContextMenuProvider> provideContextMenuProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

        /**
         * The warning suppression repeats what the class-level annotation already covers.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ExploreModule exploreModuleParam,
                                   final GalleryFragment galleryFragmentParam) {
            this.provideStyleSheetProvider =
                    SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));

            this.provideUserSubscriptionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideUserSubscriptionProviderFactory.create(
                                    exploreModuleParam));

            this.provideDownloadProvider =
                    SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));

            this.provideLibraryProvider =
                    SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));

            this.provideNavigationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNavigationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideNotificationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNotificationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.providePlaybackProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvidePlaybackProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideSharingProvider =
                    SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));

            // Captures six providers assigned above this line.
            this.provideExternalActionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideExternalActionProviderFactory.create(
                                    exploreModuleParam,
                                    this.provideLibraryProvider,
                                    this.provideNavigationProvider,
                                    this.provideNotificationProvider,
                                    this.providePlaybackProvider,
                                    this.provideSharingProvider,
                                    this.provideDownloadProvider));

            this.provideCapabilitiesInfoProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideCapabilitiesInfoFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideNetworkInterceptorProvider =
                    SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));

            this.provideSkillLatencyTrackerProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));

            this.provideSkyFireConfigurationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            // Captures five root providers and five local providers, all assigned by this point.
            this.provideSkyFireProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideSkyFireProviderFactory.create(
                                    exploreModuleParam,
                                    applicationComponentImpl.applicationProvider,
                                    applicationComponentImpl.provideAuthenticationProvider,
                                    applicationComponentImpl.provideCustomerMetadataProvider,
                                    applicationComponentImpl.provideDeviceInfoProvider,
                                    applicationComponentImpl.provideBuildInfoProvider,
                                    this.providePlaybackProvider,
                                    this.provideCapabilitiesInfoProvider,
                                    this.provideNetworkInterceptorProvider,
                                    this.provideSkillLatencyTrackerProvider,
                                    this.provideSkyFireConfigurationProvider));

            this.provideContextMenuProvider =
                    SingleCheck.provider(ExploreModule_ProvideContextMenuProviderFactory.create(exploreModuleParam));

            this.provideUpsellProvider =
                    SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));

            this.provideChromeProvider =
                    SingleCheck.provider(ExploreModule_ProvideChromeProviderFactory.create(exploreModuleParam));
        }

        @Override
        public void inject(GalleryFragment galleryFragment) {
            injectGalleryFragment(galleryFragment);
        }

        /**
         * Sets the ten TemplateFragment fields, then MusicHomeFragment's chrome provider.
         */
        private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
            TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
            TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
            TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
            TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
            MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
            return instance;
        }
  }

    // A subcomponent for AmpPlaybackActivity. It caches the same twelve providers as the video
    // queue activity subcomponent.
    private static final class AmpPlaybackActivitySubcomponentImpl implements ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent {
        private final AmpPlaybackActivitySubcomponentImpl ampPlaybackActivitySubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The root reference must be stored first, since initialize reads its applicationProvider.
         */
        private AmpPlaybackActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, AmpPlaybackActivity ampPlaybackActivityParam) {

            this.applicationComponentImpl = applicationComponentImpl;

            initialize(exploreModuleParam, ampPlaybackActivityParam);
        }

        /**
         * The provider fields are declared after the constructor, which Java allows; they are
         * assigned in initialize.
         */
        private Provider<StorageProvider> provideStorageProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

        private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

        private Provider<WakeWordProvider> provideWakeWordProvider;

        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        /**
         * The warning suppression repeats what the class-level annotation already covers.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ExploreModule exploreModuleParam,
                                   final AmpPlaybackActivity ampPlaybackActivityParam) {
            this.provideStorageProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideStorageProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideEnvironmentProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideEnvironmentProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideExplicitFilterProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideExplicitFilterProviderFactory.create(
                                    exploreModuleParam));

            this.provideWakeWordProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideWakeWordProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideUserSubscriptionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));

            this.provideSharingProvider =
                    SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));

            this.provideLibraryProvider =
                    SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));

            this.provideNavigationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNavigationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideNotificationProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideNotificationProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.providePlaybackProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvidePlaybackProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideDownloadProvider =
                    SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));

            // Created last, after the six providers it captures.
            this.provideExternalActionProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideExternalActionProviderFactory.create(
                                    exploreModuleParam,
                                    this.provideLibraryProvider,
                                    this.provideNavigationProvider,
                                    this.provideNotificationProvider,
                                    this.providePlaybackProvider,
                                    this.provideSharingProvider,
                                    this.provideDownloadProvider));
        }

        @Override
        public void inject(AmpPlaybackActivity ampPlaybackActivity) {
            injectAmpPlaybackActivity(ampPlaybackActivity);
        }

    /**
     * Sets fourteen BaseExploreActivity fields, five of them from direct platform module calls.
     */
    private AmpPlaybackActivity injectAmpPlaybackActivity(AmpPlaybackActivity instance) {
      BaseExploreActivity_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreActivity_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreActivity_MembersInjector.injectExplicitFilterProvider(instance, provideExplicitFilterProvider.get());
      BaseExploreActivity_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectWakeWordProvider(instance, provideWakeWordProvider.get());
      BaseExploreActivity_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      BaseExploreActivity_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      return instance;
    }
  }

  // A subcomponent for LiveStreamActivity with the same providers and injected fields as the other
  // two explore activities.
  private static final class LiveStreamActivitySubcomponentImpl implements ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final LiveStreamActivitySubcomponentImpl liveStreamActivitySubcomponentImpl = this;

    private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<WakeWordProvider> provideWakeWordProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    /**
     * The root reference is stored before initialize reads it.
     */
    private LiveStreamActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModule, LiveStreamActivity liveStreamActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, liveStreamActivityParam);
    }

    /**
     * The five independent providers come first, then the six external action inputs, then the
     * external action provider.
     */
    private void initialize(final ExploreModule exploreModule,
        final LiveStreamActivity liveStreamActivityParam) {
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideExplicitFilterProvider = SingleCheck.provider(ExploreModule_ProvideExplicitFilterProviderFactory.create(exploreModule));
      this.provideWakeWordProvider = SingleCheck.provider(ExploreModule_ProvideWakeWordProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModule));
      this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // Its six inputs are the cached providers assigned above.
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
    }

    @Override
    public void inject(LiveStreamActivity liveStreamActivity) {
      injectLiveStreamActivity(liveStreamActivity);
    }

    /**
     * Sets fourteen fields in the same order as the other explore activity injectors.
     */
    private LiveStreamActivity injectLiveStreamActivity(LiveStreamActivity instance) {
      BaseExploreActivity_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreActivity_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreActivity_MembersInjector.injectExplicitFilterProvider(instance, provideExplicitFilterProvider.get());
      BaseExploreActivity_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectWakeWordProvider(instance, provideWakeWordProvider.get());
      BaseExploreActivity_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      BaseExploreActivity_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      return instance;
    }
  }

  // A subcomponent for StageSwipeablePagesFragment. It caches thirteen providers and sets fourteen
  // BaseExploreFragment fields.
  private static final class StageSwipeablePagesFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final StageSwipeablePagesFragmentSubcomponentImpl stageSwipeablePagesFragmentSubcomponentImpl = this;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<AnimationProvider> provideAnimationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    /**
     * Stores the root before initialize, which reads applicationComponentImpl.applicationProvider.
     */
    private StageSwipeablePagesFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModule,
        StageSwipeablePagesFragment stageSwipeablePagesFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, stageSwipeablePagesFragmentParam);
    }

    /**
     * The external action inputs come first, then the external action provider, then the
     * independent storage, environment, upsell, casting, animation and style sheet providers.
     */
    private void initialize(final ExploreModule exploreModule,
        final StageSwipeablePagesFragment stageSwipeablePagesFragmentParam) {
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // Captures six providers created on the lines above.
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModule));
      this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideAnimationProvider = SingleCheck.provider(ExploreModule_ProvideAnimationProviderFactory.create(exploreModule));
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModule));
    }

    @Override
    public void inject(StageSwipeablePagesFragment stageSwipeablePagesFragment) {
      injectStageSwipeablePagesFragment(stageSwipeablePagesFragment);
    }

    /**
     * Five fields come from the platform module, nine from cached providers.
     */
    private StageSwipeablePagesFragment injectStageSwipeablePagesFragment(
        StageSwipeablePagesFragment instance) {
      BaseExploreFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreFragment_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      BaseExploreFragment_MembersInjector.injectCastingProvider(instance, provideCastingProvider.get());
      BaseExploreFragment_MembersInjector.injectAnimationProvider(instance, provideAnimationProvider.get());
      BaseExploreFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      BaseExploreFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      return instance;
    }
  }

  // A subcomponent for SwipeablePagesFragment, with the same providers as the stage variant and
  // its own ExploreModule.
  private static final class SwipeablePagesFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final SwipeablePagesFragmentSubcomponentImpl swipeablePagesFragmentSubcomponentImpl = this;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<AnimationProvider> provideAnimationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    /**
     * The root reference is stored before initialize reads it.
     */
    private SwipeablePagesFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModule,
        SwipeablePagesFragment swipeablePagesFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, swipeablePagesFragmentParam);
    }

        /**
         * Same order as the stage variant: the six external action inputs, the external action
         * provider, then the independent providers.
         */
        private void initialize(final ExploreModule exploreModule, final SwipeablePagesFragment swipeablePagesFragmentParam) {
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
            this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
            this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModule));
            this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideAnimationProvider = SingleCheck.provider(ExploreModule_ProvideAnimationProviderFactory.create(exploreModule));
            this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModule));
        }

        @Override
        public void inject(SwipeablePagesFragment swipeablePagesFragment) {
            injectSwipeablePagesFragment(swipeablePagesFragment);
        }

        /**
         * Sets the same fourteen fields as the stage variant.
         */
        private SwipeablePagesFragment injectSwipeablePagesFragment(SwipeablePagesFragment instance) {
            BaseExploreFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            BaseExploreFragment_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
            BaseExploreFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
            BaseExploreFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            BaseExploreFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            BaseExploreFragment_MembersInjector.injectCastingProvider(instance, provideCastingProvider.get());
            BaseExploreFragment_MembersInjector.injectAnimationProvider(instance, provideAnimationProvider.get());
            BaseExploreFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            BaseExploreFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
            return instance;
        }
  }

    // A subcomponent for PlaybackFragment with the same thirteen providers as the swipeable page
    // subcomponents.
    private static final class PlaybackFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent {
        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private Provider<StorageProvider> provideStorageProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<CastingProvider> provideCastingProvider;

        private Provider<AnimationProvider> provideAnimationProvider;

        private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

        private final PlaybackFragmentSubcomponentImpl playbackFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The root reference must be set before initialize runs.
         */
        private PlaybackFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, PlaybackFragment playbackFragmentParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            initialize(exploreModuleParam, playbackFragmentParam);
        }

        /**
         * Each composite provider is created after all of its inputs.
         */
        private void initialize(final ExploreModule exploreModule, final PlaybackFragment playbackFragmentParam) {
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
            this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
            this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModule));
            this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideAnimationProvider = SingleCheck.provider(ExploreModule_ProvideAnimationProviderFactory.create(exploreModule));
            this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModule));
        }

        @Override
        public void inject(PlaybackFragment playbackFragment) {
            injectPlaybackFragment(playbackFragment);
        }

        /**
         * Sets fourteen BaseExploreFragment fields.
         */
        private PlaybackFragment injectPlaybackFragment(PlaybackFragment instance) {
            BaseExploreFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            BaseExploreFragment_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
            BaseExploreFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
            BaseExploreFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            BaseExploreFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            BaseExploreFragment_MembersInjector.injectCastingProvider(instance, provideCastingProvider.get());
            BaseExploreFragment_MembersInjector.injectAnimationProvider(instance, provideAnimationProvider.get());
            BaseExploreFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            BaseExploreFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
            BaseExploreFragment_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
            return instance;
        }
  }

    // A subcomponent for PlaylistIntentReceiverService with no cached providers; both values are
    // built at injection.
    private static final class PlaylistIntentReceiverServiceSubcomponentImpl implements CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent {
        private final PlaylistIntentReceiverServiceSubcomponentImpl playlistIntentReceiverServiceSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Kept so the helper and the feature flag call can use the module at injection time.
         */
        private final CurateModule curateModule;

        /**
         * Only stores references; nothing is built yet.
         */
        private PlaylistIntentReceiverServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PlaylistIntentReceiverService playlistIntentReceiverServiceParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.curateModule = curateModuleParam;
        }

        /**
         * Builds a new request interceptor from the Application on each call.
         */
        private RequestInterceptor requestInterceptor() {
            return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
        }

        @Override
        public void inject(PlaylistIntentReceiverService playlistIntentReceiverService) {
            injectPlaylistIntentReceiverService(playlistIntentReceiverService);
        }

        /**
         * Sets two fields, each from a fresh module call.
         */
        private PlaylistIntentReceiverService injectPlaylistIntentReceiverService(PlaylistIntentReceiverService instance) {
            PlaylistIntentReceiverService_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
            PlaylistIntentReceiverService_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
            return instance;
        }
  }

    private static final class TemplateFragmentSubcomponentImpl implements CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent {
        private final TemplateFragmentSubcomponentImpl templateFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private TemplateFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, TemplateFragment templateFragmentParam) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public void inject(TemplateFragment templateFragment) {
        }
  }

    // A subcomponent for MySoundtrackFragment with no cached providers. Each of its eight values
    // comes from a fresh module call.
    private static final class MySoundtrackFragmentSubcomponentImpl implements CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent {
        private final MySoundtrackFragmentSubcomponentImpl mySoundtrackFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final CurateModule curateModule;

        /**
         * Only stores references.
         */
        private MySoundtrackFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, MySoundtrackFragment mySoundtrackFragmentParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.curateModule = curateModuleParam;
        }

        /**
         * A new interceptor per call, built from the Application.
         */
        private RequestInterceptor requestInterceptor() {
            return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
        }

        /**
         * A new overflow menu provider per call, built from the Application.
         */
        private OverflowMenuProvider overflowMenuProvider() {
            return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
        }

        @Override
        public void inject(MySoundtrackFragment mySoundtrackFragment) {
            injectMySoundtrackFragment(mySoundtrackFragment);
        }

        /**
         * Sets eight fields. Only device info comes from the platform module; the rest come from
         * this subcomponent's CurateModule, each a separate call.
         */
        private MySoundtrackFragment injectMySoundtrackFragment(MySoundtrackFragment instance) {
            MySoundtrackFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
            MySoundtrackFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
            MySoundtrackFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
            MySoundtrackFragment_MembersInjector.injectNavigationProvider(instance, CurateModule_ProvideNavigationProviderFactory.provideNavigationProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
            return instance;
        }
  }

  // A subcomponent for PersonalizedPlaylistsFragment, built the same way as the soundtrack one.
  private static final class PersonalizedPlaylistsFragmentSubcomponentImpl implements CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent {
        private final PersonalizedPlaylistsFragmentSubcomponentImpl personalizedPlaylistsFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    /**
     * Only stores references.
     */
    private PersonalizedPlaylistsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PersonalizedPlaylistsFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    /**
     * A new interceptor per call.
     */
    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    /**
     * A new overflow menu provider per call.
     */
    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(PersonalizedPlaylistsFragment fragment) {
      injectPersonalizedPlaylistsFragment(fragment);
    }

    /**
     * Sets eight fields. The set matches the soundtrack fragment's, in a different order.
     */
    private PersonalizedPlaylistsFragment injectPersonalizedPlaylistsFragment(
        PersonalizedPlaylistsFragment instance) {
      PersonalizedPlaylistsFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      PersonalizedPlaylistsFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      PersonalizedPlaylistsFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectNavigationProvider(instance, CurateModule_ProvideNavigationProviderFactory.provideNavigationProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  // A subcomponent for PlaylistRecsSeeMoreFragment with no cached providers.
  private static final class PlaylistRecsSeeMoreFragmentSubcomponentImpl implements CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent {
    private final PlaylistRecsSeeMoreFragmentSubcomponentImpl playlistRecsSeeMoreFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    /**
     * Only stores references.
     */
    private PlaylistRecsSeeMoreFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PlaylistRecsSeeMoreFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    /**
     * Builds the request interceptor again on each call.
     */
    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(PlaylistRecsSeeMoreFragment fragment) {
      injectPlaylistRecsSeeMoreFragment(fragment);
    }

    /**
     * Sets seven fields. Unlike the two subcomponents above, it sets no navigation provider.
     */
    private PlaylistRecsSeeMoreFragment injectPlaylistRecsSeeMoreFragment(
        PlaylistRecsSeeMoreFragment instance) {
      PlaylistRecsSeeMoreFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      PlaylistRecsSeeMoreFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      PlaylistRecsSeeMoreFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  // A subcomponent for UserPlaylistsFragment with no cached providers.
  private static final class UserPlaylistsFragmentSubcomponentImpl implements CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent {
    private final UserPlaylistsFragmentSubcomponentImpl userPlaylistsFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    /**
     * Only stores references.
     */
    private UserPlaylistsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, UserPlaylistsFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    /**
     * Builds a new interceptor from the Application on each call.
     */
    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(UserPlaylistsFragment fragment) {
      injectUserPlaylistsFragment(fragment);
    }

    /**
     * Sets four fields from four separate module calls.
     */
    private UserPlaylistsFragment injectUserPlaylistsFragment(
        UserPlaylistsFragment instance) {
      UserPlaylistsFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      UserPlaylistsFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      UserPlaylistsFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      UserPlaylistsFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      return instance;
    }
  }

  // A subcomponent for UserPlaylistFragment, the curate subcomponent that injects the most fields.
  private static final class UserPlaylistFragmentSubcomponentImpl implements CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent {
    private final UserPlaylistFragmentSubcomponentImpl userPlaylistFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    /**
     * Only stores references.
     */
    private UserPlaylistFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, UserPlaylistFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    /**
     * A new station provider built from the Application on each call.
     */
    private StationProvider stationProvider() {
      return CurateModule_ProvideStationProviderFactory.provideStationProvider(curateModule, applicationComponentImpl.application);
    }

    /**
     * A new overflow menu provider on each call.
     */
    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(UserPlaylistFragment fragment) {
      injectUserPlaylistFragment(fragment);
    }

    /**
     * Sets eleven fields. Only device info comes from the platform module; the other ten come from
     * the CurateModule, three of them through the helpers above.
     */
    private UserPlaylistFragment injectUserPlaylistFragment(UserPlaylistFragment instance) {
      UserPlaylistFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      UserPlaylistFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectShareProvider(instance, CurateModule_ProvideShareProviderFactory.provideShareProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectStationProvider(instance, stationProvider());
      UserPlaylistFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      UserPlaylistFragment_MembersInjector.injectPlaylistProvider(instance, CurateModule_ProvidePlaylistProviderFactory.providePlaylistProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectNetworkProvider(instance, CurateModule_ProvideNetworkProviderFactory.provideNetworkProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  // A subcomponent for PlaylistDetailFragment. It is created with an ExploreModule and caches
  // seven providers to build one ExploreManagerFactory.
  private static final class PlaylistDetailFragmentSubcomponentImpl implements FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent {
    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<ExploreManagerFactory> provideExploreManagerFactoryProvider;

    private final PlaylistDetailFragmentSubcomponentImpl playlistDetailFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Stores the root reference before initialize, which reads its providers.
     */
    private PlaylistDetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, PlaylistDetailFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(exploreModuleParam, fragmentParam);

    }

    /**
     * The six local providers must all exist before the ExploreManagerFactory provider captures
     * them.
     */
    private void initialize(final ExploreModule exploreModuleParam,
        final PlaylistDetailFragment fragmentParam) {
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // Takes thirteen arguments: the module, the Application provider, four unscoped root
      // platform providers, three cached local providers, the root metrics provider, then three
      // more cached local providers.
      this.provideExploreManagerFactoryProvider = SingleCheck.provider(ExploreModule_ProvideExploreManagerFactoryFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, provideNavigationProvider, provideStorageProvider, provideEnvironmentProvider, applicationComponentImpl.provideMetricsProvider, providePlaybackProvider, provideUserSubscriptionProvider, provideCastingProvider));
    }

    @Override
    public void inject(PlaylistDetailFragment fragment) {
      injectPlaylistDetailFragment(fragment);
    }

    /**
     * Sets one field. Its first get() builds the factory and, through its dependencies, the six
     * local providers' values.
     */
    private PlaylistDetailFragment injectPlaylistDetailFragment(PlaylistDetailFragment instance) {
      PlaylistDetailFragment_MembersInjector.injectExploreManagerFactory(instance, provideExploreManagerFactoryProvider.get());
      return instance;
    }
  }

  // A subcomponent for ArtistDetailBrushFragment. It caches seventeen providers and builds both an
  // ExploreManagerFactory and a FeaturedContainer.
  private static final class ArtistDetailBrushFragmentSubcomponentImpl implements FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent {
    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<ExploreManagerFactory> provideExploreManagerFactoryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private final ArtistDetailBrushFragmentSubcomponentImpl artistDetailBrushFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Kept because featuredContainer() calls a module method at injection time.
     */
    private final ExploreModule exploreModule;

    /**
     * Both fields are set before initialize reads the root's providers.
     */
    private ArtistDetailBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, ArtistDetailBrushFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, fragmentParam);

    }

    /**
     * Returns a new FeaturedContainer per call. Its SkyFire, configuration, external action,
     * navigation and casting inputs come from cached providers, while metrics comes from a direct
     * platform module call.
     */
    private FeaturedContainer featuredContainer() {
      return ExploreModule_ProvideFeaturedContainerFactory.provideFeaturedContainer(exploreModule, applicationComponentImpl.application, provideSkyFireProvider.get(), provideSkyFireConfigurationProvider.get(), provideExternalActionProvider.get(), PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule), provideNavigationProvider.get(), provideCastingProvider.get());
    }

    /**
     * The ExploreManagerFactory provider is created after the six providers it captures. The
     * SkyFire provider and the external action provider likewise each follow their own inputs.
     */
    private void initialize(
        final ExploreModule exploreModule,
        final ArtistDetailBrushFragment artistDetailBrushFragment) {
      this.provideNavigationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNavigationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideStorageProvider =
          SingleCheck.provider(
              ExploreModule_ProvideStorageProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider =
          SingleCheck.provider(
              ExploreModule_ProvideEnvironmentProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider =
          SingleCheck.provider(
              ExploreModule_ProvidePlaybackProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUserSubscriptionProvider =
          SingleCheck.provider(
              ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModule));
      this.provideCastingProvider =
          SingleCheck.provider(
              ExploreModule_ProvideCastingProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      // Its navigation and casting inputs are the same cached providers that featuredContainer()
      // reads.
      this.provideExploreManagerFactoryProvider =
          SingleCheck.provider(
              ExploreModule_ProvideExploreManagerFactoryFactory.create(
                  exploreModule,
                  applicationComponentImpl.applicationProvider,
                  applicationComponentImpl.provideAuthenticationProvider,
                  applicationComponentImpl.provideCustomerMetadataProvider,
                  applicationComponentImpl.provideDeviceInfoProvider,
                  applicationComponentImpl.provideBuildInfoProvider,
                  provideNavigationProvider,
                  provideStorageProvider,
                  provideEnvironmentProvider,
                  applicationComponentImpl.provideMetricsProvider,
                  providePlaybackProvider,
                  provideUserSubscriptionProvider,
                  provideCastingProvider));
      this.provideCapabilitiesInfoProvider =
          SingleCheck.provider(
              ExploreModule_ProvideCapabilitiesInfoFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModule));
      this.provideSkillLatencyTrackerProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModule));
      this.provideSkyFireConfigurationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      // Captures playback, capabilities, network interceptor, skill latency and configuration, all
      // assigned above.
      this.provideSkyFireProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkyFireProviderFactory.create(
                  exploreModule,
                  applicationComponentImpl.applicationProvider,
                  applicationComponentImpl.provideAuthenticationProvider,
                  applicationComponentImpl.provideCustomerMetadataProvider,
                  applicationComponentImpl.provideDeviceInfoProvider,
                  applicationComponentImpl.provideBuildInfoProvider,
                  providePlaybackProvider,
                  provideCapabilitiesInfoProvider,
                  provideNetworkInterceptorProvider,
                  provideSkillLatencyTrackerProvider,
                  provideSkyFireConfigurationProvider));
      this.provideLibraryProvider =
          SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNotificationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNotificationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideSharingProvider =
          SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideDownloadProvider =
          SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // Created last; its library, notification, sharing and download inputs are assigned just
      // before it.
      this.provideExternalActionProvider =
          SingleCheck.provider(
              ExploreModule_ProvideExternalActionProviderFactory.create(
                  exploreModule,
                  provideLibraryProvider,
                  provideNavigationProvider,
                  provideNotificationProvider,
                  providePlaybackProvider,
                  provideSharingProvider,
                  provideDownloadProvider));
    }

    @Override
    public void inject(ArtistDetailBrushFragment artistDetailBrushFragment) {
      injectArtistDetailBrushFragment(artistDetailBrushFragment);
    }

    /**
     * Sets two fields. Within this subcomponent, the manager factory and the featured container
     * share the same navigation and casting provider objects.
     */
    private ArtistDetailBrushFragment injectArtistDetailBrushFragment(
        ArtistDetailBrushFragment instance) {
      ArtistDetailBrushFragment_MembersInjector.injectExploreManagerFactory(
          instance, provideExploreManagerFactoryProvider.get());
      ArtistDetailBrushFragment_MembersInjector.injectFeaturedContainer(
          instance, featuredContainer());
      return instance;
    }
  }

  // Made by nowPlayingComponent(); holds only the root reference.
  private static final class NowPlayingComponentFactory implements NowPlayingComponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private NowPlayingComponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Each call builds a new component with new modules, so its DoubleCheck state holders are
     * shared only among objects injected from that one component.
     */
    @Override
    public NowPlayingComponent create() {
      return new NowPlayingComponentImpl(
          applicationComponentImpl, new StarlightModule(), new StageModule());
    }
  }

  // Creates LiveEventDetailFragment subcomponents. Each create() uses a new ALPSModule.
  private static final class LiveEventDetailFragmentSubcomponentFactory
      implements ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LiveEventDetailFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null fragment before any
     * subcomponent is built.
     */
    @Override
    public ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent create(
        LiveEventDetailFragment liveEventDetailFragment) {
      Preconditions.checkNotNull(liveEventDetailFragment);
      return new LiveEventDetailFragmentSubcomponentImpl(
          applicationComponentImpl, new ALPSModule(), liveEventDetailFragment);
    }
  }

  // Creates LyricsCardSelectionFragment subcomponents, each with a new ShareModule.
  private static final class LyricsCardSelectionFragmentSubcomponentFactory
      implements LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LyricsCardSelectionFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before building the subcomponent.
     */
    @Override
    public LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent create(
        LyricsCardSelectionFragment lyricsCardSelectionFragment) {
      Preconditions.checkNotNull(lyricsCardSelectionFragment);
      return new LyricsCardSelectionFragmentSubcomponentImpl(
          applicationComponentImpl, new ShareModule(), lyricsCardSelectionFragment);
    }
  }

  // Creates SharingFragmentV2 subcomponents, each with a new ShareModule.
  private static final class SharingFragmentV2SubcomponentFactory
      implements ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SharingFragmentV2SubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A null fragment fails here with NullPointerException.
     */
    @Override
    public ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent create(
        SharingFragmentV2 sharingFragmentV2) {
      Preconditions.checkNotNull(sharingFragmentV2);
      return new SharingFragmentV2SubcomponentImpl(
          applicationComponentImpl, new ShareModule(), sharingFragmentV2);
    }
  }

  // Creates SharingFragment subcomponents, each with a new ShareModule.
  private static final class SharingFragmentSubcomponentFactory
      implements ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SharingFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A null fragment fails here with NullPointerException.
     */
    @Override
    public ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent create(
        SharingFragment sharingFragment) {
      Preconditions.checkNotNull(sharingFragment);
      return new SharingFragmentSubcomponentImpl(
          applicationComponentImpl, new ShareModule(), sharingFragment);
    }
  }

  // Creates EditCustomerProfileFragment subcomponents. No module is created, because the
  // subcomponent uses only the root's platform module.
  private static final class EditCustomerProfileFragmentSubcomponentFactory
      implements ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EditCustomerProfileFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Checks for null, then passes the fragment and the root reference.
     */
    @Override
    public ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent create(
        EditCustomerProfileFragment editCustomerProfileFragment) {
      Preconditions.checkNotNull(editCustomerProfileFragment);
      return new EditCustomerProfileFragmentSubcomponentImpl(
          applicationComponentImpl, editCustomerProfileFragment);
    }
  }

  // Creates ContactImportWebViewFragment subcomponents, each with a new ConnectModule.
  private static final class ContactImportWebViewFragmentSubcomponentFactory
      implements ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ContactImportWebViewFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A null fragment is rejected before a ConnectModule is made.
     */
    @Override
    public ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent create(
        ContactImportWebViewFragment contactImportWebViewFragment) {
      Preconditions.checkNotNull(contactImportWebViewFragment);
      return new ContactImportWebViewFragmentSubcomponentImpl(
          applicationComponentImpl, new ConnectModule(), contactImportWebViewFragment);
    }
  }

  // Creates SearchHostFragment subcomponents, each with a new FindModule.
  private static final class SearchHostFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchHostFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment, then hands over a fresh FindModule.
     */
    @Override
    public FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent create(
        SearchHostFragment searchHostFragment) {
      Preconditions.checkNotNull(searchHostFragment);
      return new SearchHostFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchHostFragment);
    }
  }

  // Creates SearchGalleryFragment subcomponents, each with a new FindModule.
  private static final class SearchGalleryFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchGalleryFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the new subcomponent's constructor then builds all sixteen
     * providers.
     */
    @Override
    public FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent create(
        SearchGalleryFragment searchGalleryFragment) {
      Preconditions.checkNotNull(searchGalleryFragment);
      return new SearchGalleryFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchGalleryFragment);
    }
  }

  // Creates FindSkyfireFragment subcomponents, each with a new FindModule.
  private static final class FindSkyfireFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindSkyfireFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its seventeen providers.
     */
    @Override
    public FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent create(
        FindSkyfireFragment findSkyfireFragment) {
      Preconditions.checkNotNull(findSkyfireFragment);
      return new FindSkyfireFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), findSkyfireFragment);
    }
  }

  // Creates FindLandingFragment subcomponents, each with a new FindModule.
  private static final class FindLandingFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindLandingFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before the subcomponent builds its sixteen providers.
     */
    @Override
    public FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent create(
        FindLandingFragment findLandingFragment) {
      Preconditions.checkNotNull(findLandingFragment);
      return new FindLandingFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), findLandingFragment);
    }
  }

  // Creates CarModeSearchBrushFragment subcomponents, each with a new FindModule.
  private static final class CarModeSearchBrushFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CarModeSearchBrushFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment. The new subcomponent does no work until inject is called.
     */
    @Override
    public FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent create(
        CarModeSearchBrushFragment carModeSearchBrushFragment) {
      Preconditions.checkNotNull(carModeSearchBrushFragment);
      return new CarModeSearchBrushFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), carModeSearchBrushFragment);
    }
  }

  // Creates SearchBrushFragment subcomponents, each with a new FindModule.
  private static final class SearchBrushFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchBrushFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment. Construction here is cheap, since the subcomponent only stores
     * references.
     */
    @Override
    public FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent create(
        SearchBrushFragment searchBrushFragment) {
      Preconditions.checkNotNull(searchBrushFragment);
      return new SearchBrushFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchBrushFragment);
    }
  }
  // Creates EntityTrackingIntentService subcomponents, each with a new FindModule.
  private static final class EntityTrackingIntentServiceSubcomponentFactory
      implements FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EntityTrackingIntentServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A null service is rejected with NullPointerException.
     */
    @Override
    public FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent create(
        EntityTrackingIntentService instance) {
      Preconditions.checkNotNull(instance);
      return new EntityTrackingIntentServiceSubcomponentImpl(applicationComponentImpl, new FindModule(), instance);
    }
  }

  // Creates FindFilterDialogFragment subcomponents, each with a new FindModule.
  private static final class FindFilterDialogFragmentSubcomponentFactory implements FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindFilterDialogFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A null fragment is rejected before the subcomponent is created.
     */
    @Override
    public FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent create(
        FindFilterDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FindFilterDialogFragmentSubcomponentImpl(applicationComponentImpl, new FindModule(), instance);
    }
  }

  // Creates FindBrushFragment subcomponents without a module.
  private static final class FindBrushFragmentSubcomponentFactory implements FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindBrushFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment, then passes only the root and the fragment.
     */
    @Override
    public FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent create(
        FindBrushFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FindBrushFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  // Creates CastingSkillService subcomponents, each with a new ExploreModule.
  private static final class CastingSkillServiceSubcomponentFactory implements ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CastingSkillServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null service; the subcomponent then builds its six providers.
     */
    @Override
    public ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent create(
        CastingSkillService instance) {
      Preconditions.checkNotNull(instance);
      return new CastingSkillServiceSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates VideoStoryFragmentV2 subcomponents without a module.
  private static final class VideoStoryFragmentV2SubcomponentFactory implements ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoStoryFragmentV2SubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before creating the subcomponent.
     */
    @Override
    public ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent create(
        VideoStoryFragmentV2 instance) {
      Preconditions.checkNotNull(instance);
      return new VideoStoryFragmentV2SubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  // Creates VideoStoryFragment subcomponents, each with a new ExploreModule.
  private static final class VideoStoryFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoStoryFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its thirteen providers.
     */
    @Override
    public ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent create(
        VideoStoryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new VideoStoryFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates WatchSessionService subcomponents, each with a new ExploreModule.
  private static final class WatchSessionServiceSubcomponentFactory implements ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private WatchSessionServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null service; the subcomponent then builds its twelve providers.
     */
    @Override
    public ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent create(
        WatchSessionService instance) {
      Preconditions.checkNotNull(instance);
      return new WatchSessionServiceSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates MultiSelectorTabFragment subcomponents without a module.
  private static final class MultiSelectorTabFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MultiSelectorTabFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before creating the subcomponent.
     */
    @Override
    public ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent create(
        MultiSelectorTabFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MultiSelectorTabFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  // Creates MultiSelectorFragment subcomponents, each with a new ExploreModule.
  private static final class MultiSelectorFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MultiSelectorFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds seventeen providers.
     */
    @Override
    public ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent create(
        MultiSelectorFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MultiSelectorFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates SelectionFragment subcomponents, each with a new ExploreModule.
  private static final class SelectionFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SelectionFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its three providers.
     */
    @Override
    public ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent create(
        SelectionFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SelectionFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates DetailFragment subcomponents, each with a new ExploreModule.
  private static final class DetailFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DetailFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its seventeen providers.
     */
    @Override
    public ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent create(
        DetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DetailFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates VideoQueueActivity subcomponents, each with a new ExploreModule.
  private static final class VideoQueueActivitySubcomponentFactory implements ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoQueueActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null activity with NullPointerException.
     */
    @Override
    public ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent create(
        VideoQueueActivity instance) {
      Preconditions.checkNotNull(instance);
      return new VideoQueueActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates GalleryFragment subcomponents, each with a new ExploreModule.
  private static final class GalleryFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private GalleryFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before any provider is built.
     */
    @Override
    public ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent create(
        GalleryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GalleryFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates AmpPlaybackActivity subcomponents, each with a new ExploreModule.
  private static final class AmpPlaybackActivitySubcomponentFactory implements ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AmpPlaybackActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null activity with NullPointerException.
     */
    @Override
    public ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent create(
        AmpPlaybackActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AmpPlaybackActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates LiveStreamActivity subcomponents, each with a new ExploreModule.
  private static final class LiveStreamActivitySubcomponentFactory implements ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LiveStreamActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null activity before building the subcomponent.
     */
    @Override
    public ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent create(
        LiveStreamActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LiveStreamActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates StageSwipeablePagesFragment subcomponents, each with a new ExploreModule.
  private static final class StageSwipeablePagesFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private StageSwipeablePagesFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException.
     */
    @Override
    public ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent create(
        StageSwipeablePagesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new StageSwipeablePagesFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates SwipeablePagesFragment subcomponents, each with a new ExploreModule.
  private static final class SwipeablePagesFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SwipeablePagesFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before building the subcomponent.
     */
    @Override
    public ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent create(
        SwipeablePagesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SwipeablePagesFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates PlaybackFragment subcomponents, each with a new ExploreModule.
  private static final class PlaybackFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaybackFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException.
     */
    @Override
    public ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent create(
        PlaybackFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PlaybackFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  // Creates PlaylistIntentReceiverService subcomponents, each with a new CurateModule.
  private static final class PlaylistIntentReceiverServiceSubcomponentFactory implements CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistIntentReceiverServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null service before creating the subcomponent.
     */
    @Override
    public CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent create(
        PlaylistIntentReceiverService instance) {
      Preconditions.checkNotNull(instance);
      return new PlaylistIntentReceiverServiceSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  // Creates TemplateFragment subcomponents without a module.
  private static final class TemplateFragmentSubcomponentFactory implements CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TemplateFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException.
     */
    @Override
    public CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent create(
        TemplateFragment instance) {
      Preconditions.checkNotNull(instance);
      return new TemplateFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  // Creates MySoundtrackFragment subcomponents, each with a new CurateModule.
  private static final class MySoundtrackFragmentSubcomponentFactory implements CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MySoundtrackFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before creating the subcomponent.
     */
    @Override
    public CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent create(
        MySoundtrackFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MySoundtrackFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  // Creates PersonalizedPlaylistsFragment subcomponents, each with a new CurateModule.
  private static final class PersonalizedPlaylistsFragmentSubcomponentFactory implements CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PersonalizedPlaylistsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException.
     */
    @Override
    public CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent create(
        PersonalizedPlaylistsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PersonalizedPlaylistsFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  // Creates PlaylistRecsSeeMoreFragment subcomponents, each with a new CurateModule.
  private static final class PlaylistRecsSeeMoreFragmentSubcomponentFactory implements CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistRecsSeeMoreFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment before creating the subcomponent.
     */
    @Override
    public CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent create(
    PlaylistRecsSeeMoreFragment playlistRecsSeeMoreFragment) {
      Preconditions.checkNotNull(playlistRecsSeeMoreFragment);
      return new PlaylistRecsSeeMoreFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), playlistRecsSeeMoreFragment);
    }
  }
  // Collects the one required input, the Application, and builds the root component.
  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Null until application() is called; build() checks it.
     */
    private Application application;

    /**
     * Rejects null at once with NullPointerException. Calling it again replaces the stored
     * Application.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if application() was never called. Each
     * build() creates new modules and a new root component, so building twice gives two
     * independent graphs.
     */
    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ApplicationComponentImpl(new CarDetectorModule(), new PlatformProvidersModule(), application);
    }
  }

  // Creates UserPlaylistsFragment subcomponents, each with a new CurateModule.
  private static final class UserPlaylistsFragmentSubcomponentFactory implements CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UserPlaylistsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment, then builds the subcomponent.
     */
    @Override
    public CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent create(
    UserPlaylistsFragment userPlaylistsFragment) {
      Preconditions.checkNotNull(userPlaylistsFragment);
      return new UserPlaylistsFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), userPlaylistsFragment);
    }
  }

  // Creates UserPlaylistFragment subcomponents, each with a new CurateModule.
  private static final class UserPlaylistFragmentSubcomponentFactory implements CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UserPlaylistFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException.
     */
    @Override
    public CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent create(
    UserPlaylistFragment userPlaylistFragment) {
      Preconditions.checkNotNull(userPlaylistFragment);
      return new UserPlaylistFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), userPlaylistFragment);
    }
  }

  // Creates PlaylistDetailFragment subcomponents. It supplies a new ExploreModule, not a fragment
  // module.
  private static final class PlaylistDetailFragmentSubcomponentFactory implements FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistDetailFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its seven providers.
     */
    @Override
    public FragmentModule_PlaylistDetailFragment.PlaylistDetailFragmentSubcomponent create(
    PlaylistDetailFragment playlistDetailFragment) {
      Preconditions.checkNotNull(playlistDetailFragment);
      return new PlaylistDetailFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), playlistDetailFragment);
    }
  }

  // Creates ArtistDetailBrushFragment subcomponents, each with a new ExploreModule.
  private static final class ArtistDetailBrushFragmentSubcomponentFactory implements FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ArtistDetailBrushFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Rejects a null fragment; the subcomponent then builds its seventeen providers.
     */
    @Override
    public FragmentModule_ArtistDetailBrushFragment.ArtistDetailBrushFragmentSubcomponent create(
    ArtistDetailBrushFragment artistDetailBrushFragment) {
      Preconditions.checkNotNull(artistDetailBrushFragment);
      return new ArtistDetailBrushFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), artistDetailBrushFragment);
    }
  }
}
