package com.amazon.mp3.dagger;
import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.casting.CastingSkillService_MembersInjector;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideAnimationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExternalActionProviderFactory;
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
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.mp3.video.stories.BaseVideoStoryFragment_MembersInjector;
import com.amazon.mp3.video.stories.VideoStoryFragment;
import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2;
import com.amazon.mp3.watch.WatchSessionService;
import com.amazon.mp3.watch.WatchSessionService_MembersInjector;
import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment;
import com.amazon.music.skyfire.ui.providers.ChromeProvider;
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one implementation per subcomponent. Each keeps a reference to the application component
 * it was made from, and reads the application-level providers from that component.
 */
public final class DaggerApplicationComponent {

    /**
     * Supplies the casting skill service with a SkyFireProvider, built from explore-module
     * bindings plus the application component's platform providers.
     */
    private static final class CastingSkillServiceSubcomponentImpl implements ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent {

        private final ApplicationComponentImpl applicationComponentImpl;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

        /**
         * Wraps every binding in SingleCheck. The first get() creates the object, and later calls
         * return it for as long as this subcomponent lives. Two threads racing on the first get()
         * may each run the factory and receive different objects. The service parameter is not
         * used.
         */
        private void initialize(final ExploreModule exploreModuleParam, final CastingSkillService castingSkillServiceParam) {
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            // Must stay after the five assignments above it. The factory is handed the current
            // values of those fields, so moving this line up would pass null for the playback,
            // capabilities, interceptor, latency tracker and configuration providers. The
            // authentication, customer metadata, device info and build info providers come from
            // the application component, so every subcomponent built from it shares them.
            this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
        }

        @Override
        public void inject(CastingSkillService castingSkillServiceParam) {
            this.injectCastingSkillService(castingSkillServiceParam);
        }

        private CastingSkillService injectCastingSkillService(CastingSkillService castingSkillServiceParam) {
            // The first call creates the SkyFire provider, and later injections through this
            // subcomponent reuse that object.
            CastingSkillService_MembersInjector.injectSkyFireProvider(castingSkillServiceParam, this.provideSkyFireProvider.get());
            return castingSkillServiceParam;
        }
    }

    private static final class VideoStoryFragmentV2SubcomponentImpl implements ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent {

        private final VideoStoryFragmentV2SubcomponentImpl videoStoryFragmentV2SubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Only keeps the application component; there are no bindings to set up.
         */
        private VideoStoryFragmentV2SubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, VideoStoryFragmentV2 videoStoryFragmentV2Param) {
            this.applicationComponentImpl = applicationComponentImplParam;
        }

        @Override
        public void inject(VideoStoryFragmentV2 videoStoryFragmentV2Param) {}
    }

    /**
     * Fills the fields that BaseVideoStoryFragment_MembersInjector sets. It mixes
     * subcomponent-cached explore bindings with platform bindings fetched fresh on each call.
     */
    private static final class VideoStoryFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent {

        private final VideoStoryFragmentSubcomponentImpl videoStoryFragmentSubcomponentImpl = this;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private Provider<StorageProvider> provideStorageProvider;

        private Provider<EnvironmentProvider> provideEnvironmentProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<CastingProvider> provideCastingProvider;

        private Provider<AnimationProvider> provideAnimationProvider;

        private Provider<StyleSheetProvider> provideStyleSheetProvider;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * All provider fields are assigned before the constructor returns, so inject() never sees
         * a null provider.
         */
        private VideoStoryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, ExploreModule exploreModuleParam, VideoStoryFragment videoStoryFragmentParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
            initialize(exploreModuleParam, videoStoryFragmentParam);
        }

        /**
         * Caching is per subcomponent instance. A second VideoStoryFragmentSubcomponentImpl builds
         * its own providers, so its fragment gets different objects from this one. Objects are
         * created on first get(), not here.
         */
        private void initialize(final ExploreModule exploreModuleParam, final VideoStoryFragment videoStoryFragmentParam) {
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
            // Must follow the six assignments it reads, since reordering would pass null.
            // injectVideoStoryFragment also reads providePlaybackProvider and
            // provideSharingProvider directly, so the action provider and the fragment are handed
            // the same cached bindings.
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
         * Returns the fragment it was given; inject() discards the return value.
         */
        private VideoStoryFragment injectVideoStoryFragment(VideoStoryFragment videoStoryFragmentParam) {
            // Platform bindings are fetched from the module directly on every injection, not
            // through a cached provider. Whether two injections share an object therefore depends
            // on PlatformProvidersModule.
            BaseVideoStoryFragment_MembersInjector.injectAuthenticationProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectCustomerMetadataProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectDeviceInfoProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(this.applicationComponentImpl.platformProvidersModule));
            BaseVideoStoryFragment_MembersInjector.injectBuildInfoProvider(videoStoryFragmentParam, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(this.applicationComponentImpl.platformProvidersModule));
            // These get() calls return the objects cached in initialize. Calling inject twice on
            // this subcomponent hands both fragments the same instances.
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

    /**
     * Gives the watch session service its SkyFire, external action and playback providers. The
     * dependency chains match those built for the casting service and the video story fragment,
     * but the instances are separate.
     */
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

        private Provider<SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The ExploreModule is used only inside initialize and is not kept afterward.
         */
        private WatchSessionServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, ExploreModule exploreModuleParam, WatchSessionService watchSessionServiceParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
            initialize(exploreModuleParam, watchSessionServiceParam);
        }

        private void initialize(final ExploreModule exploreModuleParam, final WatchSessionService watchSessionServiceParam) {
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            // The casting service's ordering rule applies here too: each subcomponent provider
            // passed here must already be assigned, or the factory receives null.
            this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
            // Must follow the six assignments it reads. This providePlaybackProvider field is the
            // same one given to the SkyFire factory and read by injectWatchSessionService, so all
            // three draw on one cached playback binding.
            this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
        }

        @Override
        public void inject(WatchSessionService watchSessionServiceParam) {
            this.injectWatchSessionService(watchSessionServiceParam);
        }

        private WatchSessionService injectWatchSessionService(WatchSessionService watchSessionServiceParam) {
            // The three bindings are separate fields, but the SkyFire and external action
            // factories were both handed this subcomponent's providePlaybackProvider as well.
            WatchSessionService_MembersInjector.injectSkyFireProvider(watchSessionServiceParam, this.provideSkyFireProvider.get());
            WatchSessionService_MembersInjector.injectExternalActionProvider(watchSessionServiceParam, this.provideExternalActionProvider.get());
            WatchSessionService_MembersInjector.injectPlaybackProvider(watchSessionServiceParam, this.providePlaybackProvider.get());
            return watchSessionServiceParam;
        }
    }

    private static final class MultiSelectorTabFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent {

        private final MultiSelectorTabFragmentSubcomponentImpl multiSelectorTabFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Only keeps the application component; there are no bindings to set up.
         */
        private MultiSelectorTabFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImplParam, MultiSelectorTabFragment multiSelectorTabFragmentParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
        }

        @Override
        public void inject(MultiSelectorTabFragment multiSelectorTabFragmentParam) {}
    }

    /**
     * Declares providers for the multi-selector fragment, including context menu, chrome and user
     * subscription bindings that no other subcomponent here declares. Unlike the others, it keeps
     * the ExploreModule as a field.
     */
    private static final class MultiSelectorFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent {

        private final MultiSelectorFragmentSubcomponentImpl multiSelectorFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final ExploreModule exploreModule;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<LibraryProvider> provideLibraryProvider;

        private Provider<NavigationProvider> provideNavigationProvider;

        private Provider<NotificationProvider> provideNotificationProvider;

        private Provider<SharingProvider> provideSharingProvider;

        private Provider<DownloadProvider> provideDownloadProvider;

        /**
         * Depends on the library, navigation, notification, playback, sharing and download
         * providers declared above it.
         */
        private Provider<ExternalActionProvider> provideExternalActionProvider;

        private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

        private Provider<UpsellProvider> provideUpsellProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        /**
         * Declared after the playback, capabilities, interceptor, latency tracker and
         * configuration providers it would depend on, as in the casting service.
         */
        private Provider<SkyFireProvider> provideSkyFireProvider;

        private Provider<ContextMenuProvider> provideContextMenuProvider;

        private Provider<ChromeProvider> provideChromeProvider;

        private Provider<StyleSheetProvider> provideStyleSheetProvider;

    }
}
