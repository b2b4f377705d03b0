/*
 * Fills the fourteen @Inject provider fields of a BaseExploreFragment from javax.inject Providers.
 * The constructor and the static create factory only store the Providers, so nothing is resolved
 * at construction. Values are resolved in injectMembers, which calls get() on each Provider in
 * turn and passes the result to the matching static inject helper, which assigns the public field.
 * The type parameter T only carries the fragment's template type, so one injector class serves
 * every BaseExploreFragment<T>.
 */
package com.amazon.music.explore.fragment;

import CoreInterface.v1_0.Template;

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
 * Implements Dagger's MembersInjector, so the framework can populate a fragment instance that it
 * did not construct itself.
 */
public final class BaseExploreFragment_MembersInjector<T extends Template> implements MembersInjector<BaseExploreFragment<T>> {
  /**
   * Each field holds a Provider rather than a value, so every injectMembers call asks for a new
   * get(); whether that returns a shared object or a new one is up to the Provider.
   */
  private final Provider<AuthenticationProvider> authenticationProvider;

  private final Provider<CustomerMetadataProvider> customerMetadataProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<BuildInfoProvider> buildInfoProvider;

  private final Provider<ExternalActionProvider> externalActionProvider;

  private final Provider<StorageProvider> storageProvider;

  private final Provider<EnvironmentProvider> environmentProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<UpsellProvider> upsellProvider;

  private final Provider<CastingProvider> castingProvider;

  private final Provider<AnimationProvider> animationProvider;

  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<MetricsProvider> metricsProvider;

  private final Provider<SharingProvider> sharingProvider;

  /**
   * Parameters appear in the same order as the fields and as the assignments in injectMembers; no
   * Provider is called here.
   */
  public BaseExploreFragment_MembersInjector(
      Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<StorageProvider> storageProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider,
      Provider<CastingProvider> castingProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<MetricsProvider> metricsProvider,
      Provider<SharingProvider> sharingProvider) {
    // Nothing is null-checked; a null Provider is only noticed when injectMembers calls get() on
    // it.
    this.authenticationProvider = authenticationProvider;
    this.customerMetadataProvider = customerMetadataProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.externalActionProvider = externalActionProvider;
    this.storageProvider = storageProvider;
    this.environmentProvider = environmentProvider;
    this.playbackProvider = playbackProvider;
    this.upsellProvider = upsellProvider;
    this.castingProvider = castingProvider;
    this.animationProvider = animationProvider;
    this.styleSheetProvider = styleSheetProvider;
    this.metricsProvider = metricsProvider;
    this.sharingProvider = sharingProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; its own type parameter lets a
   * caller get a MembersInjector<BaseExploreFragment<T>> for whichever template type it needs.
   */
  public static <T extends Template> MembersInjector<BaseExploreFragment<T>> create(
      Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<StorageProvider> storageProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider,
      Provider<CastingProvider> castingProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<MetricsProvider> metricsProvider,
      Provider<SharingProvider> sharingProvider) {
    return new BaseExploreFragment_MembersInjector<T>(
        authenticationProvider,
        customerMetadataProvider,
        deviceInfoProvider,
        buildInfoProvider,
        externalActionProvider,
        storageProvider,
        environmentProvider,
        playbackProvider,
        upsellProvider,
        castingProvider,
        animationProvider,
        styleSheetProvider,
        metricsProvider,
        sharingProvider);
  }

  @Override
  public void injectMembers(BaseExploreFragment<T> instance) {
    // Providers are resolved one at a time in field order, so if a get() throws, the fields before
    // it are already set and the fields after it stay unassigned.
    injectAuthenticationProvider(instance, authenticationProvider.get());
    injectCustomerMetadataProvider(instance, customerMetadataProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectBuildInfoProvider(instance, buildInfoProvider.get());
    // This is the provider the fragment calls when it forwards TriggerExternalActionMethod
    // actions.
    injectExternalActionProvider(instance, externalActionProvider.get());
    injectStorageProvider(instance, storageProvider.get());
    injectEnvironmentProvider(instance, environmentProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectUpsellProvider(instance, upsellProvider.get());
    injectCastingProvider(instance, castingProvider.get());
    injectAnimationProvider(instance, animationProvider.get());
    injectStyleSheetProvider(instance, styleSheetProvider.get());
    injectMetricsProvider(instance, metricsProvider.get());
    // Once this line returns, every injected field has been written; BaseExploreFragment.onCreate
    // relies on that when it builds the SkyFire application straight after injection.
    injectSharingProvider(instance, sharingProvider.get());
  }

  /**
   * Writes the field directly, which is why the fragment exposes these fields as public; a null
   * argument is stored as it is.
   */
  public static <T extends Template> void injectAuthenticationProvider(
      BaseExploreFragment<T> instance, AuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  public static <T extends Template> void injectCustomerMetadataProvider(
      BaseExploreFragment<T> instance, CustomerMetadataProvider customerMetadataProvider) {
    instance.customerMetadataProvider = customerMetadataProvider;
  }

  public static <T extends Template> void injectDeviceInfoProvider(
      BaseExploreFragment<T> instance, DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static <T extends Template> void injectBuildInfoProvider(
      BaseExploreFragment<T> instance, BuildInfoProvider buildInfoProvider) {
    instance.buildInfoProvider = buildInfoProvider;
  }

  public static <T extends Template> void injectExternalActionProvider(
      BaseExploreFragment<T> instance, ExternalActionProvider externalActionProvider) {
    instance.externalActionProvider = externalActionProvider;
  }

  public static <T extends Template> void injectStorageProvider(
      BaseExploreFragment<T> instance, StorageProvider storageProvider) {
    // The storage and environment providers, along with the authentication, customer metadata,
    // device info and build info providers, are passed to SkyFireApplicationFactory in onCreate.
    instance.storageProvider = storageProvider;
  }

  public static <T extends Template> void injectEnvironmentProvider(
      BaseExploreFragment<T> instance, EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }

  public static <T extends Template> void injectPlaybackProvider(
      BaseExploreFragment<T> instance, PlaybackProvider playbackProvider) {
    // PlaybackFragment uses this provider to create its PlaybackView, start the template's
    // content, play follow-on content and clear the queue.
    instance.playbackProvider = playbackProvider;
  }

  public static <T extends Template> void injectUpsellProvider(
      BaseExploreFragment<T> instance, UpsellProvider upsellProvider) {
    // Read by PlaybackFragment when it handles a ShowUpsellMethod.
    instance.upsellProvider = upsellProvider;
  }

  public static <T extends Template> void injectCastingProvider(
      BaseExploreFragment<T> instance, CastingProvider castingProvider) {
    instance.castingProvider = castingProvider;
  }

  public static <T extends Template> void injectAnimationProvider(
      BaseExploreFragment<T> instance, AnimationProvider animationProvider) {
    // PlaybackFragment passes this provider and the metrics provider into each PlaybackView it
    // creates.
    instance.animationProvider = animationProvider;
  }

  public static <T extends Template> void injectStyleSheetProvider(
      BaseExploreFragment<T> instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static <T extends Template> void injectMetricsProvider(
      BaseExploreFragment<T> instance, MetricsProvider metricsProvider) {
    instance.metricsProvider = metricsProvider;
  }

  public static <T extends Template> void injectSharingProvider(
      BaseExploreFragment<T> instance, SharingProvider sharingProvider) {
    instance.sharingProvider = sharingProvider;
  }
}
