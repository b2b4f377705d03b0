/*
 * Copies four dependencies from Dagger providers into fields of a UserPlaylistsFragment.
 * injectMembers pulls one value from each provider in a fixed order and passes it to a static
 * setter that writes the matching field directly. Each static setter can also be called on its own
 * to set just one field. These direct assignments compile only because the fragment's fields are
 * not private and are visible in this package.
 */
package com.amazon.music.curate.view;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.provider.DownloadProvider;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.PlaybackProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPlaylistsFragment_MembersInjector implements MembersInjector<UserPlaylistsFragment> {
  /**
   * Each Provider is asked again on every injectMembers call, so whether the fragment gets a
   * shared or a fresh instance depends on how the binding is scoped.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<DownloadProvider> downloadProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public UserPlaylistsFragment_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.playbackProvider = playbackProvider;
    this.downloadProvider = downloadProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  /**
   * Static factory that does the same as the constructor, so component code can build the injector
   * from four providers.
   */
  public static MembersInjector<UserPlaylistsFragment> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<DownloadProvider> downloadProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new UserPlaylistsFragment_MembersInjector(requestInterceptorProvider, playbackProvider, downloadProvider, featureFlagProvider);
  }

  @Override
  public void injectMembers(UserPlaylistsFragment instance) {
    // Each get() runs at injection time, not at construction. If one provider throws, injection
    // stops there and the fields after it stay unset.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectDownloadProvider(instance, downloadProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  /**
   * Stores the argument with no null check, so a null from the provider is written to the field as
   * is.
   */
  public static void injectRequestInterceptor(UserPlaylistsFragment instance,
      RequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectPlaybackProvider(UserPlaylistsFragment instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static void injectDownloadProvider(UserPlaylistsFragment instance,
      DownloadProvider downloadProvider) {
    instance.downloadProvider = downloadProvider;
  }

  public static void injectFeatureFlagProvider(UserPlaylistsFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
