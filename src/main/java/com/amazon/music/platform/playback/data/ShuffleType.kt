package com.amazon.music.platform.playback.data

/**
 * How a collection may be shuffled: not at all, with the chosen tracks mixed into similar ones, or
 * inline (the collection's own tracks in shuffled order).
 */
enum class ShuffleType {
    NONE,
    MIXED,
    INLINE
}
