package com.amazon.music.platform.playback.data

import com.amazon.music.platform.playback.capabilities.reduce.Prioritizable

/**
 * How a collection may be shuffled: not at all, with the chosen tracks mixed into similar ones, or
 * inline (the collection's own tracks in shuffled order). When the tracks of a collection are
 * reduced, the lower priority (the fuller shuffle) wins. [value] is the name the service's
 * eligibility uses for it.
 */
enum class ShuffleType(override val priority: Int, val value: String) : Prioritizable {
    INLINE(0, "INLINE"),
    MIXED(1, "MIXED"),
    NONE(2, "NONE")
}
