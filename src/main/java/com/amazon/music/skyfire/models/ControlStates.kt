package com.amazon.music.skyfire.models

import kotlinx.serialization.Serializable

/**
 * Shuffle state sent to a tethered device.
 */
@Serializable
enum class ShuffleControlState {
    ON,
    OFF
}

/**
 * Repeat state sent to a tethered device.
 */
@Serializable
enum class RepeatControlState {
    ONE,
    ALL,
    OFF
}

/**
 * Why a tethered device's request could not be served.
 */
@Serializable
enum class TetheredError {
    notLoggedIn
}
