/*
 * Adds search fields to Track: trackId, related playlists and performance languages default to
 * null; enableOrdinal defaults true, showOrdinal false.
 */
package com.amazon.music.find.converter.model

import com.amazon.music.search.RelatedPlaylist
import com.amazon.musicensembleservice.brush.Track

data class MusicSearchTrack(
    val trackId: Long? = null,
    val enableOrdinal: Boolean = true,

    val showOrdinal: Boolean = false,

    val relatedPlaylists: List<RelatedPlaylist>? = null,
    val languageOfPerformances: List<String>? = null

) : Track()
