/*
 * Enum of who started playback, with a lenient string parser.
 */
package com.amazon.mp3.library.item

enum class PlaybackInitiator {
    CUSTOMER,
    ENHANCED_PLAYBACK;

    companion object {
        fun fromString(value: String): PlaybackInitiator {
            for (p in values()) {
                // This compares against the exact, case-sensitive constant name, and any unmatched
                // string falls through to CUSTOMER.
                if (p.toString() == value) {
                    return p
                }
            }
            return CUSTOMER
        }
    }
}
