/*
 * Extends the visual row converter so each supported item type is converted by its own path and
 * labelled with a fixed type name in secondaryText1. convertItem returns null when
 * getContentMetadata finds no metadata, and also for any type other than track, playlist or album.
 * The album and playlist paths first set artworkId and titleId on this converter instance and then
 * run the base conversion. Those ids stay set for later calls on the same instance.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 *  Converts [AbstractItem] to [VisualRowItemModel] labelled with the item's type.
 */
class LibraryVisualRowDownloadableItemConverter(
    context: Context,
    displayRowNumber: Boolean?
) : LibraryVisualRowItemConverter(
    context = context,
    displayRowNumber = displayRowNumber
) {
    fun convertItem(data: AbstractItem): BaseViewModel? {
        return getContentMetadata(data, null)?.let {
            when (data) {
                is MusicTrack -> convertTrack(data)
                is Playlist -> convertPlaylist(data)
                is Album -> convertAlbum(data)
                else ->null
            }
        }
    }

    /**
     * The base result is cast to VisualRowItemModel; any other type throws ClassCastException.
     */
    private fun convertTrack(track: MusicTrack) = (super.convert(track) as VisualRowItemModel).apply {
        secondaryText1 = "Song"
    }

    /**
     * apply changes this converter's own ids before run calls the base convert, so that conversion
     * uses the album ids.
     */
    private fun convertAlbum(album: Album) = apply {
            artworkId = R.id.AlbumArtwork
            titleId = R.id.AlbumItemTitle
        }
        .run {
            (super.convert(album) as VisualRowItemModel).apply {
                secondaryText1 = "Album"
            }
        }

    /**
     * The playlist title id comes from another module's resources, so a change there affects this
     * lookup.
     */
    private fun convertPlaylist(playlist: Playlist) = apply {
            artworkId = R.id.PlaylistArtwork
            titleId = com.amazon.music.find.R.id.PlaylistName
        }
        .run {
            (super.convert(playlist) as VisualRowItemModel).apply {
                secondaryText1 = "Playlist"
            }
        }
}
