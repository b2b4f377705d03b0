/*
 * Builds an ExternalActionProvider by handing FindModule six collaborators: library, navigation,
 * notification, playback, sharing and download. The instance get() pulls each collaborator from
 * its Provider and forwards them to the static provideExternalActionProvider, which calls the
 * module and rejects a null result. create() builds the factory from the module and the six
 * providers without naming the class with new.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideExternalActionProviderFactory implements Factory<ExternalActionProvider> {
  /**
   * Module whose provideExternalActionProvider method does the actual construction; it is held for
   * the factory's whole lifetime.
   */
  private final FindModule module;

  /**
   * Each of these Provider fields is queried again on every get(), so whether a collaborator is
   * reused depends on how its Provider is scoped, not on this class.
   */
  private final Provider<LibraryProvider> libraryProviderProvider;

  private final Provider<NavigationProvider> navigationProviderProvider;

  private final Provider<NotificationProvider> notificationProviderProvider;

  private final Provider<PlaybackProvider> playbackProviderProvider;

  private final Provider<SharingProvider> sharingProviderProvider;

  private final Provider<DownloadProvider> downloadProviderProvider;

  /**
   * Only stores references and queries no provider, so no collaborator is resolved until the first
   * get().
   */
  public FindModule_ProvideExternalActionProviderFactory(FindModule module, Provider<LibraryProvider> libraryProviderProvider, Provider<NavigationProvider> navigationProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<PlaybackProvider> playbackProviderProvider, Provider<SharingProvider> sharingProviderProvider, Provider<DownloadProvider> downloadProviderProvider) {
    this.module = module;
    this.libraryProviderProvider = libraryProviderProvider;
    this.navigationProviderProvider = navigationProviderProvider;
    this.notificationProviderProvider = notificationProviderProvider;
    this.playbackProviderProvider = playbackProviderProvider;
    this.sharingProviderProvider = sharingProviderProvider;
    this.downloadProviderProvider = downloadProviderProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in parameter order,
   * library first and download last, before the module method runs; a provider that throws stops
   * the call before the module is reached.
   */
  @Override
  public ExternalActionProvider get() {
    return provideExternalActionProvider(module, libraryProviderProvider.get(), navigationProviderProvider.get(), notificationProviderProvider.get(), playbackProviderProvider.get(), sharingProviderProvider.get(), downloadProviderProvider.get());
  }

  public static FindModule_ProvideExternalActionProviderFactory create(FindModule module, Provider<LibraryProvider> libraryProviderProvider, Provider<NavigationProvider> navigationProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<PlaybackProvider> playbackProviderProvider, Provider<SharingProvider> sharingProviderProvider, Provider<DownloadProvider> downloadProviderProvider) {
    return new FindModule_ProvideExternalActionProviderFactory(module, libraryProviderProvider, navigationProviderProvider, notificationProviderProvider, playbackProviderProvider, sharingProviderProvider, downloadProviderProvider);
  }

  /**
   * Usable without a factory instance when the collaborators are already at hand;
   * checkNotNullFromProvides throws a NullPointerException if the module returns null and
   * otherwise passes the value through unchanged.
   */
  public static ExternalActionProvider provideExternalActionProvider(FindModule instance, LibraryProvider libraryProvider, NavigationProvider navigationProvider, NotificationProvider notificationProvider, PlaybackProvider playbackProvider, SharingProvider sharingProvider, DownloadProvider downloadProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalActionProvider(libraryProvider, navigationProvider, notificationProvider, playbackProvider, sharingProvider, downloadProvider));
  }
}
