/*
 * Holds mutable state for sharing the current track's lyrics: metadata, album art, lyrics, the
 * last focused line and a selected range where -1 means nothing is selected.
 * setLyricsSharingDataModelForCurrentTrack fills the track fields, and reset clears them along
 * with the selection.
 */
package com.amazon.mp3.view.lyrics.sharing.data

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.view.stage.util.StageLyricsUtil
import com.amazon.music.media.playback.MediaItem

data class LyricsSharingDataModel(
    var mediaItem: MediaItem? = null,
    var title: String? = null,
    var artistName: String? = null,
    var albumArt: Drawable? = null,
    var blurAlbumArt: Bitmap? = null,
    var lyrics: Lyrics? = null,
    var lastLineNumberInFocus: Int = 0,
    var startIndexOfLyricsSelected: Int = -1,
    var endIndexOfLyricsSelected: Int = -1,
) {
    /**
     * Overwrites only the track fields; the focused line and selection indices keep their earlier
     * values.
     */
    fun setLyricsSharingDataModelForCurrentTrack(
        mediaItem: MediaItem?,
        title: String?,
        artistName: String?,
        albumArt: Drawable?,
        blurAlbumArt: Bitmap?,
        lyrics: Lyrics?
    ) {
        this.mediaItem = mediaItem
        this.title = title
        this.artistName = artistName
        this.albumArt = albumArt
        this.blurAlbumArt = blurAlbumArt
        this.lyrics = lyrics
    }

    fun reset() {
        this.mediaItem = null
        this.title = null
        this.artistName = null
        this.albumArt = null
        this.blurAlbumArt = null
        // The old indices are passed to StageLyricsUtil before being set to -1, so this call must
        // come first; lyrics and lastLineNumberInFocus are kept.
        StageLyricsUtil.resetLyricsSelection(
            this.lyrics,
            this.startIndexOfLyricsSelected,
            this.endIndexOfLyricsSelected
        )
        this.startIndexOfLyricsSelected = -1
        this.endIndexOfLyricsSelected = -1
    }
}
