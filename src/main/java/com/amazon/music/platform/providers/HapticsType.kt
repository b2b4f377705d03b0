package com.amazon.music.platform.providers

/**
 * Kind of haptic feedback, named by a string such as "PLAYBACK".
 */
interface HapticsType {
    val type: String
}
