/*
 * Extensions that read a common id and image from any of the library metadata subtypes, so callers
 * need no type checks of their own.
 */
package com.amazon.music.media.auto.util

import android.net.Uri

import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

/**
 * The id field differs by subtype: asin, playlistId, key, stationKey or catalogId. Any other
 * subtype gives null.
 */
fun ContentMetadata.getIdentifier(): String? {
    return when (this) {
        is TrackMetadata -> asin
        is AlbumMetadata -> asin
        is ArtistMetadata -> asin
        is PlaylistMetadata -> asin
        is UserPlaylistMetadata -> playlistId
        is StationMetadata -> key
        is GenreMetadata -> stationKey
        is PodcastMetadata -> catalogId
        else -> null
    }
}

/**
 * The image string is parsed into a Uri only when the chosen value is non-null. Other subtypes
 * give null.
 */
fun ContentMetadata.getImageUrl(): Uri? {
    return when (this) {
        is TrackMetadata -> imageUrl
        is AlbumMetadata -> imageUrl
        is ArtistMetadata -> imageUrl
        is PlaylistMetadata -> imageUrl
        is UserPlaylistMetadata -> imageUrl
        is StationMetadata -> imageUrl
        is GenreMetadata -> imageUrl
        is PodcastMetadata -> imageUrl
        else -> null
    }?.let { Uri.parse(it) }
}
