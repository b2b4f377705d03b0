package com.amazon.mp3.dagger;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateModule;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideFeatureFlagProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideOverflowMenuProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideRequestInterceptorFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideSubscriptionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideAnimationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSharingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStorageProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.curate.data.PlaylistIntentReceiverService_MembersInjector;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.skyfire.views.TemplateFragment;
import com.amazon.music.curate.view.MySoundtrackFragment;
import com.amazon.music.curate.view.MySoundtrackFragment_MembersInjector;
import com.amazon.music.explore.fragment.BaseExploreFragment_MembersInjector;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the Android subcomponents for the Explore and Curate screens. Each subcomponent keeps a
 * reference to an ApplicationComponentImpl and reads its application, applicationProvider and
 * platformProvidersModule from there.
 */
public final class DaggerApplicationComponent {

    /**
     * Injects a SwipeablePagesFragment. The Explore bindings it holds are cached per instance of
     * this class, not per application.
     */
    private static final class SwipeablePagesFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent {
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

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Wires every Explore binding once, before any injection. The fragment parameter takes no
         * part in the wiring, so the providers depend only on the module and the parent's
         * applicationProvider.
         */
        private void initialize(final ExploreModule exploreModule, final SwipeablePagesFragment swipeablePagesFragmentParam) {
            // Each binding is wrapped in SingleCheck, so its first get() result is cached and
            // reused for the rest of this subcomponent's life. The cache is per subcomponent
            // instance, so two fragments injected through two subcomponents get separate objects.
            // SingleCheck takes no lock, so concurrent first calls may each build a value.
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
            // The six providers passed here are the cached wrappers assigned just above, not fresh
            // factories, so the ExternalActionProvider is built on the same Library, Navigation,
            // Notification, Playback, Sharing and Download instances that this subcomponent hands
            // out elsewhere. This line must stay after those six assignments: create() captures
            // the field values as they are at this moment, and moving it earlier would capture
            // null.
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
         * Sets the fourteen BaseExploreFragment members in a fixed order and returns the same
         * instance it was given. Cached bindings come from this subcomponent; authentication,
         * customer metadata, device info, build info and metrics come from the parent on each
         * call.
         */
        private SwipeablePagesFragment injectSwipeablePagesFragment(SwipeablePagesFragment instance) {
            // The platform bindings here are not held in a cached provider. Each injection calls
            // the module method again on the parent's platformProvidersModule, and whatever that
            // method returns is passed straight through.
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

    /**
     * Injects a PlaybackFragment. Its wiring matches the Swipeable pages subcomponent binding for
     * binding, but the two keep separate caches, so they never share instances.
     */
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

        private PlaybackFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, PlaybackFragment playbackFragmentParam) {
            // Must be assigned before initialize runs, because initialize reads the parent's
            // applicationProvider through this field.
            this.applicationComponentImpl = applicationComponentImpl;
            initialize(exploreModuleParam, playbackFragmentParam);
        }

        /**
         * Called from the constructor, after applicationComponentImpl is set. The providers on
         * application-dependent lines read applicationComponentImpl.applicationProvider, so that
         * field must be assigned before this call.
         */
        private void initialize(final ExploreModule exploreModule, final PlaybackFragment playbackFragmentParam) {
            // Each provider is cached per subcomponent instance by SingleCheck, so every fragment
            // injected through its own subcomponent gets its own set of these objects.
            this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
            this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
            this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
            // Same rule as the Swipeable pages subcomponent. The six providers captured here must
            // already be assigned, and because they are the cached wrappers, the external action
            // provider shares their instances with the fields injected later.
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
         * Fills the same fourteen BaseExploreFragment members as the Swipeable pages subcomponent,
         * with the same split between cached local bindings and direct platform calls.
         */
        private PlaybackFragment injectPlaybackFragment(PlaybackFragment instance) {
            // The platform providers come straight from the parent's module on every injection,
            // with no caching in this subcomponent.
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

    /**
     * Injects a PlaylistIntentReceiverService. It holds no cached providers, so each injection
     * builds its values anew from curateModule and the parent's application.
     */
    private static final class PlaylistIntentReceiverServiceSubcomponentImpl implements CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent {
        private final PlaylistIntentReceiverServiceSubcomponentImpl playlistIntentReceiverServiceSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final CurateModule curateModule;

        /**
         * The service parameter is not stored. Only the parent and the module are kept for later
         * injections.
         */
        private PlaylistIntentReceiverServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PlaylistIntentReceiverService playlistIntentReceiverServiceParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.curateModule = curateModuleParam;
        }

        /**
         * Not cached. Every call builds the interceptor through the module method with the
         * parent's application, so each injected service gets whatever that method returns on that
         * call.
         */
        private RequestInterceptor requestInterceptor() {
            return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
        }

        @Override
        public void inject(PlaylistIntentReceiverService playlistIntentReceiverService) {
            injectPlaylistIntentReceiverService(playlistIntentReceiverService);
        }

        /**
         * Sets only the request interceptor and the feature flag provider, both taken from
         * curateModule. No Explore or platform bindings reach this service.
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

    /**
     * Injects a MySoundtrackFragment. Like the service subcomponent, it keeps only the module and
     * the parent, with no cached providers.
     */
    private static final class MySoundtrackFragmentSubcomponentImpl implements CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent {
        private final MySoundtrackFragmentSubcomponentImpl mySoundtrackFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final CurateModule curateModule;

        /**
         * The fragment parameter is not kept; injection relies only on the parent and
         * curateModule.
         */
        private MySoundtrackFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, MySoundtrackFragment mySoundtrackFragmentParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.curateModule = curateModuleParam;
        }

        /**
         * Not cached. Each call asks the module for an interceptor built with the parent's
         * application.
         */
        private RequestInterceptor requestInterceptor() {
            return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
        }

        /**
         * Like requestInterceptor, this calls the module method on each call and does not reuse
         * the result.
         */
        private OverflowMenuProvider overflowMenuProvider() {
            return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
        }

        @Override
        public void inject(MySoundtrackFragment mySoundtrackFragment) {
            injectMySoundtrackFragment(mySoundtrackFragment);
        }

        /**
         * Every value comes from a direct module call on this injection, so none of them is shared
         * through a cache with other fragments. Only the device info provider comes from the
         * parent's platform module; the rest come from curateModule.
         */
        private MySoundtrackFragment injectMySoundtrackFragment(MySoundtrackFragment instance) {
            MySoundtrackFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
            MySoundtrackFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
            MySoundtrackFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
            // This is the one binding taken from the parent's platformProvidersModule instead of
            // curateModule.
            MySoundtrackFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
            MySoundtrackFragment_MembersInjector.injectNavigationProvider(instance, CurateModule_ProvideNavigationProviderFactory.provideNavigationProvider(curateModule));
            MySoundtrackFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
            return instance;
        }
    }

    private static final class PersonalizedPlaylistsFragmentSubcomponentImpl implements CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent {
        private final PersonalizedPlaylistsFragmentSubcomponentImpl personalizedPlaylistsFragmentSubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;
    }
}
