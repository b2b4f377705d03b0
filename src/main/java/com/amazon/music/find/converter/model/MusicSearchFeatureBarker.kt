package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.FeaturedBarker

/**
 * FeaturedBarker model for music search. [enableOrdinal] and [showOrdinal] are the ordinal flags.
 */
data class MusicSearchFeatureBarker(
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false): FeaturedBarker()
