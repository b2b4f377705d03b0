/*
 * Injects seven services into a PlaylistRecsSeeMoreFragment through Dagger's MembersInjector
 * interface, with no navigation service among them. The constructor and create only record
 * providers. injectMembers then asks each provider for its value and hands it to a static setter
 * that writes one fragment field. Setters can be used individually. Direct field writes require
 * those fields to be visible from this package.
 */
package com.amazon.music.curate.view;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.provider.DownloadProvider;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.provider.SubscriptionProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistRecsSeeMoreFragment_MembersInjector implements MembersInjector<PlaylistRecsSeeMoreFragment> {
  /**
   * Each provider is asked again on every injectMembers call; the binding's scope decides whether
   * the same object comes back.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<DownloadProvider> downloadProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<OverflowMenuProvider> overflowMenuProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Order here is request interceptor, download, playback, overflow menu, feature flag,
   * subscription, device info; create and injectMembers follow the same order.
   */
  public PlaylistRecsSeeMoreFragment_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.downloadProvider = downloadProvider;
    this.playbackProvider = playbackProvider;
    this.overflowMenuProvider = overflowMenuProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Static alternative to the constructor. The distinct Provider type arguments make swapped
   * parameters a compile error.
   */
  public static MembersInjector<PlaylistRecsSeeMoreFragment> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new PlaylistRecsSeeMoreFragment_MembersInjector(requestInterceptorProvider, downloadProvider, playbackProvider, overflowMenuProvider, featureFlagProvider, subscriptionProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(PlaylistRecsSeeMoreFragment instance) {
    // Fields fill top to bottom. A throwing get aborts the run, with the earlier fields set and
    // the later ones left as they were. With a null instance, the request interceptor get still
    // runs before the first setter throws.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectDownloadProvider(instance, downloadProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectOverflowMenuProvider(instance, overflowMenuProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
    injectSubscriptionProvider(instance, subscriptionProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * Writes without checks and replaces any earlier value, so a second injectMembers call
   * overwrites all seven fields.
   */
  public static void injectRequestInterceptor(PlaylistRecsSeeMoreFragment instance,
      RequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectDownloadProvider(PlaylistRecsSeeMoreFragment instance,
      DownloadProvider downloadProvider) {
    instance.downloadProvider = downloadProvider;
  }

  public static void injectPlaybackProvider(PlaylistRecsSeeMoreFragment instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectOverflowMenuProvider(PlaylistRecsSeeMoreFragment instance,
      OverflowMenuProvider overflowMenuProvider) {
    instance.overflowMenuProvider = overflowMenuProvider;
  }

  public static void injectFeatureFlagProvider(PlaylistRecsSeeMoreFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }

  public static void injectSubscriptionProvider(PlaylistRecsSeeMoreFragment instance,
      SubscriptionProvider subscriptionProvider) {
    instance.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Final setter. A new dependency needs its own field, a constructor and create parameter, an
   * injectMembers line and a setter.
   */
  public static void injectDeviceInfoProvider(PlaylistRecsSeeMoreFragment instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
