package com.amazon.mp3.video.stories;

import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a BaseVideoStoryFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class BaseVideoStoryFragment_MembersInjector implements MembersInjector<BaseVideoStoryFragment> {
  private final Provider<AuthenticationProvider> authenticationProviderProvider;

  private final Provider<CustomerMetadataProvider> customerMetadataProviderProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  private final Provider<BuildInfoProvider> buildInfoProviderProvider;

  private final Provider<ExternalActionProvider> externalActionProviderProvider;

  private final Provider<StorageProvider> storageProviderProvider;

  private final Provider<EnvironmentProvider> environmentProviderProvider;

  private final Provider<PlaybackProvider> playbackProviderProvider;

  private final Provider<UpsellProvider> upsellProviderProvider;

  private final Provider<CastingProvider> castingProviderProvider;

  private final Provider<AnimationProvider> animationProviderProvider;

  private final Provider<StyleSheetProvider> styleSheetProviderProvider;

  private final Provider<MetricsProvider> metricsProviderProvider;

  private final Provider<SharingProvider> sharingProviderProvider;

  public BaseVideoStoryFragment_MembersInjector(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<CustomerMetadataProvider> customerMetadataProviderProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<BuildInfoProvider> buildInfoProviderProvider, Provider<ExternalActionProvider> externalActionProviderProvider, Provider<StorageProvider> storageProviderProvider, Provider<EnvironmentProvider> environmentProviderProvider, Provider<PlaybackProvider> playbackProviderProvider, Provider<UpsellProvider> upsellProviderProvider, Provider<CastingProvider> castingProviderProvider, Provider<AnimationProvider> animationProviderProvider, Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<SharingProvider> sharingProviderProvider) {
    this.authenticationProviderProvider = authenticationProviderProvider;
    this.customerMetadataProviderProvider = customerMetadataProviderProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.buildInfoProviderProvider = buildInfoProviderProvider;
    this.externalActionProviderProvider = externalActionProviderProvider;
    this.storageProviderProvider = storageProviderProvider;
    this.environmentProviderProvider = environmentProviderProvider;
    this.playbackProviderProvider = playbackProviderProvider;
    this.upsellProviderProvider = upsellProviderProvider;
    this.castingProviderProvider = castingProviderProvider;
    this.animationProviderProvider = animationProviderProvider;
    this.styleSheetProviderProvider = styleSheetProviderProvider;
    this.metricsProviderProvider = metricsProviderProvider;
    this.sharingProviderProvider = sharingProviderProvider;
  }

  public static MembersInjector<BaseVideoStoryFragment> create(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<CustomerMetadataProvider> customerMetadataProviderProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<BuildInfoProvider> buildInfoProviderProvider, Provider<ExternalActionProvider> externalActionProviderProvider, Provider<StorageProvider> storageProviderProvider, Provider<EnvironmentProvider> environmentProviderProvider, Provider<PlaybackProvider> playbackProviderProvider, Provider<UpsellProvider> upsellProviderProvider, Provider<CastingProvider> castingProviderProvider, Provider<AnimationProvider> animationProviderProvider, Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<SharingProvider> sharingProviderProvider) {
    return new BaseVideoStoryFragment_MembersInjector(authenticationProviderProvider, customerMetadataProviderProvider, deviceInfoProviderProvider, buildInfoProviderProvider, externalActionProviderProvider, storageProviderProvider, environmentProviderProvider, playbackProviderProvider, upsellProviderProvider, castingProviderProvider, animationProviderProvider, styleSheetProviderProvider, metricsProviderProvider, sharingProviderProvider);
  }

  @Override
  public void injectMembers(BaseVideoStoryFragment instance) {
    injectAuthenticationProvider(instance, authenticationProviderProvider.get());
    injectCustomerMetadataProvider(instance, customerMetadataProviderProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProviderProvider.get());
    injectBuildInfoProvider(instance, buildInfoProviderProvider.get());
    injectExternalActionProvider(instance, externalActionProviderProvider.get());
    injectStorageProvider(instance, storageProviderProvider.get());
    injectEnvironmentProvider(instance, environmentProviderProvider.get());
    injectPlaybackProvider(instance, playbackProviderProvider.get());
    injectUpsellProvider(instance, upsellProviderProvider.get());
    injectCastingProvider(instance, castingProviderProvider.get());
    injectAnimationProvider(instance, animationProviderProvider.get());
    injectStyleSheetProvider(instance, styleSheetProviderProvider.get());
    injectMetricsProvider(instance, metricsProviderProvider.get());
    injectSharingProvider(instance, sharingProviderProvider.get());
  }

  public static void injectAuthenticationProvider(BaseVideoStoryFragment instance, AuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  public static void injectCustomerMetadataProvider(BaseVideoStoryFragment instance, CustomerMetadataProvider customerMetadataProvider) {
    instance.customerMetadataProvider = customerMetadataProvider;
  }

  public static void injectDeviceInfoProvider(BaseVideoStoryFragment instance, DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectBuildInfoProvider(BaseVideoStoryFragment instance, BuildInfoProvider buildInfoProvider) {
    instance.buildInfoProvider = buildInfoProvider;
  }

  public static void injectExternalActionProvider(BaseVideoStoryFragment instance, ExternalActionProvider externalActionProvider) {
    instance.externalActionProvider = externalActionProvider;
  }

  public static void injectStorageProvider(BaseVideoStoryFragment instance, StorageProvider storageProvider) {
    instance.storageProvider = storageProvider;
  }

  public static void injectEnvironmentProvider(BaseVideoStoryFragment instance, EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }

  public static void injectPlaybackProvider(BaseVideoStoryFragment instance, PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectUpsellProvider(BaseVideoStoryFragment instance, UpsellProvider upsellProvider) {
    instance.upsellProvider = upsellProvider;
  }

  public static void injectCastingProvider(BaseVideoStoryFragment instance, CastingProvider castingProvider) {
    instance.castingProvider = castingProvider;
  }

  public static void injectAnimationProvider(BaseVideoStoryFragment instance, AnimationProvider animationProvider) {
    instance.animationProvider = animationProvider;
  }

  public static void injectStyleSheetProvider(BaseVideoStoryFragment instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static void injectMetricsProvider(BaseVideoStoryFragment instance, MetricsProvider metricsProvider) {
    instance.metricsProvider = metricsProvider;
  }

  public static void injectSharingProvider(BaseVideoStoryFragment instance, SharingProvider sharingProvider) {
    instance.sharingProvider = sharingProvider;
  }
}
