package com.amazon.music.find.providers

import android.graphics.drawable.Drawable
import android.net.Uri

import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.SearchItem

/**
 * Supplies cached artwork for search items and image URIs for library playlists; the app
 * provides the implementation.
 */
interface CacheImageProvider {
    /**
     * A non-positive artworkSize asks for the unscaled image.
     */
    fun getCacheImage(searchItem: SearchItem, artworkSize: Int): Drawable

    fun generatePrimePlaylistImageUri(playlist: PlaylistSearchItem): Uri?

    fun generateUserPlaylistImageUri(playlist: PlaylistSearchItem): Uri?
}
