/*
 * Defines action and extra names for playlist intents, and builds refresh and sync intents that
 * carry a playlist id under EXTRA_PLAYLIST_ID.
 */
package com.amazon.music.curate.provider

import android.content.Intent

/***
 * Simple object for sharing intent data
 */
class PlaylistIntents {
    companion object {
        /**
         * Each name is this class's fully qualified name plus a suffix, so the constants differ
         * only in that suffix.
         */
        val ACTION_REFRESH_PLAYLIST = PlaylistIntents::class.java.name + ".REFRESH_PLAYLIST"
        val ACTION_REMOVE_TRACK_FROM_PLAYLIST = PlaylistIntents::class.java.name + ".REMOVE_TRACK_FROM_PLAYLIST"
        val EXTRA_PLAYLIST_ID = PlaylistIntents::class.java.name + ".PLAYLIST_ID"
        val EXTRA_TRACK_ID = PlaylistIntents::class.java.name + ".TRACK_ID"
        val EXTRA_INDEX = PlaylistIntents::class.java.name + ".INDEX"
        val ACTION_REMOVE_CATALOG_PLAYLIST = PlaylistIntents::class.java.name + ".REMOVE_CATALOG_PLAYLIST"
        val ACTION_UPDATE_CATALOG_PLAYLIST = PlaylistIntents::class.java.name + ".UPDATE_CATALOG_PLAYLIST"
        val ACTION_REQUEST_LIBRARY_SYNC = PlaylistIntents::class.java.name + ".REQUEST_LIBRARY_SYNC"

        /**
         * A computed getter exposed to Java as a static method. It rebuilds the string on each
         * access instead of storing it.
         */
        @JvmStatic
        val actionSyncPlaylist: String
            get() = PlaylistIntents::class.java.name + ".SYNC_PLAYLIST"

        fun createRefreshPlaylistIntent(playlistId: String): Intent {
            return Intent(ACTION_REFRESH_PLAYLIST).also {
                it.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            }
        }

        /**
         * Uses the same EXTRA_PLAYLIST_ID as the refresh intent, so a receiver can read the id
         * from either action.
         */
        fun createSyncPlaylistIntent(playlistId: String): Intent {
            return Intent(actionSyncPlaylist).also {
                it.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            }
        }
    }
}
