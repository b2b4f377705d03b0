/*
 * Maps the three smart playlist ids to localized titles: 1 is recently added, 2 is recently
 * downloaded and 3 is listening history.
 */
package com.amazon.mp3.recents

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R

object RecentsUtil {
    fun getSmartPlaylistTitleFromId(id: Long): String? {
        return if (id == 3L) {
            AmazonApplication.getContext().getString(R.string.dmusic_listening_history)
        } else if (id == 1L) {
            AmazonApplication.getContext().getString(R.string.dmusic_recently_added_my_music)
        } else if (id == 2L) {
            AmazonApplication.getContext().getString(R.string.dmusic_recently_downloaded_songs)
        } else {
            // Any other id gives null, and the tile converter passes that null on as the tile
            // title.
            null
        }
    }
}
