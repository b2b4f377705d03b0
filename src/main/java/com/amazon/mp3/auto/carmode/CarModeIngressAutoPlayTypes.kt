package com.amazon.mp3.auto.carmode

/**
 * What car mode plays on its own when it is entered; its name tags the auto-play flex event.
 */
enum class CarModeIngressAutoPlayTypes {
    RESUME_PLAYBACK,
    RECENTLY_PLAYED
}
