package com.amazon.mp3.auto.carmode.offline

import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider

/**
 * Widgets car mode offers offline, named by the content uri of what they play.
 */
object CarModeOfflineWidgets {
    /** Plays every downloaded song, shuffled. */
    @JvmField
    val SHUFFLE_DOWNLOADED_SONGS_CONTENT_URI: Uri = MediaProvider.Tracks.getContentUri("cirrus-local")
}
