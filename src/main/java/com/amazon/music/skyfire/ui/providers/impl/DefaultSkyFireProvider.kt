/*
 * Builds one SkyFireApplication when constructed and wires it up in the init block: it registers
 * the network skill methods, the external playback actions and the method router on it. The two
 * getters then hand out that same application and router for the provider's whole lifetime. Skill
 * requests get the configured service URL only while the stage is overridden.
 */
package com.amazon.music.skyfire.ui.providers.impl

import android.content.Context
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.network.CapabilitiesInfo
import com.amazon.music.skyfire.core.network.HttpSkillInfo
import com.amazon.music.skyfire.core.network.NetworkInterceptor
import com.amazon.music.skyfire.core.network.NetworkMethodsRegistry
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.skyfire.AndroidClientInformationCache
import com.amazon.music.skyfire.ui.skyfire.ExternalActionMethodsRegistry
import com.amazon.music.skyfire.ui.skyfire.MethodRouter
import com.amazon.music.skyfire.ui.skyfire.SkyFireAuthentication

/**
 * Default implementation of SkyFireProvider: one skyfire application with the network skills,
 * the external playback actions and the method router registered on it.
 */
class DefaultSkyFireProvider(
    context: Context,
    authenticationProvider: AuthenticationProvider,
    customerMetadataProvider: CustomerMetadataProvider,
    deviceInfoProvider: DeviceInfoProvider,
    buildInfoProvider: BuildInfoProvider,
    playbackProvider: PlaybackProvider,
    capabilitiesInfo: CapabilitiesInfo,
    networkInterceptor: NetworkInterceptor,
    skillLatencyTracker: SkillLatencyTracker,
    skyFireConfigurationProvider: SkyFireConfigurationProvider
) : SkyFireProvider {

    private val skyFireApplication = SkyFireApplication()

    /**
     * The router wraps this same application, so the methods it routes are ones this instance
     * runs.
     */
    private val router = MethodRouter(skyFireApplication)

    init {
        // A stage override sends every skill request to the configured service.
        val httpSkillInfo = object : HttpSkillInfo {
            // Evaluated on each url() call, so a later change to serviceURL or to the override
            // flag is seen. It is null while the stage is not overridden.
            override fun url(): String? =
                if (skyFireConfigurationProvider.isStageOverridden) skyFireConfigurationProvider.serviceURL else null
        }
        NetworkMethodsRegistry(
            skyFireApplication,
            DefaultDeviceInfoProvider(deviceInfoProvider),
            DefaultBuildInfoProvider(deviceInfoProvider, buildInfoProvider),
            httpSkillInfo,
            capabilitiesInfo,
            networkInterceptor,
            skillLatencyTracker,
            SkyFireAuthentication(authenticationProvider, customerMetadataProvider),
            AndroidClientInformationCache
        ).apply {
            // The registry's methods are registered before the application is set as its methods
            // dispatcher.
            registerMethods()
            setMethodsDispatcher(skyFireApplication)
        }
        // Passes the application context rather than the given context, so the registry does not
        // keep whatever context the provider was built with.
        ExternalActionMethodsRegistry(context.applicationContext, skyFireApplication, playbackProvider).registerMethods()
        // Makes the router the callback for the container, navigation, external action, upsell,
        // toggle and selection methods listed in MethodRouter.registerMethods.
        router.registerMethods()
    }

    override fun getSkyFireApplication(): SkyFireApplication = skyFireApplication

    override fun getRouter(): MethodRouter = router
}
