/*
 * Turns a library item and its metadata into an ArtworkFrameModel for an artwork frame. The item's
 * runtime type picks a numeric image type id. The play state is the preset value when one is
 * given, and otherwise it is read from the app UI playback controller through the equalizer state
 * manager.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playback.state.LibraryEqualizerStateManager
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.styles.keys.IconStyleKey

object LibraryArtworkFrameConverter {

    /**
     * Same as the full overload, but with no image URL and no row call-to-action.
     */
    fun convert(
        item: AbstractItem,
        metadata: ContentMetadata,
        presetPlayState: Int? = null,
    ) = convert(item, metadata, null, presetPlayState)

    /**
     * Unrecognised item types give a null contentType. A non-null presetPlayState skips the live
     * playback lookup entirely.
     */
    fun convert(
        item: AbstractItem,
        metadata: ContentMetadata,
        imageUrl: String?,
        presetPlayState: Int? = null,
        showRowCta: Int? = null,
    ) = ArtworkFrameModel(
        imageUrl = imageUrl,
        // image type ids: album 0, playlist 1, track 2, artist 4
        contentType = when (item) {
            is Album -> 0
            is Artist -> 4
            is MusicTrack -> 2
            is Playlist, is CatalogPlaylist -> 1
            else -> null
        },
        playState = presetPlayState ?: LibraryEqualizerStateManager.getPlaybackState(
            metadata, Playback.getInstance().getPlaybackController(ControlSource.APP_UI)),
        metadata = metadata,
        playIconStyleKey = showRowCta?.let {
            // Any non-null showRowCta, including 0, selects the overlay icon style, because only
            // its presence is checked.
            IconStyleKey.SONIC_RUSH_OVERLAY
        },
    )
}
