/*
 * Wraps a list of Track objects as one response value.
 */
package com.amazon.music.curate.data

import com.amazon.music.curate.model.Track

data class UserPlaylistRecsResponse (
        val tracks: List<Track>
)
