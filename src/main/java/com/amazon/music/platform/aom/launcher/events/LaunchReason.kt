package com.amazon.music.platform.aom.launcher.events

/**
 * Reason a launch target was not launched
 *
 * [UNKNOWN_ERROR] the launch failed for a reason not told apart
 */
enum class LaunchReason(val launchReason: String) {
    UNKNOWN_ERROR("UNKNOWN_ERROR");

    /**
     * The reason string, as sent in the reasons of a launcher event.
     */
    override fun toString(): String {
        return launchReason
    }
}
