/*
 * Adds ordinal flags (enabled but hidden by default) and a mutable, initially empty list of
 * content tier strings to UserPlaylist.
 */
package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.UserPlaylist

data class MusicSearchUserPlaylist (
    val enableOrdinal: Boolean = true,
    val showOrdinal: Boolean = false,
    var contentTiers: List<String> = emptyList()
) : UserPlaylist() {
}
