package com.amazon.mp3.dagger;

import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.dagger.FindModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideChromeProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideContextMenuProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNetworkInterceptorFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchFeaturesProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSharingProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkillLatencyTrackerFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkyFireConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSkyFireProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.find.view.FindLandingFragment;
import com.amazon.music.find.fragment.FindSkyfireFragment;
import com.amazon.music.find.fragment.FindSkyfireFragment_MembersInjector;
import com.amazon.music.find.fragment.SearchGalleryFragment;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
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
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one subcomponent per Find fragment type. Each subcomponent builds its own provider graph
 * from a FindModule, and takes the application, authentication, customer metadata, device info and
 * build info providers from the ApplicationComponentImpl it is given.
 */
public final class DaggerApplicationComponent {

    /**
     * Every provider field here is wrapped in SingleCheck, so each binding is created at most once
     * per subcomponent instance and then reused. A second subcomponent gets a second, separate set
     * of instances.
     */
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
        private final FindModule findModule;
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * applicationComponentImpl must be assigned before initialize runs, because initialize
         * reads applicationProvider and other providers from it. Setting it later would leave
         * those reads on a null reference.
         */
        private FindLandingFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindLandingFragment fragment) {
            this.applicationComponentImpl = applicationComponentImpl;
            // Kept for elementBindingProvider(), which calls the module directly after
            // construction rather than going through a stored provider.
            this.findModule = findModuleParam;
            initialize(findModuleParam, fragment);
        }

        /**
         * Not memoized. Each call builds a new ElementBindingProvider, but its three inputs come
         * from SingleCheck providers, so every instance shares the same subscription, style sheet
         * and download objects.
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
         * Assignment order is a dependency order. provideExternalActionProvider and
         * provideSkyFireProvider receive earlier fields as arguments, and a field read before its
         * assignment is passed as null. Keep every provider above the ones that consume it.
         */
        private void initialize(final FindModule findModuleParam, final FindLandingFragment fragment) {
            // SingleCheck memoizes with plain lazy initialization, not a lock. Under concurrent
            // first access the factory may run more than once, though callers still get a single
            // cached value afterwards.
            this.provideStyleSheetProvider = SingleCheck.provider(FindModule_ProvideStyleSheetProviderFactory.create(findModuleParam));
            this.provideUserSubscriptionProvider = SingleCheck.provider(FindModule_ProvideUserSubscriptionProviderFactory.create(findModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(FindModule_ProvideDownloadProviderFactory.create(findModuleParam));
            this.provideLibraryProvider = SingleCheck.provider(FindModule_ProvideLibraryProviderFactory.create(findModuleParam));
            // Navigation, notification, playback, capabilities, configuration and SkyFire bindings
            // depend on the application provider, so they can only be built once
            // applicationComponentImpl is set.
            this.provideNavigationProvider = SingleCheck.provider(FindModule_ProvideNavigationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(FindModule_ProvideNotificationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(FindModule_ProvidePlaybackProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(FindModule_ProvideSharingProviderFactory.create(findModuleParam));
            // Needs library, navigation, notification, playback, sharing and download to be
            // assigned already. These fields are passed as Provider objects, so the instances are
            // not created until this provider is first resolved.
            this.provideExternalActionProvider = SingleCheck.provider(FindModule_ProvideExternalActionProviderFactory.create(findModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(FindModule_ProvideCapabilitiesInfoFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(FindModule_ProvideNetworkInterceptorFactory.create(findModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(FindModule_ProvideSkillLatencyTrackerFactory.create(findModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(FindModule_ProvideSkyFireConfigurationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            // Consumes five application-level providers plus playback, capabilities, network
            // interceptor, latency tracker and configuration from this subcomponent. All five
            // local inputs must be assigned above this line. The playback instance used here is
            // the same one injected into the fragment.
            this.provideSkyFireProvider = SingleCheck.provider(FindModule_ProvideSkyFireProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideContextMenuProvider = SingleCheck.provider(FindModule_ProvideContextMenuProviderFactory.create(findModuleParam));
            this.provideUpsellProvider = SingleCheck.provider(FindModule_ProvideUpsellProviderFactory.create(findModuleParam));
        }
    }

    /**
     * Same provider graph as the landing subcomponent, plus a chrome provider and an unmemoized
     * SearchFeaturesProvider for the members that FindSkyfireFragment adds.
     */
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
        private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;
        private final FindSkyfireFragmentSubcomponentImpl findSkyfireFragmentSubcomponentImpl = this;
        private final FindModule findModule;
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Same ordering rule as the landing subcomponent: store applicationComponentImpl and
         * findModule first, then initialize.
         */
        private FindSkyfireFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindSkyfireFragment fragment) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
            initialize(findModuleParam, fragment);
        }

        /**
         * Builds a new instance on every call. Its dependencies are the shared SingleCheck
         * instances of this subcomponent.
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
         * Not memoized, and it reads application directly rather than through applicationProvider.
         * Each call passes the same application object, but returns a new SearchFeaturesProvider.
         */
        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(
                findModule, applicationComponentImpl.application
            );
        }

        /**
         * Same dependency order as the landing subcomponent. The chrome provider has no local
         * inputs, so it can go last.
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
            this.provideChromeProvider = SingleCheck.provider(FindModule_ProvideChromeProviderFactory.create(findModuleParam));
        }

        /**
         * Injects members into a fragment that already exists. Each call overwrites the fragment's
         * fields, but the same cached providers are reused.
         */
        @Override
        public void inject(FindSkyfireFragment fragment) {
            injectFindSkyfireFragment(fragment);
        }

        /**
         * Supertype members are injected first, then MusicHomeFragment's chrome provider, then
         * FindSkyfireFragment's own search features. Returns the instance it was given.
         */
        private FindSkyfireFragment injectFindSkyfireFragment(FindSkyfireFragment instance) {
            // Each get() returns this subcomponent's cached instance. As a result, the playback,
            // navigation and SkyFire objects the fragment sees are the same ones wired into
            // ExternalActionProvider and SkyFireProvider.
            TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
            // A fresh ElementBindingProvider per injection, built from the shared subscription,
            // style sheet and download instances.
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
            // A fresh SearchFeaturesProvider per injection; nothing caches it between calls.
            FindSkyfireFragment_MembersInjector.injectSearchFeaturesProvider(instance, searchFeaturesProvider());
            return instance;
        }
    }

    /**
     * Injects only the TemplateFragment members. No chrome or search features provider is set on
     * SearchGalleryFragment.
     */
    private static final class SearchGalleryFragmentSubcomponentImpl
    implements FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent {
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
        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(SearchGalleryFragment fragment) {
            injectSearchGalleryFragment(fragment);
        }

        /**
         * Injection follows the same field order as the TemplateFragment part of the Skyfire
         * injector. Each get() returns the instance cached in this subcomponent.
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
         * Same provider order and dependency rules as the other two subcomponents.
         * provideExternalActionProvider and provideSkyFireProvider must stay below every field
         * they take as an argument.
         */
        private void initialize(final FindModule findModuleParam, final SearchGalleryFragment fragment) {
            this.provideStyleSheetProvider = SingleCheck.provider(FindModule_ProvideStyleSheetProviderFactory.create(findModuleParam));
            this.provideUserSubscriptionProvider = SingleCheck.provider(FindModule_ProvideUserSubscriptionProviderFactory.create(findModuleParam));
            this.provideDownloadProvider = SingleCheck.provider(FindModule_ProvideDownloadProviderFactory.create(findModuleParam));
            this.provideLibraryProvider = SingleCheck.provider(FindModule_ProvideLibraryProviderFactory.create(findModuleParam));
            this.provideNavigationProvider = SingleCheck.provider(FindModule_ProvideNavigationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNotificationProvider = SingleCheck.provider(FindModule_ProvideNotificationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.providePlaybackProvider = SingleCheck.provider(FindModule_ProvidePlaybackProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideSharingProvider = SingleCheck.provider(FindModule_ProvideSharingProviderFactory.create(findModuleParam));
            // Reads six provider fields assigned above. Moving it earlier would pass null
            // providers into the factory.
            this.provideExternalActionProvider = SingleCheck.provider(FindModule_ProvideExternalActionProviderFactory.create(findModuleParam, this.provideLibraryProvider, this.provideNavigationProvider, this.provideNotificationProvider, this.providePlaybackProvider, this.provideSharingProvider, this.provideDownloadProvider));
            this.provideCapabilitiesInfoProvider = SingleCheck.provider(FindModule_ProvideCapabilitiesInfoFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            this.provideNetworkInterceptorProvider = SingleCheck.provider(FindModule_ProvideNetworkInterceptorFactory.create(findModuleParam));
            this.provideSkillLatencyTrackerProvider = SingleCheck.provider(FindModule_ProvideSkillLatencyTrackerFactory.create(findModuleParam));
            this.provideSkyFireConfigurationProvider = SingleCheck.provider(FindModule_ProvideSkyFireConfigurationProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider));
            // Reads applicationComponentImpl providers plus five local fields. All of them must be
            // assigned before this line.
            this.provideSkyFireProvider = SingleCheck.provider(FindModule_ProvideSkyFireProviderFactory.create(findModuleParam, this.applicationComponentImpl.applicationProvider, this.applicationComponentImpl.provideAuthenticationProvider, this.applicationComponentImpl.provideCustomerMetadataProvider, this.applicationComponentImpl.provideDeviceInfoProvider, this.applicationComponentImpl.provideBuildInfoProvider, this.providePlaybackProvider, this.provideCapabilitiesInfoProvider, this.provideNetworkInterceptorProvider, this.provideSkillLatencyTrackerProvider, this.provideSkyFireConfigurationProvider));
            this.provideContextMenuProvider = SingleCheck.provider(FindModule_ProvideContextMenuProviderFactory.create(findModuleParam));
            this.provideUpsellProvider = SingleCheck.provider(FindModule_ProvideUpsellProviderFactory.create(findModuleParam));
        }
    }
}
