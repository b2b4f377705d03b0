/*
 * Builds a new SkyFire application for one container method owner on each call. A network methods
 * registry is created with default device, build, capabilities, interceptor and latency providers
 * plus Explore authentication and the shared client information cache. Its methods are registered
 * and the application is set as its dispatcher. Explore methods are then registered, followed by
 * container template methods and the owner itself. Finally the owner gets a close callback that
 * undoes the container registration.
 */
package com.amazon.mp3.video.stories

import com.amazon.music.explore.skyfire.ExploreAuthentication
import com.amazon.music.explore.skyfire.ExploreClientInformationCache
import com.amazon.music.explore.skyfire.ExploreHttpSkillInfo
import com.amazon.music.explore.skyfire.ExploreMethodsRegistry
import com.amazon.music.explore.skyfire.containers.ContainerMethodOwner
import com.amazon.music.explore.skyfire.containers.ContainerTemplateMethodsRegistry
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.network.NetworkMethodsRegistry
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider
import com.amazon.music.skyfire.ui.providers.StorageProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultBuildInfoProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultCapabilitiesInfoProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultDeviceInfoProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultNetworkInterceptorProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkillLatencyTracker

object VideoStorySkyFireProvider {
    fun getSkyFireApplication(
        containerMethodOwner: ContainerMethodOwner,
        authenticationProvider: AuthenticationProvider?,
        customerMetadataProvider: CustomerMetadataProvider?,
        deviceInfoProvider: DeviceInfoProvider?,
        buildInfoProvider: BuildInfoProvider?,
        storageProvider: StorageProvider?,
        environmentProvider: EnvironmentProvider?
    ): SkyFireApplication {
        val skyFireApplication = SkyFireApplication()
        val exploreHttpSkillInfo = ExploreHttpSkillInfo(
            storageProvider,
            environmentProvider
        )

        val defaultDeviceInfoProvider =
            DefaultDeviceInfoProvider(deviceInfoProvider!!)
        val defaultBuildInfoProvider = DefaultBuildInfoProvider(
            deviceInfoProvider,
            buildInfoProvider!!
        )
        val defaultCapabilitiesInfoProvider =
            DefaultCapabilitiesInfoProvider()
        val defaultNetworkInterceptorProvider =
            DefaultNetworkInterceptorProvider()
        val defaultSkillLatencyTracker = DefaultSkillLatencyTracker()

        val authentication = ExploreAuthentication(
            authenticationProvider,
            customerMetadataProvider
        )
        // A single shared cache instance, not one per application.
        val exploreClientInformationCache = ExploreClientInformationCache.INSTANCE

        val methodsRegistry = NetworkMethodsRegistry(
            skyFireApplication,
            defaultDeviceInfoProvider,
            defaultBuildInfoProvider,
            exploreHttpSkillInfo,
            defaultCapabilitiesInfoProvider,
            defaultNetworkInterceptorProvider,
            defaultSkillLatencyTracker,
            authentication,
            exploreClientInformationCache
        )
        methodsRegistry.registerMethods()
        methodsRegistry.setMethodsDispatcher(skyFireApplication)

        // Explore methods share the same skill info object as the network registry.
        ExploreMethodsRegistry(skyFireApplication, exploreHttpSkillInfo).registerMethods()

        val registry = ContainerTemplateMethodsRegistry(skyFireApplication)
        registry.registerMethods()
        // The application serves as both the method registry and the owner registry for container
        // templates.
        registry.setOwnerRegistry(skyFireApplication)
        registry.registerOwner(containerMethodOwner)

        // Read once outside the lambda, so the close callback deregisters the same id that was
        // registered.
        val ownerId = containerMethodOwner.ownerId
        // Runs only when the owner invokes onClose; in VideoStoryPlaybackDataRemoteDataSource that
        // happens in removeCallback.
        containerMethodOwner.setCloseCallback {
            registry.deregisterOwner(ownerId)
            registry.unRegisterMethods()
        }
        return skyFireApplication
    }
}
