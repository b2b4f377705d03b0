/*
 * Builds the Explore object graph by hand: each method constructs a new implementation and returns
 * it under its interface type. The class has no fields, so nothing is cached and repeated calls
 * return distinct instances. Sharing one instance across consumers is up to the caller. Simple
 * providers take at most a Context, while the external action, element binding, SkyFire, featured
 * container and manager factory methods take other providers, so a caller must build those
 * dependencies first. Authentication, customer metadata, device info, build info and metrics
 * providers have no method here and must be supplied from outside.
 */
package com.amazon.mp3.explore.dagger

import android.content.Context

import com.amazon.mp3.dmsfcore.providers.DMSFCapabilitiesInfoProvider
import com.amazon.mp3.dmsfcore.providers.DMSFChromeProvider
import com.amazon.mp3.dmsfcore.providers.DMSFContextMenuProvider
import com.amazon.mp3.dmsfcore.providers.DMSFDownloadProvider
import com.amazon.mp3.dmsfcore.providers.DMSFEnvironmentProvider
import com.amazon.mp3.dmsfcore.providers.DMSFLibraryProvider
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.dmsfcore.providers.DMSFNotificationProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStorageProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStyleSheetProvider
import com.amazon.mp3.dmsfcore.providers.DMSFUpsellProvider
import com.amazon.mp3.dmsfcore.providers.DMSFUserSubscriptionProvider
import com.amazon.mp3.explore.providers.ExploreAnimationProvider
import com.amazon.mp3.explore.providers.ExploreCastingProvider
import com.amazon.mp3.explore.providers.ExploreExplicitFilterProvider
import com.amazon.mp3.explore.providers.ExplorePlaybackProvider
import com.amazon.mp3.explore.providers.ExploreSkyFireConfigurationProvider
import com.amazon.mp3.explore.providers.ExploreWakeWordProvider
import com.amazon.music.explore.containers.FeaturedContainer
import com.amazon.music.explore.managers.ExploreManagerFactory
import com.amazon.music.explore.providers.AnimationProvider
import com.amazon.music.explore.providers.CastingProvider
import com.amazon.music.explore.providers.ExplicitFilterProvider
import com.amazon.music.explore.providers.WakeWordProvider
import com.amazon.music.explore.providers.impl.ExploreElementBindingProvider
import com.amazon.music.explore.providers.impl.ExploreExternalActionProvider
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.skyfire.core.network.CapabilitiesInfo
import com.amazon.music.skyfire.core.network.NetworkInterceptor
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.NotificationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.providers.StorageProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UpsellProvider
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultNetworkInterceptorProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSharingProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkillLatencyTracker
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkyFireProvider

/**
 * Provides the providers, containers and managers used by Explore
 */
class ExploreModule {
    /**
     * The Context is passed straight to the constructor. A new DMSFNavigationProvider is created
     * per call, and it is later needed by the external action provider, the featured container and
     * the manager factory.
     */
    fun provideNavigationProvider(context: Context): NavigationProvider = DMSFNavigationProvider(context)

    /**
     * Takes no arguments and allocates a fresh instance each call. Nothing else in this class
     * consumes it.
     */
    fun provideContextMenuProvider(): ContextMenuProvider = DMSFContextMenuProvider()

    /**
     * Storage and environment providers are consumed in this class only by
     * provideExploreManagerFactory.
     */
    fun provideStorageProvider(context: Context): StorageProvider = DMSFStorageProvider(context)

    fun provideEnvironmentProvider(context: Context): EnvironmentProvider = DMSFEnvironmentProvider(context)

    /**
     * The subscription provider is an input to both provideElementBindingProvider and
     * provideExploreManagerFactory. Pass the same instance to both if they must agree.
     */
    fun provideUserSubscriptionProvider(): UserSubscriptionProvider = DMSFUserSubscriptionProvider()

    fun provideStyleSheetProvider(): StyleSheetProvider = DMSFStyleSheetProvider()

    /**
     * Uses the skyfire default sharing implementation. provideExternalActionProvider receives it
     * under the parameter name linkSharingProvider.
     */
    fun provideSharingProvider(): SharingProvider = DefaultSharingProvider()

    /**
     * The upsell provider is not an argument to any other method here, so callers use it directly.
     */
    fun provideUpsellProvider(): UpsellProvider = DMSFUpsellProvider()

    /**
     * Returns the DMSF capabilities implementation typed as CapabilitiesInfo. This value is what
     * provideSkyFireProvider expects as its capabilitiesInfo argument.
     */
    fun provideCapabilitiesInfo(context: Context): CapabilitiesInfo = DMSFCapabilitiesInfoProvider(context)


    /**
     * This interceptor and the latency tracker below are skyfire defaults. In this class they are
     * consumed only by provideSkyFireProvider.
     */
    fun provideNetworkInterceptor(): NetworkInterceptor = DefaultNetworkInterceptorProvider()

    fun provideSkillLatencyTracker(): SkillLatencyTracker = DefaultSkillLatencyTracker()


    /**
     * The notification provider is an input only to provideExternalActionProvider.
     */
    fun provideNotificationProvider(context: Context): NotificationProvider {
        return DMSFNotificationProvider(context)
    }

    /**
     * The library provider is likewise consumed only by provideExternalActionProvider.
     */
    fun provideLibraryProvider(): LibraryProvider {
        return DMSFLibraryProvider()
    }

    /**
     * Combines six providers into ExploreExternalActionProvider, forwarding them in parameter
     * order. All six can be built by this class's own methods. Because nothing is shared
     * automatically, reuse the navigation and playback instances given to the featured container
     * and manager factory if they must act on the same objects.
     */
    fun provideExternalActionProvider(libraryProvider: LibraryProvider, navigationProvider: NavigationProvider,
                                      notificationProvider: NotificationProvider, playbackProvider: PlaybackProvider,
                                      linkSharingProvider: SharingProvider,
                                      downloadProvider: DownloadProvider): ExternalActionProvider {
        return ExploreExternalActionProvider(libraryProvider, navigationProvider,
                notificationProvider, playbackProvider, linkSharingProvider, downloadProvider)
    }

    /**
     * The download provider is also required by provideExternalActionProvider. Building it once
     * with provideDownloadProvider and passing that instance to both keeps binding and actions on
     * one object.
     */
    fun provideElementBindingProvider(userSubscriptionProvider: UserSubscriptionProvider,
                                      styleSheetProvider: StyleSheetProvider,
                                      downloadProvider: DownloadProvider): ElementBindingProvider {
        return ExploreElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider)
    }

    /**
     * The explicit filter, wake word, animation and chrome providers are not arguments to any
     * other method here.
     */
    fun provideExplicitFilterProvider(): ExplicitFilterProvider {
        return ExploreExplicitFilterProvider()
    }

    /**
     * The playback provider feeds three other methods: provideExternalActionProvider,
     * provideSkyFireProvider and provideExploreManagerFactory. Create it before any of them.
     */
    fun providePlaybackProvider(context: Context): PlaybackProvider {
        return ExplorePlaybackProvider(context)
    }

    fun provideWakeWordProvider(context: Context): WakeWordProvider {
        return ExploreWakeWordProvider(context)
    }

    /**
     * The casting provider is an input to both provideFeaturedContainer and
     * provideExploreManagerFactory.
     */
    fun provideCastingProvider(context: Context): CastingProvider {
        return ExploreCastingProvider(context)
    }

    fun provideAnimationProvider(): AnimationProvider {
        return ExploreAnimationProvider()
    }

    /**
     * This new DMSFDownloadProvider is the dependency shared by the external action and element
     * binding providers.
     */
    fun provideDownloadProvider(): DownloadProvider {
        return DMSFDownloadProvider()
    }

    /**
     * The configuration provider is passed to both provideSkyFireProvider and
     * provideFeaturedContainer, so it must exist before either is called.
     */
    fun provideSkyFireConfigurationProvider(context: Context): SkyFireConfigurationProvider {
        return ExploreSkyFireConfigurationProvider(context)
    }

    fun provideChromeProvider(): ChromeProvider {
        return DMSFChromeProvider()
    }

    /**
     * Needs a SkyFireProvider, so provideSkyFireProvider must run first. Through it, the playback,
     * capabilities, interceptor, tracker and configuration providers must also be built
     * beforehand. MetricsProvider comes from the caller.
     */
    fun provideFeaturedContainer(context: Context, skyFireProvider: SkyFireProvider,
                                 skyFireConfigurationProvider: SkyFireConfigurationProvider,
                                 externalActionProvider: ExternalActionProvider,
                                 metricsProvider: MetricsProvider,
                                 navigationProvider: NavigationProvider,
                                 castingProvider: CastingProvider): FeaturedContainer {
        return FeaturedContainer(context, skyFireProvider, skyFireConfigurationProvider,
                externalActionProvider, metricsProvider, navigationProvider, castingProvider)
    }

    /**
     * Forwards ten arguments positionally to DefaultSkyFireProvider. Five come from this class:
     * playback, capabilities info, network interceptor, latency tracker and configuration. The
     * four platform providers, authentication, customer metadata, device info and build info, come
     * from outside, along with the Context.
     */
    fun provideSkyFireProvider(context: Context, authenticationProvider: AuthenticationProvider,
                               customerMetadataProvider: CustomerMetadataProvider,
                               deviceInfoProvider: DeviceInfoProvider,
                               buildInfoProvider: BuildInfoProvider,
                               playbackProvider: PlaybackProvider,
                               capabilitiesInfo: CapabilitiesInfo,
                               networkInterceptor: NetworkInterceptor,
                               skillLatencyTracker: SkillLatencyTracker,
                               skyfireConfigurationProvider: SkyFireConfigurationProvider):
                               SkyFireProvider {
        return DefaultSkyFireProvider(context, authenticationProvider,
                customerMetadataProvider, deviceInfoProvider, buildInfoProvider,
                playbackProvider, capabilitiesInfo, networkInterceptor, skillLatencyTracker,
                skyfireConfigurationProvider)
    }

    /**
     * Forwards twelve arguments unchanged and in order to ExploreManagerFactory. Unlike the
     * featured container it needs no SkyFireProvider or external action provider. It is the only
     * consumer here of the storage and environment providers.
     */
    fun provideExploreManagerFactory(context: Context,
                                     authenticationProvider: AuthenticationProvider,
                                     customerMetadataProvider: CustomerMetadataProvider,
                                     deviceInfoProvider: DeviceInfoProvider,
                                     buildInfoProvider: BuildInfoProvider,
                                     navigationProvider: NavigationProvider,
                                     storageProvider: StorageProvider,
                                     environmentProvider: EnvironmentProvider,
                                     metricsProvider: MetricsProvider,
                                     playbackProvider: PlaybackProvider,
                                     subscriptionProvider: UserSubscriptionProvider,
                                     castingProvider: CastingProvider):
                                     ExploreManagerFactory {
        return ExploreManagerFactory(context, authenticationProvider, customerMetadataProvider, deviceInfoProvider,
                buildInfoProvider, navigationProvider, storageProvider, environmentProvider,
                metricsProvider, playbackProvider, subscriptionProvider, castingProvider)
    }
}
