package com.amazon.music.share

import android.content.Context

/**
 * Declares one call that takes a context and a playlist ID, both nullable.
 */
interface ShareHelper {
    fun syncUserPlaylistData(context: Context?, playlistId: String?)
}
