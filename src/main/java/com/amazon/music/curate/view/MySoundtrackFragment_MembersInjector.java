/*
 * Assigns eight services to a MySoundtrackFragment under Dagger's MembersInjector contract. The
 * constructor or create keeps the providers, and they are read only when injectMembers runs. That
 * method calls get on each provider and passes the result to a static setter that writes one field
 * of the fragment. The setters can also be called alone to set a single field. Because they write
 * the fields directly, those fields must stay visible from this package.
 */
package com.amazon.music.curate.view;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.provider.DownloadProvider;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.NavigationProvider;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.provider.SubscriptionProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySoundtrackFragment_MembersInjector implements MembersInjector<MySoundtrackFragment> {
  /**
   * Holding the Provider instead of its value means each injectMembers call makes a fresh get; the
   * binding's scope decides whether that yields a shared or a new object.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<OverflowMenuProvider> overflowMenuProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<NavigationProvider> navigationProvider;

  private final Provider<DownloadProvider> downloadProvider;

  /**
   * Stores the providers unchecked; a null one surfaces only as a NullPointerException when
   * injectMembers calls get on it.
   */
  public MySoundtrackFragment_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.playbackProvider = playbackProvider;
    this.overflowMenuProvider = overflowMenuProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.navigationProvider = navigationProvider;
    this.downloadProvider = downloadProvider;
  }

  /**
   * Builds the same object as the constructor. Every parameter has its own Provider type argument,
   * so two swapped arguments fail to compile instead of crossing fields.
   */
  public static MembersInjector<MySoundtrackFragment> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<DownloadProvider> downloadProvider) {
    return new MySoundtrackFragment_MembersInjector(requestInterceptorProvider, playbackProvider, overflowMenuProvider, featureFlagProvider, subscriptionProvider, deviceInfoProvider, navigationProvider, downloadProvider);
  }

  @Override
  public void injectMembers(MySoundtrackFragment instance) {
    // One get per field, in this fixed order. If a get throws, the fields above are already set
    // and the rest keep their earlier values. A null fragment fails in the first setter, after
    // requestInterceptorProvider.get has already run.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectOverflowMenuProvider(instance, overflowMenuProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
    injectSubscriptionProvider(instance, subscriptionProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectNavigationProvider(instance, navigationProvider.get());
    injectDownloadProvider(instance, downloadProvider.get());
  }

  /**
   * Overwrites any earlier value, so a second injectMembers call replaces every field.
   */
  public static void injectRequestInterceptor(MySoundtrackFragment instance,
      RequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectPlaybackProvider(MySoundtrackFragment instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectOverflowMenuProvider(MySoundtrackFragment instance,
      OverflowMenuProvider overflowMenuProvider) {
    instance.overflowMenuProvider = overflowMenuProvider;
  }

  public static void injectFeatureFlagProvider(MySoundtrackFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }

  public static void injectSubscriptionProvider(MySoundtrackFragment instance,
      SubscriptionProvider subscriptionProvider) {
    instance.subscriptionProvider = subscriptionProvider;
  }

  public static void injectDeviceInfoProvider(MySoundtrackFragment instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectNavigationProvider(MySoundtrackFragment instance,
      NavigationProvider navigationProvider) {
    instance.navigationProvider = navigationProvider;
  }

  /**
   * Adding a dependency takes a field, a constructor and create parameter, a line in injectMembers
   * and a setter like this one.
   */
  public static void injectDownloadProvider(MySoundtrackFragment instance,
      DownloadProvider downloadProvider) {
    instance.downloadProvider = downloadProvider;
  }
}
