/*
 * Immutable holder pairing a playlist's id and URI with its track info and optional image URL.
 */
package com.amazon.mp3.recents.data

import android.net.Uri

import com.amazon.mp3.library.util.PlaylistUtil

class RecentsPlaylistData(
    val playlistId: Long,
    val playlistUri: Uri,
    val mPlaylistInfo: PlaylistUtil.PlaylistTrackInfo,
    private val imageUrl: String?
)
