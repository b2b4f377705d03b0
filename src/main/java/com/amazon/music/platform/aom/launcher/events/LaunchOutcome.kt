package com.amazon.music.platform.aom.launcher.events

/**
 * Outcome of a launch request, sent by name in the launcher events
 *
 * [TARGET_LAUNCHED] the target was launched
 * [TARGET_NOT_LAUNCHED] the target could not be launched
 */
enum class LaunchOutcome {
    TARGET_LAUNCHED,
    TARGET_NOT_LAUNCHED
}
