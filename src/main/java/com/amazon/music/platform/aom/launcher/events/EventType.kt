package com.amazon.music.platform.aom.launcher.events

import com.amazon.music.platform.aom.CapabilityRegistry.Interface

/**
 * Launcher event enum
 *
 * [LAUNCH_TARGET_ATTEMPTED] launch target attempted
 * [LAUNCH_TARGET_FAILED] launch target failed
 */
enum class EventType(val eventName: String) {
    LAUNCH_TARGET_ATTEMPTED("LaunchTargetAttempted"),
    LAUNCH_TARGET_FAILED("LaunchTargetFailed");

    /**
     * Prefixes eventName with the launcher interface name and a dot, so toString differs from both
     * name and eventName.
     */
    override fun toString(): String {
        return "${Interface.LAUNCHER.interfaceName}.$eventName"
    }
}
