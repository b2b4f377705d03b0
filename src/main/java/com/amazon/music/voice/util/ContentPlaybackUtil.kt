/*
 * Declares methods that turn content identifiers, such as ASINs and playlist, station or seed IDs,
 * into Uri values; several of these methods take no identifier at all.
 */
package com.amazon.music.voice.util

import android.net.Uri

interface ContentPlaybackUtil {
    fun getArtistUri(): Uri

    fun getArtistUri(asin: String): Uri

    fun getAlbumUri(artistName: String, title: String, asin: String): Uri

    fun getTrackUri(asin: String): Uri

    fun getPlaylistUri(playlistId: String): Uri

    fun getUserPlaylistUri(): Uri

    fun getStationUri(stationId: String): Uri

    fun getPodcastShowUri(): Uri

    fun getPodcastEpisodeUri(): Uri

    fun getGenreUri(): Uri

    fun getStationUriWithSeed(seedId: String): Uri
}
