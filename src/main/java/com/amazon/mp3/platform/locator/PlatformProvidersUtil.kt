/*
 * Builds the app's shared set of platform providers at startup and sets up error handling for
 * eligibility failures. init opens a trace section, registers one concrete instance per provider
 * interface in Providers.providerInstances, then configures handling for six EligibilityThrowable
 * cases and closes the trace. Each entry is keyed by the original class name of the interface it
 * serves. A few instances are kept in locals so that later providers can be built from them, which
 * fixes the order in which those are created.
 */
package com.amazon.mp3.platform.locator

import android.content.Context

import com.amazon.mp3.eligibility.ApplicationEligiblityProvider
import com.amazon.mp3.featuregate.PCAEvaluator
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.platform.providers.AppConfigProvider
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl
import com.amazon.mp3.platform.providers.BuildInfoProviderImpl
import com.amazon.mp3.platform.providers.CachedFeatureFlagProviderImpl
import com.amazon.mp3.platform.providers.CustomerMetadataProviderImpl
import com.amazon.mp3.platform.providers.DefaultDispatcherProvider
import com.amazon.mp3.platform.providers.DeviceInfoProviderImpl
import com.amazon.mp3.platform.providers.ExperimentFeatureGateProviderImpl
import com.amazon.mp3.platform.providers.HapticsProviderImpl
import com.amazon.mp3.platform.providers.ImageUrlCacheImpl
import com.amazon.mp3.platform.providers.LoggingProviderImpl
import com.amazon.mp3.platform.providers.MediaDownloadProviderImpl
import com.amazon.mp3.platform.providers.MetricsProviderImpl
import com.amazon.mp3.platform.providers.NavigationProviderImpl
import com.amazon.mp3.platform.providers.NetworkInfoProviderImpl
import com.amazon.mp3.platform.providers.PlayQueueProviderImpl
import com.amazon.mp3.platform.providers.PlaybackProviderImpl
import com.amazon.mp3.platform.providers.WeblabProviderImpl
import com.amazon.mp3.platform.providers.library.LibraryProviderImpl
import com.amazon.mp3.stability.StabilityManager
import com.amazon.mp3.util.extensions.setupErrorHandling
import com.amazon.music.authentication.ActorAuthenticationProviderImpl
import com.amazon.music.authentication.ProfileManager
import com.amazon.music.platform.plusAssign
import com.amazon.music.platform.data.image.ImageUrlCache
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.providers.ActorAuthenticationProvider
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CapabilityActionProvider
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.ExperimentFeatureGateProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.FeatureGateProviderImpl
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.HVAGraphQLProvider
import com.amazon.music.platform.providers.HapticsProvider
import com.amazon.music.platform.providers.LibraryProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.LyricsReportProvider
import com.amazon.music.platform.providers.MediaDownloadProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.NavigationProvider
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.platform.providers.PlayQueueProvider
import com.amazon.music.platform.providers.PlaybackProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.platform.providers.StabilityManagerProvider
import com.amazon.music.platform.providers.WeblabProvider
import com.amazon.music.platform.providers.impl.CapabilityActionProviderImpl
import com.amazon.music.platform.providers.impl.FireFlyServiceProviderImpl
import com.amazon.music.platform.providers.impl.HVAGraphQLProviderImpl
import com.amazon.music.platform.providers.impl.LyricsReportProviderImpl

import kotlin.jvm.JvmStatic

class PlatformProvidersUtil {
    companion object {
        /**
         * Simple name of this class, used as the tag for the init trace section.
         */
        val TAG: String = PlatformProvidersUtil::class.java.simpleName

        /**
         * Creates each provider and adds it to providerInstances as an interface-name-to-instance
         * pair, using the imported plusAssign operator. The with block lets providerInstances be
         * named without qualification. Each key comes from getOriginalClassName on the interface
         * type. Because of the !!, a null name throws and stops registration, so only the
         * providers added before that point stay registered.
         */
        private fun registerProviderInterfaces(context: Context) {
            with(Providers) {
                StabilityManager.getInstance().let {
                        // The existing StabilityManager singleton is registered, not a new
                        // instance.
                        stabilityManager -> providerInstances += StabilityManagerProvider::class.getOriginalClassName()!! to stabilityManager }
                // Reused below by the ProfileManager
                val authenticationProvider = AuthenticationProviderImpl(context, DefaultDispatcherProvider)
                // This same instance is passed to ProfileManager further down, so it has to be
                // created before that block.
                providerInstances += AuthenticationProvider::class.getOriginalClassName()!! to authenticationProvider
                DeviceInfoProviderImpl(context).let {
                        deviceInfoProvider -> providerInstances += DeviceInfoProvider::class.getOriginalClassName()!! to deviceInfoProvider }
                BuildInfoProviderImpl().let {
                        buildInfoProvider -> providerInstances += BuildInfoProvider::class.getOriginalClassName()!! to buildInfoProvider }
                CustomerMetadataProviderImpl(context).let {
                        customerMetadataProvider -> providerInstances += CustomerMetadataProvider::class.getOriginalClassName()!! to customerMetadataProvider }
                NetworkInfoProviderImpl().let {
                        networkInfoProvider -> providerInstances += NetworkInfoProvider::class.getOriginalClassName()!! to networkInfoProvider }
                // The registered FeatureGateProvider is the caching wrapper around a new
                // FeatureGateProviderImpl, not the inner instance. The experiment gate below
                // receives that same wrapper object.
                CachedFeatureFlagProviderImpl(FeatureGateProviderImpl()).let { featureGateProvider ->
                        providerInstances += FeatureGateProvider::class.getOriginalClassName()!! to featureGateProvider
                        WeblabProviderImpl.getInstance(context).let { weblabProvider ->
                            providerInstances += WeblabProvider::class.getOriginalClassName()!! to weblabProvider
                            // The experiment gate is built from the weblab and feature gate
                            // instances created just above. It therefore stays nested inside both
                            // lets and runs after them.
                            ExperimentFeatureGateProviderImpl(weblabProvider, featureGateProvider)
                                .let { experimentFeatureGateProvider ->
                                    providerInstances += ExperimentFeatureGateProvider::class.getOriginalClassName()!! to experimentFeatureGateProvider
                                }
                        }
                    }

                // Only the configuration object of the AppConfigProvider singleton is registered,
                // under the ConfigurationProvider key. The AppConfigProvider itself is never added
                // to providerInstances.
                AppConfigProvider.getInstance(context).let { appConfigProvider ->
                    appConfigProvider.configuration.let {
                        configuration -> providerInstances += ConfigurationProvider::class.getOriginalClassName()!! to configuration }
                }

                // Reused below by the ProfileManager
                val metricsProvider = MetricsProviderImpl()
                // The same metricsProvider is handed to ProfileManager below, so its creation must
                // come before that block.
                providerInstances += MetricsProvider::class.getOriginalClassName()!! to metricsProvider
                NavigationProviderImpl(context).let {
                        navigationProvider -> providerInstances += NavigationProvider::class.getOriginalClassName()!! to navigationProvider }
                LibraryProviderImpl(context).let {
                        libraryProvider -> providerInstances += LibraryProvider::class.getOriginalClassName()!! to libraryProvider }
                FireFlyServiceProviderImpl().let {
                        fireflyServicesProvider -> providerInstances += FireFlyServiceProvider::class.getOriginalClassName()!! to fireflyServicesProvider }
                LoggingProviderImpl().let {
                        loggingProvider -> providerInstances += LoggingProvider::class.getOriginalClassName()!! to loggingProvider }
                // The registered CapabilityActionProvider wraps an ApplicationEligiblityProvider
                // built from the context. That inner object gets no key of its own.
                CapabilityActionProviderImpl(ApplicationEligiblityProvider(context)).let { eligibilityProvider ->
                        providerInstances += CapabilityActionProvider::class.getOriginalClassName()!! to eligibilityProvider }
                HapticsProviderImpl().let {
                        hapticsProvider -> providerInstances += HapticsProvider::class.getOriginalClassName()!! to hapticsProvider }
                // ProfileManager is built from the actor authentication provider plus the
                // authenticationProvider and metricsProvider locals above. The PCA check is passed
                // as a lambda, so PCAEvaluator is consulted each time ProfileManager invokes it,
                // not once here. Both entries are added only after ProfileManager has been
                // constructed. If that constructor throws, neither the actor provider nor the
                // ProfileProvider is registered.
                ActorAuthenticationProviderImpl(context).let { actorAuthenticationProvider ->
                        ProfileManager(actorAuthenticationProvider, authenticationProvider, context,
                            metricsProvider) { PCAEvaluator.getInstance(context).isEnabled() }
                            .also { profileManager ->
                                providerInstances += ActorAuthenticationProvider::class.getOriginalClassName()!! to actorAuthenticationProvider
                                // The ProfileManager instance fills the ProfileProvider slot.
                                providerInstances += ProfileProvider::class.getOriginalClassName()!! to profileManager
                            }
                    }
                LyricsReportProviderImpl().let {
                    lyricsProvider -> providerInstances += LyricsReportProvider::class.getOriginalClassName()!! to lyricsProvider
                }
                PlaybackProviderImpl(context).let {
                    playbackProvider -> providerInstances += PlaybackProvider::class.getOriginalClassName()!! to playbackProvider
                }

                PlayQueueProviderImpl(context).let {
                    playQueueProvider -> providerInstances += PlayQueueProvider::class.getOriginalClassName()!! to playQueueProvider
                }
                // This key comes from the ImageUrlCache interface in the data.image package, not
                // from the providers package that every other key here uses.
                ImageUrlCacheImpl().let {
                    imageCacheProvider -> providerInstances += ImageUrlCache::class.getOriginalClassName()!! to imageCacheProvider
                }

                HVAGraphQLProviderImpl().let {
                    hvaGraphQLProvider -> providerInstances += HVAGraphQLProvider::class.getOriginalClassName()!! to hvaGraphQLProvider
                }

                MediaDownloadProviderImpl(context).let {
                    mediaDownloadProvider -> providerInstances += MediaDownloadProvider::class.getOriginalClassName()!! to mediaDownloadProvider
                }
            }
        }

        /**
         * JvmStatic exposes init as a static method, so Java callers can write
         * PlatformProvidersUtil.init(context) without going through Companion.
         */
        @JvmStatic
        fun init(context: Context) {
            // The trace section spans provider registration followed by error handler setup, so
            // its recorded duration covers both steps.
            TraceWrapper.beginSection(TAG, "init")
            registerProviderInterfaces(context)
            // Runs only after every provider above has been registered.
            registerCapabilityProviderErrorHandlers(context)
            TraceWrapper.endSection(TAG, "init")
        }

        /**
         * Calls setupErrorHandling with the context on each of the six EligibilityThrowable cases
         * listed. Any case not named here gets no handling from this method.
         */
        private fun registerCapabilityProviderErrorHandlers(context: Context) {
            EligibilityThrowable.NoActiveSubscription.setupErrorHandling(context)
            EligibilityThrowable.ContentUnavailable.setupErrorHandling(context)
            EligibilityThrowable.MissingAppStateEligibility.setupErrorHandling(context)
            EligibilityThrowable.MissingContentEligibility.setupErrorHandling(context)
            EligibilityThrowable.FeatureDisabled.setupErrorHandling(context)
            EligibilityThrowable.NoNetwork.setupErrorHandling(context)
        }
    }
}
