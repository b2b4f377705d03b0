/*
 * Builds a SkyFireProvider for Dagger from ten inputs: a Context, authentication, customer
 * metadata, device and build info, playback, capabilities, a network interceptor, a skill latency
 * tracker and the SkyFire configuration provider. The factory holds the module plus one Provider
 * per input. get() resolves every provider in turn and passes the values to the static
 * provideSkyFireProvider, which delegates to FindModule and rejects a null result. Nothing is
 * cached here, so each get() resolves all ten inputs and calls the module afresh.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideSkyFireProviderFactory implements Factory<SkyFireProvider> {
    private final FindModule module;
    /**
     * Providers are stored unresolved and none is called until get() runs, so building this
     * factory does not build any of its inputs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AuthenticationProvider> authenticationProvider;
    private final Provider<CustomerMetadataProvider> customerMetadataProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<BuildInfoProvider> buildInfoProvider;
    private final Provider<PlaybackProvider> playbackProvider;
    private final Provider<CapabilitiesInfo> capabilitiesInfoProvider;
    private final Provider<NetworkInterceptor> networkInterceptorProvider;
    private final Provider<SkillLatencyTracker> skillLatencyTrackerProvider;
    private final Provider<SkyFireConfigurationProvider> skyfireConfigurationProvider;

    /**
     * Stores each argument as given without null checks; a null provider only fails later, when
     * get() dereferences it.
     */
    public FindModule_ProvideSkyFireProviderFactory(FindModule module, Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider, Provider<CustomerMetadataProvider> customerMetadataProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<BuildInfoProvider> buildInfoProvider, Provider<PlaybackProvider> playbackProvider, Provider<CapabilitiesInfo> capabilitiesInfoProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<SkillLatencyTracker> skillLatencyTrackerProvider, Provider<SkyFireConfigurationProvider> skyfireConfigurationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.playbackProvider = playbackProvider;
        this.capabilitiesInfoProvider = capabilitiesInfoProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
        this.skillLatencyTrackerProvider = skillLatencyTrackerProvider;
        this.skyfireConfigurationProvider = skyfireConfigurationProvider;
    }

    @Override
    public SkyFireProvider get() {
        // Inputs are resolved left to right in parameter order on every call; if one provider
        // throws, the later ones are never called and no SkyFireProvider is made.
        return provideSkyFireProvider(module, contextProvider.get(), authenticationProvider.get(), customerMetadataProvider.get(), deviceInfoProvider.get(), buildInfoProvider.get(), playbackProvider.get(), capabilitiesInfoProvider.get(), networkInterceptorProvider.get(), skillLatencyTrackerProvider.get(), skyfireConfigurationProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it only wraps the eleven arguments and
     * calls none of the providers.
     */
    public static FindModule_ProvideSkyFireProviderFactory create(FindModule module, Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider, Provider<CustomerMetadataProvider> customerMetadataProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<BuildInfoProvider> buildInfoProvider, Provider<PlaybackProvider> playbackProvider, Provider<CapabilitiesInfo> capabilitiesInfoProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<SkillLatencyTracker> skillLatencyTrackerProvider, Provider<SkyFireConfigurationProvider> skyfireConfigurationProvider) {
        return new FindModule_ProvideSkyFireProviderFactory(module, contextProvider, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfoProvider, networkInterceptorProvider, skillLatencyTrackerProvider, skyfireConfigurationProvider);
    }

    /**
     * Usable without a factory when the caller already holds resolved values; the module's result
     * passes through checkNotNullFromProvides, which throws NullPointerException rather than
     * returning null.
     */
    public static SkyFireProvider provideSkyFireProvider(FindModule instance, Context context, AuthenticationProvider authenticationProvider, CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider, BuildInfoProvider buildInfoProvider, PlaybackProvider playbackProvider, CapabilitiesInfo capabilitiesInfo, NetworkInterceptor networkInterceptor, SkillLatencyTracker skillLatencyTracker, SkyFireConfigurationProvider skyfireConfigurationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideSkyFireProvider(context, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfo, networkInterceptor, skillLatencyTracker, skyfireConfigurationProvider));
    }
}
