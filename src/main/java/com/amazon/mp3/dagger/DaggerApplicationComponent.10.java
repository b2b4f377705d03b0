package com.amazon.mp3.dagger;

import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideChromeProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideContextMenuProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExplicitFilterProviderFactory;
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
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideWakeWordProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.BaseExploreActivity_MembersInjector;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.amazon.music.skyfire.ui.fragment.MusicHomeFragment_MembersInjector;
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
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one subcomponent implementation per Explore screen type. Each builds its own provider
 * graph from an ExploreModule and the parent ApplicationComponentImpl, so nothing cached here is
 * shared between two subcomponent instances.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent {

    /**
     * Injects a VideoQueueActivity. A new instance has its own SingleCheck caches, so two
     * activities injected through two subcomponents get separate StorageProvider, PlaybackProvider
     * and other instances.
     */
    private static final class VideoQueueActivitySubcomponentImpl implements ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private VideoQueueActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, VideoQueueActivity videoQueueActivityParam) {

            // Must be assigned before initialize runs, because initialize reads
            // applicationComponentImpl.applicationProvider. In the other order that read would hit
            // a null field and throw NullPointerException.
            this.applicationComponentImpl = applicationComponentImpl;

            // Only builds Provider wrappers. No module method runs until the first get() during
            // injection.
            initialize(exploreModuleParam, videoQueueActivityParam);
        }

        /**
         * Each of these is set once in initialize and then only read. They are not final only
         * because they are assigned outside the constructor.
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
         * Assignment order matters. A Provider passed into another factory is read from its field
         * at the moment of the call, so every dependency must be assigned before the line that
         * passes it on. The activity parameter is not read here.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ExploreModule exploreModuleParam,
                                   final VideoQueueActivity videoQueueActivityParam) {
            // SingleCheck memoizes the first value the factory returns. Later get() calls on this
            // subcomponent reuse it instead of calling the module again. It is plain lazy
            // initialization without a lock, so concurrent first calls may run the factory more
            // than once.
            this.provideStorageProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideStorageProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            this.provideEnvironmentProvider =
                    SingleCheck.provider(
                            ExploreModule_ProvideEnvironmentProviderFactory.create(
                                    exploreModuleParam, applicationComponentImpl.applicationProvider));

            // This factory takes only the module, unlike storage and environment, which also need
            // the application provider.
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

            // Must stay after library, navigation, notification, playback, sharing and download.
            // Moving it earlier would hand the factory null fields, and it would then fail on its
            // first get(). Because those inputs are the memoized wrappers, the
            // ExternalActionProvider sees the same instances that are injected into the activity.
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

        /**
         * Entry point for member injection. The instance returned by the helper is discarded.
         */
        @Override
        public void inject(VideoQueueActivity videoQueueActivity) {
            injectVideoQueueActivity(videoQueueActivity);
        }


        /**
         * Fills the BaseExploreActivity members of the activity. Calling it twice reuses the
         * memoized Explore providers, but calls the platform module methods again.
         */
        private VideoQueueActivity injectVideoQueueActivity(VideoQueueActivity instance) {
            // The platform providers are taken by calling the module method directly rather than
            // through a Provider field. Every injection therefore runs the module method again,
            // and any caching is up to the module itself.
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
            // The first get() on each wrapper is where the module actually builds the object.
            // Failures in a provide method surface here, during injection, not at construction.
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
            // Its first get() also resolves library, navigation, notification, playback, sharing
            // and download, so those are built even if nothing else asked for them yet.
            BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            // Returns the same PlaybackProvider that was passed to the ExternalActionProvider
            // above, because both go through one SingleCheck wrapper.
            BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            // Returned so callers could chain. inject ignores it.
            return instance;
        }
    }

    /**
     * Injects a GalleryFragment. Its graph is larger than the activity graphs because it also
     * builds the SkyFire provider and its network, capability, latency and configuration inputs.
     */
    private static final class GalleryFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent {
        private final GalleryFragmentSubcomponentImpl galleryFragmentSubcomponentImpl = this;

        /**
         * Kept as a field, unlike in the activity subcomponents, because elementBindingProvider()
         * needs the module after initialize has returned.
         */
        private final ExploreModule exploreModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The field assignments must precede initialize, which reads
         * applicationComponentImpl.applicationProvider.
         */
        private GalleryFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, GalleryFragment galleryFragmentParam) {

            this.applicationComponentImpl = applicationComponentImpl;
            this.exploreModule = exploreModuleParam;
            initialize(exploreModuleParam, galleryFragmentParam);
        }

        /**
         * Not wrapped in SingleCheck, so the module method runs on every call. Its three inputs
         * are still the memoized instances, and it is only called once per injectGalleryFragment.
         */
        private ElementBindingProvider elementBindingProvider() {
            return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(
                    exploreModule,
                    provideUserSubscriptionProvider.get(),
                    provideStyleSheetProvider.get(),
                    provideDownloadProvider.get());
        }

        /**
         * Set once in initialize and only read afterwards. The style sheet, subscription and
         * download wrappers also feed elementBindingProvider().
         */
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
         * As in the activity subcomponents, each Provider must be assigned before any later
         * factory that receives it. The fragment parameter is not read here.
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

            // Depends on the six wrappers assigned just above. Keep it after them.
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

            // Capabilities, interceptor, latency tracker and configuration are inputs to the
            // SkyFire provider below, so they must be assigned first.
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

            // Mixes application-level Provider fields (authentication, customer metadata, device
            // info, build info) with this subcomponent's wrappers. Only the latter are scoped to
            // this fragment's subcomponent. The playback instance it receives is the same one
            // injected into the fragment and into the ExternalActionProvider.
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
         * Sets the TemplateFragment members, then the MusicHomeFragment chrome provider. Each
         * get() here may be the first one, so construction errors from the module appear during
         * this call.
         */
        private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
            TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            // Builds a fresh ElementBindingProvider from the module each time this runs, rather
            // than reusing a cached one.
            TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
            TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
            // The first get() here also resolves playback, capabilities, interceptor, latency
            // tracker and configuration, plus the four application-level platform providers.
            TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
            TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
            TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
            TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
            TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
            TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
            // Same SkillLatencyTracker instance that was passed into the SkyFire provider, since
            // both use one SingleCheck wrapper.
            TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
            // The only member set through the MusicHomeFragment injector. All others come from
            // TemplateFragment_MembersInjector.
            MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
            return instance;
        }
    }

    /**
     * Builds the same set of Explore bindings as the VideoQueueActivity subcomponent, in the same
     * order. A binding added to one activity graph is not seen by the other.
     */
    private static final class AmpPlaybackActivitySubcomponentImpl implements ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent {
        private final AmpPlaybackActivitySubcomponentImpl ampPlaybackActivitySubcomponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * applicationComponentImpl must be assigned before initialize, which reads its
         * applicationProvider.
         */
        private AmpPlaybackActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, AmpPlaybackActivity ampPlaybackActivityParam) {

            this.applicationComponentImpl = applicationComponentImpl;

            initialize(exploreModuleParam, ampPlaybackActivityParam);
        }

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
         * ExternalActionProvider must remain the last assignment, because it receives six of the
         * wrappers assigned above.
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

            // Moving this above any of its six inputs would pass null Provider references into the
            // factory.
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

        /**
         * Delegates member injection of the activity. As with the other subcomponents, objects are
         * built lazily on the first get() during that injection.
         */
        @Override
        public void inject(AmpPlaybackActivity ampPlaybackActivity) {
            injectAmpPlaybackActivity(ampPlaybackActivity);
        }

    }
}
