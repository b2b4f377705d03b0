/*
 * Adds ordinal flags to Station: enableOrdinal defaults true, showOrdinal false.
 */
package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.Station

data class MusicSearchStation(
    val enableOrdinal: Boolean = true,

    val showOrdinal: Boolean = false
) : Station()
