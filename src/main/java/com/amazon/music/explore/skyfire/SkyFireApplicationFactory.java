/*
 * Lazily builds one process-wide SkyFireApplication and returns it to every caller. The first call
 * wires a network registry with Explore authentication, HTTP skill info and the shared client
 * information cache, then registers the network and Explore methods and creates the container
 * template registry. Every call, the first included, registers the given container owner and
 * arranges for it to be deregistered when it closes. The provider arguments matter only on the
 * first call, and later calls reuse that first wiring.
 */
package com.amazon.music.explore.skyfire;

import com.amazon.music.explore.skyfire.containers.ContainerMethodOwner;
import com.amazon.music.explore.skyfire.containers.ContainerTemplateMethodsRegistry;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.core.network.NetworkMethodsRegistry;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.impl.DefaultBuildInfoProvider;
import com.amazon.music.skyfire.ui.providers.impl.DefaultCapabilitiesInfoProvider;
import com.amazon.music.skyfire.ui.providers.impl.DefaultDeviceInfoProvider;
import com.amazon.music.skyfire.ui.providers.impl.DefaultNetworkInterceptorProvider;
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkillLatencyTracker;

import java.util.Set;

public class SkyFireApplicationFactory {

    /**
     * This stays null until the first getSkyFireApplication call, and it is the flag that decides
     * whether wiring happens.
     */
    private static SkyFireApplication skyFireApplication = null;
    private static SkyFireApplication skyFireAppForFragmentStack = null;

    private static ContainerTemplateMethodsRegistry containerTemplateMethodsRegistry;

    public static SkyFireApplication getSkyFireApplication(
            ContainerMethodOwner containerMethodOwner,
            AuthenticationProvider authenticationProvider,
            CustomerMetadataProvider customerMetadataProvider,
            DeviceInfoProvider deviceInfoProvider,
            BuildInfoProvider buildInfoProvider,
            StorageProvider storageProvider,
            EnvironmentProvider environmentProvider) {
        // Only the first call builds the application, so providers passed on any later call are
        // ignored.
        if (skyFireApplication == null) {

            skyFireApplication = new SkyFireApplication();
            // One instance is shared: the network registry reads the URL from it, and
            // ExploreMethodsRegistry writes the URL into it, so a stored URL reaches later
            // requests.
            final ExploreHttpSkillInfo exploreHttpSkillInfo =
                new ExploreHttpSkillInfo(storageProvider, environmentProvider);

            NetworkMethodsRegistry networkMethodsRegistry = new NetworkMethodsRegistry(
                    skyFireApplication,
                    new DefaultDeviceInfoProvider(deviceInfoProvider),
                    new DefaultBuildInfoProvider(deviceInfoProvider, buildInfoProvider),
                    exploreHttpSkillInfo,
                    new DefaultCapabilitiesInfoProvider(),
                    new DefaultNetworkInterceptorProvider(),
                    new DefaultSkillLatencyTracker(),
                    new ExploreAuthentication(authenticationProvider, customerMetadataProvider),
                    ExploreClientInformationCache.INSTANCE
                );

            // The methods dispatcher is attached only after the network, Explore and container
            // registries exist.
            networkMethodsRegistry.registerMethods();

            new ExploreMethodsRegistry(skyFireApplication, exploreHttpSkillInfo).registerMethods();
            containerTemplateMethodsRegistry = new ContainerTemplateMethodsRegistry(skyFireApplication);
            networkMethodsRegistry.setMethodsDispatcher(skyFireApplication);
        }

        // This runs on every call, outside the null check, and relies on the registry created
        // during the first call.
        containerTemplateMethodsRegistry.registerMethods();
        containerTemplateMethodsRegistry.setOwnerRegistry(skyFireApplication);
        containerTemplateMethodsRegistry.registerOwner(containerMethodOwner);

        // The id is captured now, so the close callback deregisters the owner under the id it had
        // at registration.
        final String ownerId = containerMethodOwner.getOwnerId();
        containerMethodOwner.setCloseCallback(() -> containerTemplateMethodsRegistry.deregisterOwner(ownerId));

        return skyFireApplication;
    }

    public static void deregisterContainerMethods() {
        // This is a no-op before the first getSkyFireApplication call. Once the application
        // exists, the container registry is set, and the same method set is passed as both
        // arguments.
        if (skyFireApplication != null) {
            final Set<String> containerMethods = containerTemplateMethodsRegistry.getContainerMethods();
            skyFireApplication.deregisterMethods(containerMethods, containerMethods);
        }
    }

}
