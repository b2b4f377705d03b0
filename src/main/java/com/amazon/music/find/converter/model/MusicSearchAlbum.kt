package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.Album

/**
 * Album model for music search. [enableOrdinal] and [showOrdinal] are the ordinal flags.
 * [languageOfPerformances] holds the languages of the album's performances.
 */
data class MusicSearchAlbum(
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false,
    val languageOfPerformances: List<String>? = null): Album()
