/*
 * A serializable snapshot of playback: track details, position, rate, volume, speed, shuffle and
 * repeat state, plus a nested controls model.
 */
package com.amazon.music.skyfire.models

import kotlinx.serialization.Serializable

/**
 * playbackDuration, elapsedPlaybackTime, playbackRate and volume have no defaults, so they must be
 * supplied when constructing or decoding.
 */
@Serializable
class SkyfirePlaybackStateModel(
    var title: String? = null,
    var albumTitle: String? = null,
    var artist: String? = null,
    var playbackDuration: Int,
    var elapsedPlaybackTime: Float,
    var playbackRate: Float,
    var isLoading: Boolean = false,
    var artworkUrl: String? = null,
    var volume: Float,
    var playbackSpeed: Float = 1f,
    var shuffleState: ShuffleControlState? = null,
    var repeatState: RepeatControlState? = null,
    val controls: SkyfirePlaybackControlsModel = SkyfirePlaybackControlsModel()
)
