/*
 * Supplies an ExternalActionProvider. Each get() call resolves six dependency providers and passes
 * their values, with the held module, to the module's provideExternalActionProvider. The static
 * provideExternalActionProvider performs that delegation plus a null check, and create mirrors the
 * constructor. Nothing is cached, so each request goes through the module again.
 */
package com.amazon.mp3.explore.dagger;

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

public final class ExploreModule_ProvideExternalActionProviderFactory implements Factory<ExternalActionProvider> {
    private final ExploreModule module;

    private final Provider<LibraryProvider> libraryProvider;

    private final Provider<NavigationProvider> navigationProvider;

    private final Provider<NotificationProvider> notificationProvider;

    private final Provider<PlaybackProvider> playbackProvider;

    /**
     * Holds the SharingProvider binding under the name linkSharingProvider. The module method
     * receives it fifth, after playback.
     */
    private final Provider<SharingProvider> linkSharingProvider;

    private final Provider<DownloadProvider> downloadProvider;

    public ExploreModule_ProvideExternalActionProviderFactory(ExploreModule module,
            Provider<LibraryProvider> libraryProvider, Provider<NavigationProvider> navigationProvider,
            Provider<NotificationProvider> notificationProvider,
            Provider<PlaybackProvider> playbackProvider,
            Provider<SharingProvider> linkSharingProvider,
            Provider<DownloadProvider> downloadProvider) {
        this.module = module;
        this.libraryProvider = libraryProvider;
        this.navigationProvider = navigationProvider;
        this.notificationProvider = notificationProvider;
        this.playbackProvider = playbackProvider;
        this.linkSharingProvider = linkSharingProvider;
        this.downloadProvider = downloadProvider;
    }

    @Override
    public ExternalActionProvider get() {
        // Arguments resolve left to right, library first and download last. An exception from any
        // provider stops the remaining ones and skips the module call.
        return provideExternalActionProvider(module, libraryProvider.get(), navigationProvider.get(), notificationProvider.get(), playbackProvider.get(), linkSharingProvider.get(), downloadProvider.get());
    }

    public static ExploreModule_ProvideExternalActionProviderFactory create(ExploreModule module,
            Provider<LibraryProvider> libraryProvider, Provider<NavigationProvider> navigationProvider,
            Provider<NotificationProvider> notificationProvider,
            Provider<PlaybackProvider> playbackProvider,
            Provider<SharingProvider> linkSharingProvider,
            Provider<DownloadProvider> downloadProvider) {
        return new ExploreModule_ProvideExternalActionProviderFactory(module, libraryProvider, navigationProvider, notificationProvider, playbackProvider, linkSharingProvider, downloadProvider);
    }

    /**
     * Static form that takes already-resolved dependencies, for callers that do not go through the
     * stored providers.
     */
    public static ExternalActionProvider provideExternalActionProvider(ExploreModule instance,
            LibraryProvider libraryProvider, NavigationProvider navigationProvider,
            NotificationProvider notificationProvider, PlaybackProvider playbackProvider,
            SharingProvider linkSharingProvider, DownloadProvider downloadProvider) {
        // A null from the module becomes a NullPointerException here instead of being returned to
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideExternalActionProvider(libraryProvider, navigationProvider, notificationProvider, playbackProvider, linkSharingProvider, downloadProvider));
    }
}
