package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.CommunityPlaylist

/**
 * CommunityPlaylist model for music search. [contentTiers] holds the playlist's content tiers.
 * [enableOrdinal] and [showOrdinal] are the ordinal flags.
 */
data class MusicSearchCommunityPlaylist(
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false,
    var contentTiers: List<String>? = null): CommunityPlaylist()
