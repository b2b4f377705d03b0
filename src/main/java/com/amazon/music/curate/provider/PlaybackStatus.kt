/*
 * Two playback states, playing and paused, with no stopped value.
 */
package com.amazon.music.curate.provider

enum class PlaybackStatus {
    PLAYING,
    PAUSED
}
