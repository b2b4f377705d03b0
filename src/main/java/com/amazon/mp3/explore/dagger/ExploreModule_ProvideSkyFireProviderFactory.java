/*
 * Builds the SkyFireProvider for Dagger by taking ten dependencies from their Providers and
 * passing them, with the ExploreModule, to the module's provideSkyFireProvider method. There are
 * two ways in: call create with the module and the Providers and then get, or call the static
 * provideSkyFireProvider directly with values already resolved. Each get call resolves every
 * dependency again from its Provider, so whether instances are reused depends on how those
 * Providers are scoped. A null result from the module is rejected rather than handed on to the
 * graph.
 */
package com.amazon.mp3.explore.dagger;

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

public final class ExploreModule_ProvideSkyFireProviderFactory implements Factory<SkyFireProvider> {
  /**
   * Module whose provideSkyFireProvider builds the result; this factory only gathers its
   * arguments.
   */
  private final ExploreModule module;

  /**
   * There is one Provider per argument of the module method. None of them is queried until get
   * runs, so dependencies are resolved lazily.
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
   * Only stores the module and the Providers and calls none of them, so building the factory
   * resolves nothing in the graph.
   */
  public ExploreModule_ProvideSkyFireProviderFactory(ExploreModule module,
      Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<CapabilitiesInfo> capabilitiesInfoProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<SkyFireConfigurationProvider> skyfireConfigurationProvider) {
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

  /**
   * Resolves all ten dependencies in the order of the module method's parameters, from the Context
   * through the configuration provider, and then delegates. A Provider that throws stops the call
   * before the module method runs.
   */
  @Override
  public SkyFireProvider get() {
    return provideSkyFireProvider(module, contextProvider.get(), authenticationProvider.get(), customerMetadataProvider.get(), deviceInfoProvider.get(), buildInfoProvider.get(), playbackProvider.get(), capabilitiesInfoProvider.get(), networkInterceptorProvider.get(), skillLatencyTrackerProvider.get(), skyfireConfigurationProvider.get());
  }

  /**
   * Static way to obtain this factory; it does the same as calling the constructor.
   */
  public static ExploreModule_ProvideSkyFireProviderFactory create(ExploreModule module,
      Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<CapabilitiesInfo> capabilitiesInfoProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<SkyFireConfigurationProvider> skyfireConfigurationProvider) {
    return new ExploreModule_ProvideSkyFireProviderFactory(module, contextProvider, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfoProvider, networkInterceptorProvider, skillLatencyTrackerProvider, skyfireConfigurationProvider);
  }

  public static SkyFireProvider provideSkyFireProvider(ExploreModule instance, Context context,
      AuthenticationProvider authenticationProvider,
      CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider,
      BuildInfoProvider buildInfoProvider, PlaybackProvider playbackProvider,
      CapabilitiesInfo capabilitiesInfo, NetworkInterceptor networkInterceptor,
      SkillLatencyTracker skillLatencyTracker,
      SkyFireConfigurationProvider skyfireConfigurationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller of get never receives a null SkyFireProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideSkyFireProvider(context, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfo, networkInterceptor, skillLatencyTracker, skyfireConfigurationProvider));
  }
}
