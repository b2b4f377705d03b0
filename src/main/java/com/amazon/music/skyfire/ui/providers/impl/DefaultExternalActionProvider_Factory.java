/*
 * Builds DefaultExternalActionProvider objects from six Providers: library, navigation,
 * notification, playback, sharing and download. The constructor and create only keep the
 * Providers. get() fetches one value from each and passes them to newInstance, which calls the
 * constructor. Each get() therefore returns a new object, while the six dependencies are only as
 * shared as their own Providers make them.
 */
package com.amazon.music.skyfire.ui.providers.impl;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultExternalActionProvider_Factory implements Factory<DefaultExternalActionProvider> {
  private final Provider<LibraryProvider> libraryProvider;

  private final Provider<NavigationProvider> navigationProvider;

  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<SharingProvider> sharingProvider;

  private final Provider<DownloadProvider> downloadProvider;

  /**
   * No Provider is called or null-checked here, so a null one fails only when get() runs.
   */
  public DefaultExternalActionProvider_Factory(Provider<LibraryProvider> libraryProvider,
      Provider<NavigationProvider> navigationProvider, Provider<NotificationProvider> notificationProvider,
      Provider<PlaybackProvider> playbackProvider, Provider<SharingProvider> sharingProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.libraryProvider = libraryProvider;
    this.navigationProvider = navigationProvider;
    this.notificationProvider = notificationProvider;
    this.playbackProvider = playbackProvider;
    this.sharingProvider = sharingProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public DefaultExternalActionProvider get() {
    // Providers are asked in parameter order, library first and download last. An exception from
    // any of them stops the build, and no object is returned.
    return newInstance(libraryProvider.get(), navigationProvider.get(), notificationProvider.get(), playbackProvider.get(), sharingProvider.get(), downloadProvider.get());
  }

  /**
   * Static form of the constructor that returns a new factory on each call.
   */
  public static DefaultExternalActionProvider_Factory create(
      Provider<LibraryProvider> libraryProvider, Provider<NavigationProvider> navigationProvider,
      Provider<NotificationProvider> notificationProvider, Provider<PlaybackProvider> playbackProvider,
      Provider<SharingProvider> sharingProvider, Provider<DownloadProvider> downloadProvider) {
    return new DefaultExternalActionProvider_Factory(libraryProvider, navigationProvider, notificationProvider, playbackProvider, sharingProvider, downloadProvider);
  }

  /**
   * Direct path for callers that hold all six objects; it adds nothing beyond the constructor
   * call.
   */
  public static DefaultExternalActionProvider newInstance(LibraryProvider libraryProvider,
      NavigationProvider navigationProvider, NotificationProvider notificationProvider,
      PlaybackProvider playbackProvider, SharingProvider sharingProvider,
      DownloadProvider downloadProvider) {
    return new DefaultExternalActionProvider(libraryProvider, navigationProvider, notificationProvider, playbackProvider, sharingProvider, downloadProvider);
  }
}
