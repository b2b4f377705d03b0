/*
 * Pairs a track id with its playback status as one value.
 */
package com.amazon.music.curate.provider

data class PlaybackItem(
        val trackId: String,
        val status: PlaybackStatus)
