/*
 * Declares the navigation targets a screen can open by id or uri: artist, album, track, playlist,
 * charts, live, merch, podcast and library pages. Only openMusicExperience has a default body,
 * which does nothing, so implementations that skip it silently ignore the call.
 */
package com.amazon.music.skyfire.ui.providers

import android.content.Context

interface NavigationProvider {
    fun openArtistDetail(asin: String)

    fun openAllArtistMerchPage(artistAsin: String, category: String?)

    fun openArtistReleasesDetailPage(artistAsin: String)

    /**
     * trackAsin is nullable, so an album can be opened without a selected track.
     */
    fun openAlbumDetail(albumAsin: String, trackAsin: String?)

    fun openTrackDetail(asin: String)

    fun openChartsPage(genre: String?, widgetId: String?)

    fun openLiveStreams()

    fun openLiveEventDetail(eventId: String)

    fun openLiveStream(streamId: String)

    fun openMerchDetail(artistAsin: String, merchAsin: String)

    fun openPodcastDetail(url: String)

    fun openPlaylistDetail(asin: String, trackAsin: String?)

    fun openArtistSpotlight(asin: String)

    fun openESCMix(selectedTags: String)

    fun openSeeMore(context: Context, uri: String)

    fun openLibraryArtistDetail(
        context: Context,
        filter: String,
        asin: String,
        name: String,
        followerCount: String?,
        artistId: String?
    )

    /**
     * Opens the music experience page.
     * */
    fun openMusicExperience(asin: String, experienceId: String) {}
}
