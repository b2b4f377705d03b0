/*
 * Fills eight service fields of a PersonalizedPlaylistsFragment for Dagger's MembersInjector
 * interface. Construction, directly or via create, only stores the providers. injectMembers later
 * resolves each one with get and routes the value through a matching static setter that assigns
 * the fragment field. Each setter is public and static, so one field can be set without the
 * others. The fragment's fields must be reachable from this package for the direct assignments to
 * compile.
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

public final class PersonalizedPlaylistsFragment_MembersInjector implements MembersInjector<PersonalizedPlaylistsFragment> {
  /**
   * Every field here is a Provider, not a service, so nothing is resolved until injectMembers
   * runs, and each run calls get again.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<OverflowMenuProvider> overflowMenuProvider;

  private final Provider<DownloadProvider> downloadProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<NavigationProvider> navigationProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Keeps the arguments as passed. No null check happens, so a missing provider shows up later at
   * its get call.
   */
  public PersonalizedPlaylistsFragment_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.playbackProvider = playbackProvider;
    this.overflowMenuProvider = overflowMenuProvider;
    this.downloadProvider = downloadProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.navigationProvider = navigationProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Equivalent to calling the constructor, and the argument list must match the constructor's
   * order. The distinct type arguments make a mismatch a compile error.
   */
  public static MembersInjector<PersonalizedPlaylistsFragment> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<OverflowMenuProvider> overflowMenuProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new PersonalizedPlaylistsFragment_MembersInjector(requestInterceptorProvider, playbackProvider, overflowMenuProvider, downloadProvider, featureFlagProvider, subscriptionProvider, navigationProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(PersonalizedPlaylistsFragment instance) {
    // Resolution order follows these lines, with deviceInfoProvider resolved last. An exception
    // from any get stops the run, leaving earlier fields assigned and later ones untouched. With a
    // null instance, get still runs once before the first setter throws.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectOverflowMenuProvider(instance, overflowMenuProvider.get());
    injectDownloadProvider(instance, downloadProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
    injectSubscriptionProvider(instance, subscriptionProvider.get());
    injectNavigationProvider(instance, navigationProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * Plain field write with no check, so a null value is stored as is and any prior value is lost.
   */
  public static void injectRequestInterceptor(PersonalizedPlaylistsFragment instance,
      RequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectPlaybackProvider(PersonalizedPlaylistsFragment instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectOverflowMenuProvider(PersonalizedPlaylistsFragment instance,
      OverflowMenuProvider overflowMenuProvider) {
    instance.overflowMenuProvider = overflowMenuProvider;
  }

  public static void injectDownloadProvider(PersonalizedPlaylistsFragment instance,
      DownloadProvider downloadProvider) {
    instance.downloadProvider = downloadProvider;
  }

  public static void injectFeatureFlagProvider(PersonalizedPlaylistsFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }

  public static void injectSubscriptionProvider(PersonalizedPlaylistsFragment instance,
      SubscriptionProvider subscriptionProvider) {
    instance.subscriptionProvider = subscriptionProvider;
  }

  public static void injectNavigationProvider(PersonalizedPlaylistsFragment instance,
      NavigationProvider navigationProvider) {
    instance.navigationProvider = navigationProvider;
  }

  /**
   * To add a dependency, mirror this setter and add a field, a constructor and create parameter,
   * and an injectMembers line.
   */
  public static void injectDeviceInfoProvider(PersonalizedPlaylistsFragment instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
