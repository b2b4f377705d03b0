package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.Artist

/**
 * Artist model for music search. [contentTiers] holds the artist's content tiers and [source] its source
 * descriptor. [enableOrdinal] and [showOrdinal] are the ordinal flags.
 */
data class MusicSearchArtist(
    val contentTiers: List<String>, val source: String?, val enableOrdinal: Boolean = true, val showOrdinal: Boolean =
                                                 false): Artist()
