/*
 * Supplies ExploreExternalActionProvider objects to Dagger as a Factory, holding one Provider per
 * dependency: library, navigation, notification, playback, sharing and download. get resolves all
 * six providers and hands the results to newInstance, which calls the constructor in that same
 * order. create is a static way to build the factory from the six providers.
 */
package com.amazon.music.explore.providers.impl;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreExternalActionProvider_Factory implements Factory<ExploreExternalActionProvider> {
  private final Provider<LibraryProvider> libraryProvider;

  private final Provider<NavigationProvider> navigationProvider;

  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<SharingProvider> sharingProvider;

  private final Provider<DownloadProvider> downloadProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public ExploreExternalActionProvider_Factory(Provider<LibraryProvider> libraryProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<SharingProvider> sharingProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.libraryProvider = libraryProvider;
    this.navigationProvider = navigationProvider;
    this.notificationProvider = notificationProvider;
    this.playbackProvider = playbackProvider;
    this.sharingProvider = sharingProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public ExploreExternalActionProvider get() {
    // Each call asks every Provider again and builds a fresh object with no caching here, so any
    // scoping comes from the providers themselves.
    return newInstance(libraryProvider.get(), navigationProvider.get(), notificationProvider.get(), playbackProvider.get(), sharingProvider.get(), downloadProvider.get());
  }

  public static ExploreExternalActionProvider_Factory create(
      Provider<LibraryProvider> libraryProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<SharingProvider> sharingProvider,
      Provider<DownloadProvider> downloadProvider) {
    // The arguments are passed by position, and since all six have distinct types, a reordering
    // would fail to compile rather than swap dependencies silently.
    return new ExploreExternalActionProvider_Factory(libraryProvider, navigationProvider, notificationProvider, playbackProvider, sharingProvider, downloadProvider);
  }

  public static ExploreExternalActionProvider newInstance(LibraryProvider libraryProvider,
      NavigationProvider navigationProvider, NotificationProvider notificationProvider,
      PlaybackProvider playbackProvider, SharingProvider sharingProvider,
      DownloadProvider downloadProvider) {
    return new ExploreExternalActionProvider(libraryProvider, navigationProvider, notificationProvider, playbackProvider, sharingProvider, downloadProvider);
  }
}
