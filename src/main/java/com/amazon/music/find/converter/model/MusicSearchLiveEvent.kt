package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.LiveEvent

/**
 * LiveEvent model for music search. [subtitle] is the live event subtitle. [enableOrdinal] and [showOrdinal]
 * are the ordinal flags.
 */
data class MusicSearchLiveEvent(
    val subtitle: String?,
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false
): LiveEvent()
