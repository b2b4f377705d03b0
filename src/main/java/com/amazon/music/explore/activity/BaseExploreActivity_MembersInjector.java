/*
 * Fills the fourteen @Inject fields of a BaseExploreActivity. It is built once from fourteen
 * javax.inject Providers, through create or the constructor. Each injectMembers call then asks
 * every Provider for a value and writes it straight into the matching public field, using one
 * static inject method per field. Because the static methods take the activity and a ready value,
 * a single field can also be set on its own, without a Provider.
 */
package com.amazon.music.explore.activity;

import CoreInterface.v1_0.Template;

import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseExploreActivity_MembersInjector<T extends Template> implements MembersInjector<BaseExploreActivity<T>> {
  /**
   * There is one Provider per injected field; get() is called on every injectMembers call, so
   * whether two activities share an instance depends on how each binding is scoped.
   */
  private final Provider<AuthenticationProvider> authenticationProvider;
  private final Provider<CustomerMetadataProvider> customerMetadataProvider;
  private final Provider<DeviceInfoProvider> deviceInfoProvider;
  private final Provider<BuildInfoProvider> buildInfoProvider;
  private final Provider<StorageProvider> storageProvider;
  private final Provider<EnvironmentProvider> environmentProvider;
  private final Provider<ExplicitFilterProvider> explicitFilterProvider;
  private final Provider<MetricsProvider> metricsProvider;
  private final Provider<WakeWordProvider> wakeWordProvider;
  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;
  private final Provider<SharingProvider> sharingProvider;
  private final Provider<ExternalActionProvider> externalActionProvider;
  private final Provider<PlaybackProvider> playbackProvider;
  private final Provider<NavigationProvider> navigationProvider;

  /**
   * Only stores the fourteen Providers and calls no get(), so no dependency is built until
   * injectMembers runs.
   */
  public BaseExploreActivity_MembersInjector(Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<StorageProvider> storageProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<ExplicitFilterProvider> explicitFilterProvider,
      Provider<MetricsProvider> metricsProvider,
      Provider<WakeWordProvider> wakeWordProvider,
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<SharingProvider> sharingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<NavigationProvider> navigationProvider) {
    this.authenticationProvider = authenticationProvider;
    this.customerMetadataProvider = customerMetadataProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.storageProvider = storageProvider;
    this.environmentProvider = environmentProvider;
    this.explicitFilterProvider = explicitFilterProvider;
    this.metricsProvider = metricsProvider;
    this.wakeWordProvider = wakeWordProvider;
    this.userSubscriptionProvider = userSubscriptionProvider;
    this.sharingProvider = sharingProvider;
    this.externalActionProvider = externalActionProvider;
    this.playbackProvider = playbackProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order; each parameter has a distinct
   * Provider type, so swapping two arguments fails to compile instead of crossing fields.
   */
  public static <T extends Template> MembersInjector<BaseExploreActivity<T>> create(
      Provider<AuthenticationProvider> authenticationProvider,
      Provider<CustomerMetadataProvider> customerMetadataProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<BuildInfoProvider> buildInfoProvider,
      Provider<StorageProvider> storageProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<ExplicitFilterProvider> explicitFilterProvider,
      Provider<MetricsProvider> metricsProvider,
      Provider<WakeWordProvider> wakeWordProvider,
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<SharingProvider> sharingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<NavigationProvider> navigationProvider) {
    return new BaseExploreActivity_MembersInjector<T>(authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, storageProvider, environmentProvider, explicitFilterProvider, metricsProvider, wakeWordProvider, userSubscriptionProvider, sharingProvider, externalActionProvider, playbackProvider, navigationProvider);
  }

  /**
   * No write reads another field, so the order has no effect on the result; but if a Provider's
   * get throws, injection stops partway and every later field stays null.
   */
  @Override
  public void injectMembers(BaseExploreActivity<T> instance) {
    // The first six values written are the ones BaseExploreActivity.onCreate passes to the
    // application factory, so they must be set before that call.
    injectAuthenticationProvider(instance, authenticationProvider.get());
    injectCustomerMetadataProvider(instance, customerMetadataProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectBuildInfoProvider(instance, buildInfoProvider.get());
    injectStorageProvider(instance, storageProvider.get());
    injectEnvironmentProvider(instance, environmentProvider.get());
    injectExplicitFilterProvider(instance, explicitFilterProvider.get());
    injectMetricsProvider(instance, metricsProvider.get());
    injectWakeWordProvider(instance, wakeWordProvider.get());
    injectUserSubscriptionProvider(instance, userSubscriptionProvider.get());
    injectSharingProvider(instance, sharingProvider.get());
    injectExternalActionProvider(instance, externalActionProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectNavigationProvider(instance, navigationProvider.get());
  }

  /**
   * Each static inject method writes one field and does no null check, so a null value is stored
   * as it is.
   */
  public static <T extends Template> void injectAuthenticationProvider(
      BaseExploreActivity<T> instance, AuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  /**
   * Sets one of the six fields that onCreate hands to the application factory.
   */
  public static <T extends Template> void injectCustomerMetadataProvider(
      BaseExploreActivity<T> instance, CustomerMetadataProvider customerMetadataProvider) {
    instance.customerMetadataProvider = customerMetadataProvider;
  }

  /**
   * Sets another of the six values passed to the application factory in onCreate.
   */
  public static <T extends Template> void injectDeviceInfoProvider(BaseExploreActivity<T> instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Sets another of the six values passed to the application factory in onCreate.
   */
  public static <T extends Template> void injectBuildInfoProvider(BaseExploreActivity<T> instance,
      BuildInfoProvider buildInfoProvider) {
    instance.buildInfoProvider = buildInfoProvider;
  }

  /**
   * Sets another of the six values passed to the application factory in onCreate.
   */
  public static <T extends Template> void injectStorageProvider(BaseExploreActivity<T> instance,
      StorageProvider storageProvider) {
    instance.storageProvider = storageProvider;
  }

  /**
   * Sets the last of the six values passed to the application factory in onCreate.
   */
  public static <T extends Template> void injectEnvironmentProvider(BaseExploreActivity<T> instance,
      EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }

  /**
   * Sets a field that onCreate does not pass to the application factory.
   */
  public static <T extends Template> void injectExplicitFilterProvider(
      BaseExploreActivity<T> instance, ExplicitFilterProvider explicitFilterProvider) {
    instance.explicitFilterProvider = explicitFilterProvider;
  }

  public static <T extends Template> void injectMetricsProvider(BaseExploreActivity<T> instance,
      MetricsProvider metricsProvider) {
    instance.metricsProvider = metricsProvider;
  }

  public static <T extends Template> void injectWakeWordProvider(BaseExploreActivity<T> instance,
      WakeWordProvider wakeWordProvider) {
    instance.wakeWordProvider = wakeWordProvider;
  }

  public static <T extends Template> void injectUserSubscriptionProvider(
      BaseExploreActivity<T> instance, UserSubscriptionProvider userSubscriptionProvider) {
    instance.userSubscriptionProvider = userSubscriptionProvider;
  }

  public static <T extends Template> void injectSharingProvider(BaseExploreActivity<T> instance,
      SharingProvider sharingProvider) {
    instance.sharingProvider = sharingProvider;
  }

  /**
   * Sets the provider that handleExternalAction calls with the method name and its context map,
   * which is empty when the context is null.
   */
  public static <T extends Template> void injectExternalActionProvider(
      BaseExploreActivity<T> instance, ExternalActionProvider externalActionProvider) {
    instance.externalActionProvider = externalActionProvider;
  }

  /**
   * Sets the provider used by both playback handlers: playTracks for a track list, and play for
   * the first item of generic content.
   */
  public static <T extends Template> void injectPlaybackProvider(BaseExploreActivity<T> instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  /**
   * Written last, although its field sits before externalActionProvider in the activity; since no
   * write reads another field, the order does not matter.
   */
  public static <T extends Template> void injectNavigationProvider(BaseExploreActivity<T> instance,
      NavigationProvider navigationProvider) {
    instance.navigationProvider = navigationProvider;
  }
}
