/*
 * Injects eleven services into a UserPlaylistFragment through Dagger's MembersInjector interface,
 * among them share, station, playlist and network services. The constructor or create captures the
 * providers, and they are resolved only inside injectMembers. That method calls get on each
 * provider and forwards the value to a public static setter that assigns one fragment field. Any
 * setter can be called by itself to replace a single field. Since the assignments are direct, the
 * fragment's fields must stay visible from this package.
 */
package com.amazon.music.curate.view;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.provider.DownloadProvider;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.NetworkProvider;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.provider.PlaylistProvider;
import com.amazon.music.curate.provider.ShareProvider;
import com.amazon.music.curate.provider.StationProvider;
import com.amazon.music.curate.provider.SubscriptionProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPlaylistFragment_MembersInjector implements MembersInjector<UserPlaylistFragment> {
  /**
   * Holding providers defers resolution to injectMembers and repeats it on every call; the
   * binding's scope decides whether each get returns a shared object.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<DownloadProvider> downloadProvider;

  private final Provider<ShareProvider> shareProvider;

  private final Provider<StationProvider> stationProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<OverflowMenuProvider> overflowMenuProvider;

  private final Provider<PlaylistProvider> playlistProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Eleven parameters are stored without validation, so a null provider fails only when
   * injectMembers reaches its get.
   */
  public UserPlaylistFragment_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<ShareProvider> shareProvider,
      Provider<StationProvider> stationProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<PlaylistProvider> playlistProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.downloadProvider = downloadProvider;
    this.shareProvider = shareProvider;
    this.stationProvider = stationProvider;
    this.playbackProvider = playbackProvider;
    this.overflowMenuProvider = overflowMenuProvider;
    this.playlistProvider = playlistProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.networkProvider = networkProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Builds the same object as the constructor. Because each Provider has a distinct type argument,
   * passing two in the wrong position fails to compile.
   */
  public static MembersInjector<UserPlaylistFragment> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<ShareProvider> shareProvider,
      Provider<StationProvider> stationProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<PlaylistProvider> playlistProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new UserPlaylistFragment_MembersInjector(requestInterceptorProvider, downloadProvider, shareProvider, stationProvider, playbackProvider, overflowMenuProvider, playlistProvider, featureFlagProvider, networkProvider, subscriptionProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(UserPlaylistFragment instance) {
    // Eleven gets run in the listed order, request interceptor first and device info last. If,
    // say, the fifth get (playbackProvider) throws, the first four fields are set and the last
    // seven keep their previous values. A null instance fails at the first setter, after one get
    // has already run.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectDownloadProvider(instance, downloadProvider.get());
    injectShareProvider(instance, shareProvider.get());
    injectStationProvider(instance, stationProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectOverflowMenuProvider(instance, overflowMenuProvider.get());
    injectPlaylistProvider(instance, playlistProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectSubscriptionProvider(instance, subscriptionProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * Unchecked write that replaces any prior value, so repeated injection overwrites every field.
   */
  public static void injectRequestInterceptor(UserPlaylistFragment instance,
      RequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectDownloadProvider(UserPlaylistFragment instance,
      DownloadProvider downloadProvider) {
    instance.downloadProvider = downloadProvider;
  }

  public static void injectShareProvider(UserPlaylistFragment instance,
      ShareProvider shareProvider) {
    instance.shareProvider = shareProvider;
  }

  public static void injectStationProvider(UserPlaylistFragment instance,
      StationProvider stationProvider) {
    instance.stationProvider = stationProvider;
  }

  public static void injectPlaybackProvider(UserPlaylistFragment instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectOverflowMenuProvider(UserPlaylistFragment instance,
      OverflowMenuProvider overflowMenuProvider) {
    instance.overflowMenuProvider = overflowMenuProvider;
  }

  public static void injectPlaylistProvider(UserPlaylistFragment instance,
      PlaylistProvider playlistProvider) {
    instance.playlistProvider = playlistProvider;
  }

  public static void injectFeatureFlagProvider(UserPlaylistFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }

  /**
   * Like every setter here, this one can run alone and leaves the other ten fields untouched.
   */
  public static void injectNetworkProvider(UserPlaylistFragment instance,
      NetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectSubscriptionProvider(UserPlaylistFragment instance,
      SubscriptionProvider subscriptionProvider) {
    instance.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Last setter. Adding a twelfth dependency means a new field, a constructor and create
   * parameter, an injectMembers line and a setter of this shape.
   */
  public static void injectDeviceInfoProvider(UserPlaylistFragment instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
