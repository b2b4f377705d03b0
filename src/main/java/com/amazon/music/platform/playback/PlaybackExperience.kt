package com.amazon.music.platform.playback

import com.amazon.music.platform.playback.capabilities.reduce.Prioritizable

/**
 * How an entity plays for the customer, from fully on demand down to a station made from it.
 * When the items of a collection are reduced, the lower priority (the fuller experience) wins.
 */
enum class PlaybackExperience(override val priority: Int) : Prioritizable {
    ON_DEMAND(0),
    INLINE_SHUFFLE(1),
    AUGMENTED_SHUFFLE(2),
    STATION_FROM_ANYTHING(3)
}
