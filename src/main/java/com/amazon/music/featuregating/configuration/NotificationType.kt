package com.amazon.music.featuregating.configuration

/**
 * Events the configuration reports to its notification center.
 */
enum class NotificationType {
    /** The configuration was reloaded and its values may have changed. */
    CONFIG_CHANGED
}
