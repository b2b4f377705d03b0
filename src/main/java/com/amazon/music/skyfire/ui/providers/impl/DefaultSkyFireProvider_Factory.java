/*
 * Builds DefaultSkyFireProvider objects from ten Providers. They supply an Android Context,
 * authentication, customer metadata, device and build info, playback, capabilities info, a network
 * interceptor, the skill latency tracker and the SkyFire configuration. The constructor and create
 * keep the Providers without calling them. get() takes one value from each, in parameter order,
 * and passes them to newInstance, which runs the constructor, so every get() returns a fresh
 * object. newInstance alone serves callers that already hold all ten values.
 */
package com.amazon.music.skyfire.ui.providers.impl;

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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSkyFireProvider_Factory implements Factory<DefaultSkyFireProvider> {
  /**
   * Supplies the Context on each get(). Which Context that is, and how long it lives, is set by
   * the binding behind this Provider, and the built object receives it as is.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationProvider> authenticationProvider;

  private final Provider<CustomerMetadataProvider> customerMetadataProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<BuildInfoProvider> buildInfoProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<CapabilitiesInfo> capabilitiesInfoProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  /**
   * The latency tracker and the configuration also come in as Providers, so each get() may receive
   * shared objects or new ones, as their bindings decide.
   */
  private final Provider<SkillLatencyTracker> skillLatencyTrackerProvider;

  private final Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider;

  /**
   * Only stores the ten Providers; nothing is fetched or checked for null until get().
   */
  public DefaultSkyFireProvider_Factory(Provider<Context> contextProvider,
      Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<BuildInfoProvider> buildInfoProvider,
      Provider<PlaybackProvider> playbackProvider, Provider<CapabilitiesInfo> capabilitiesInfoProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.authenticationProvider = authenticationProvider;
    this.customerMetadataProvider = customerMetadataProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.playbackProvider = playbackProvider;
    this.capabilitiesInfoProvider = capabilitiesInfoProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.skillLatencyTrackerProvider = skillLatencyTrackerProvider;
    this.skyFireConfigurationProvider = skyFireConfigurationProvider;
  }

  @Override
  public DefaultSkyFireProvider get() {
    // Each call fetches all ten values anew, starting with the Context and ending with the
    // configuration. If one get() throws, the later Providers are not asked and no object is
    // built.
    return newInstance(contextProvider.get(), authenticationProvider.get(), customerMetadataProvider.get(), deviceInfoProvider.get(), buildInfoProvider.get(), playbackProvider.get(), capabilitiesInfoProvider.get(), networkInterceptorProvider.get(), skillLatencyTrackerProvider.get(), skyFireConfigurationProvider.get());
  }

  /**
   * Static form of the constructor that returns a new factory on each call.
   */
  public static DefaultSkyFireProvider_Factory create(Provider<Context> contextProvider,
      Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<BuildInfoProvider> buildInfoProvider,
      Provider<PlaybackProvider> playbackProvider, Provider<CapabilitiesInfo> capabilitiesInfoProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider) {
    return new DefaultSkyFireProvider_Factory(contextProvider, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfoProvider, networkInterceptorProvider, skillLatencyTrackerProvider, skyFireConfigurationProvider);
  }

  /**
   * Passes the ten arguments to the constructor in the order it receives them, with no checks of
   * its own.
   */
  public static DefaultSkyFireProvider newInstance(Context context,
      AuthenticationProvider authenticationProvider,
      CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider,
      BuildInfoProvider buildInfoProvider, PlaybackProvider playbackProvider,
      CapabilitiesInfo capabilitiesInfo, NetworkInterceptor networkInterceptor,
      SkillLatencyTracker skillLatencyTracker, SkyFireConfigurationProvider skyFireConfigurationProvider) {
    return new DefaultSkyFireProvider(context, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, playbackProvider, capabilitiesInfo, networkInterceptor, skillLatencyTracker, skyFireConfigurationProvider);
  }
}
