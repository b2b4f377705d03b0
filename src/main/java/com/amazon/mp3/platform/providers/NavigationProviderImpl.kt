/*
 * Registers a fixed set of destination types with the base navigation provider while an instance
 * is being built, pairing each destination class with its own handler object. Every registration
 * runs in the initializer, so each route is added before the constructor returns and before any
 * caller can use the provider.
 */
package com.amazon.mp3.platform.providers

import android.content.Context

import com.amazon.music.destination.AlbumDestination
import com.amazon.music.destination.AllArtistMerchDestination
import com.amazon.music.destination.ArtistDestination
import com.amazon.music.destination.LiveStreamsDestination
import com.amazon.music.destination.MerchDetailDestination
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.destination.PopularDestination
import com.amazon.music.platform.data.navigation.DestinationHandler
import com.amazon.music.platform.data.navigation.MusicDestination
import com.amazon.music.platform.providers.NavigationProvider

import org.slf4j.LoggerFactory

class NavigationProviderImpl(private val context: Context): NavigationProvider() {

    private val logger = LoggerFactory.getLogger(NavigationProviderImpl::class.java.name)

    /**
     * Ten routes are added: seven destination classes from the destination package and three types
     * nested in MusicDestination.
     */
    init {
        // Each handler is an anonymous object with an empty body, so it has only the default
        // members that DestinationHandler declares. The class argument and the type parameter
        // always name the same destination type.
        addRoute<AlbumDestination>(AlbumDestination::class, object : DestinationHandler<AlbumDestination> {})
        addRoute<ArtistDestination>(ArtistDestination::class, object : DestinationHandler<ArtistDestination> {})
        addRoute<PlaylistDestination>(PlaylistDestination::class, object : DestinationHandler<PlaylistDestination> {})
        addRoute<PopularDestination>(PopularDestination::class, object : DestinationHandler<PopularDestination> {})
        addRoute<AllArtistMerchDestination>(AllArtistMerchDestination::class, object : DestinationHandler<AllArtistMerchDestination> {})
        addRoute<MerchDetailDestination>(MerchDetailDestination::class, object : DestinationHandler<MerchDetailDestination> {})
        addRoute<LiveStreamsDestination>(LiveStreamsDestination::class, object : DestinationHandler<LiveStreamsDestination> {})
        // The nested MusicDestination types are registered the same way as the top-level
        // destination classes.
        addRoute<MusicDestination.NowPlayingDestination>(MusicDestination.NowPlayingDestination::class, object : DestinationHandler<MusicDestination.NowPlayingDestination> {})
        addRoute<MusicDestination.LibraryDestination>(MusicDestination.LibraryDestination::class, object : DestinationHandler<MusicDestination.LibraryDestination> {})
        addRoute<MusicDestination.UrlDestination>(MusicDestination.UrlDestination::class, object : DestinationHandler<MusicDestination.UrlDestination> {})
    }
}
