package com.amazon.mp3.bottomnavbar.events

/**
 * Events the bottom navigation bar sends to its host.
 */
enum class BottomNavBarEventType {
    HIDE,
    SHOW,
    TRIGGER_ALEXA
}
