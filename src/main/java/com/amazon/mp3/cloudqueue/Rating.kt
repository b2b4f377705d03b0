package com.amazon.mp3.cloudqueue

/**
 * A track rating as the play queue service takes it; the name is sent as is.
 */
enum class Rating {
    NEUTRAL,
    THUMBS_UP,
    THUMBS_DOWN
}
