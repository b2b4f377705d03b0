package com.amazon.music.alps.liveevent

/**
 * Represents the Status property of [LiveEvent].
 */
enum class LiveEventStatus {
    UPCOMING,   // Live event is upcoming (not yet live).
    LIVE,       // Live event is live (happening now).
    BETWEEN,    // Live event is between sessions of an ongoing festival.
    AFTERGLOW,  // Live event has ended and is still in afterglow phase.
    EXPIRED,    // Live event has ended and is now expired.
    UNKNOWN;    // Live event status with no concrete definition.

    companion object {
        /**
         * Names must match exactly, case included. A null or unlisted status falls back to UNKNOWN
         * instead of throwing as valueOf would.
         */
        fun from(type: String?): LiveEventStatus {
            return values().find {
                it.name == type
            } ?: UNKNOWN
        }
    }
}
