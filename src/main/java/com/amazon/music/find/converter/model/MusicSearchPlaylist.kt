package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.Playlist

/**
 * Playlist model for music search. [enableOrdinal] and [showOrdinal] are the ordinal flags.
 * [languageOfPerformances] holds the languages of the playlist's performances.
 */
data class MusicSearchPlaylist(
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false,
    val languageOfPerformances: List<String>? = null): Playlist()
