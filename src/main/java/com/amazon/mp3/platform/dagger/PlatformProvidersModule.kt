/*
 * Supplies Dagger bindings for the platform provider types by reading each instance from the
 * shared Providers.providerInstances registry, keyed by the string that getOriginalClassName
 * returns for the requested class. Each lookup casts the registry entry to the requested type and
 * fails at once if the entry is missing or has another type, so the registry must hold an instance
 * before Dagger first resolves that binding. The image URL repository is the one binding that is
 * constructed directly instead of being looked up.
 */
package com.amazon.mp3.platform.dagger

import com.amazon.music.platform.data.image.ImageUrlRepository
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.ExperimentFeatureGateProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.platform.providers.PlaybackProvider
import com.amazon.music.platform.providers.WeblabProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger module exposing the platform providers registered in [Providers].
 */
@Module
class PlatformProvidersModule {
    /**
     * Resolution runs in three steps: build the key from the class, read the registry entry, then
     * safe-cast it. A missing entry and a mismatched type both become null, which makes
     * checkNotNull throw IllegalStateException with the given message.
     */
    @Provides
    fun provideAuthenticationProvider(): AuthenticationProvider =
        checkNotNull(
            Providers.providerInstances.get((AuthenticationProvider::class).getOriginalClassName()!!)
                as? AuthenticationProvider
        ) {
            "AuthenticationProvider is not initialized"
        }

    /**
     * If getOriginalClassName yields null, the !! throws NullPointerException before the registry
     * is read, so that failure carries no provider-specific message.
     */
    @Provides
    fun provideBuildInfoProvider(): BuildInfoProvider =
        checkNotNull(
            Providers.providerInstances.get((BuildInfoProvider::class).getOriginalClassName()!!)
                as? BuildInfoProvider
        ) {
            "BuildInfoProvider is not initialized"
        }

    @Provides
    fun provideDeviceInfoProvider(): DeviceInfoProvider =
        checkNotNull(
            Providers.providerInstances.get((DeviceInfoProvider::class).getOriginalClassName()!!)
                as? DeviceInfoProvider
        ) {
            "DeviceInfoProvider is not initialized"
        }

    /**
     * These methods have no scope annotation, so Dagger calls them for every injection. Each
     * injection therefore repeats the registry lookup and gets whatever instance is registered at
     * that moment.
     */
    @Provides
    fun provideCustomerMetadataProvider(): CustomerMetadataProvider =
        checkNotNull(
            Providers.providerInstances.get((CustomerMetadataProvider::class).getOriginalClassName()!!)
                as? CustomerMetadataProvider
        ) {
            "CustomerMetadataProvider is not initialized"
        }

    @Provides
    fun provideMetricsProvider(): MetricsProvider =
        checkNotNull(
            Providers.providerInstances.get((MetricsProvider::class).getOriginalClassName()!!)
                as? MetricsProvider
        ) {
            "MetricsProvider is not initialized"
        }

    @Provides
    fun provideNetworkInfoProvider(): NetworkInfoProvider =
        checkNotNull(
            Providers.providerInstances.get((NetworkInfoProvider::class).getOriginalClassName()!!)
                as? NetworkInfoProvider
        ) {
            "NetworkInfoProvider is not initialized"
        }

    @Provides
    fun provideFeatureGateProvider(): FeatureGateProvider =
        checkNotNull(
            Providers.providerInstances.get((FeatureGateProvider::class).getOriginalClassName()!!)
                as? FeatureGateProvider
        ) {
            "FeatureGateProvider is not initialized"
        }

    /**
     * Dagger binds by return type, so the method name has no effect on injection, and
     * PlaybackProvider requests resolve here.
     */
    @Provides
    fun prividePlaybackRequestProvider(): PlaybackProvider =
        checkNotNull(
            Providers.providerInstances.get((PlaybackProvider::class).getOriginalClassName()!!)
                as? PlaybackProvider
        ) {
            "PlaybackProvider is not initialized"
        }

    @Provides
    fun provideExperimentFeatureGateProvider(): ExperimentFeatureGateProvider =
        checkNotNull(
            Providers.providerInstances.get((ExperimentFeatureGateProvider::class).getOriginalClassName()!!)
                as? ExperimentFeatureGateProvider
        ) {
            "ExperimentFeatureGateProvider is not initialized"
        }

    @Provides
    fun provideFireflyServiceProvider(): FireFlyServiceProvider =
        checkNotNull(
            Providers.providerInstances.get((FireFlyServiceProvider::class).getOriginalClassName()!!)
                as? FireFlyServiceProvider
        ) {
            "FireFlyServiceProvider is not initialized"
        }

    /**
     * Each binding reads the registry on its own, so one missing entry fails only the injections
     * that need that type.
     */
    @Provides
    fun provideLoggingProvider(): LoggingProvider =
        checkNotNull(
            Providers.providerInstances.get((LoggingProvider::class).getOriginalClassName()!!)
                as? LoggingProvider
        ) {
            "LoggingProvider is not initialized"
        }

    @Provides
    fun provideWeblabProvider(): WeblabProvider =
        checkNotNull(
            Providers.providerInstances.get((WeblabProvider::class).getOriginalClassName()!!)
                as? WeblabProvider
        ) {
            "WeblabProvider is not initialized"
        }

    /**
     * Unlike the other bindings, this creates a new ImageUrlRepository on each call, so unscoped
     * injections do not share one instance.
     */
    @Provides
    fun provideImageUrlRepository(): ImageUrlRepository =
        com.amazon.music.platform.data.image.ImageUrlRepository()
}
