/*
 * Lists the subscription tiers and maps each one to mode strings and an unlimited flag. Every when
 * here is exhaustive, so a new tier must be added to each one.
 */
package com.amazon.music.platform.data.subscription

enum class SubscriptionType{
    PRIME,
    MUSIC_UNLIMITED,
    MUSIC_HD,
    MUSIC_HOME,
    FREE,
    SONIC_RUSH,
    NONE;

    /**
     * True only for MUSIC_UNLIMITED and MUSIC_HD. MUSIC_HOME is false even though it shares their
     * UNLIMITED mode.
     */
    internal val isUnlimited: Boolean get() = when (this) {
        MUSIC_UNLIMITED, MUSIC_HD -> true
        PRIME, MUSIC_HOME, FREE, SONIC_RUSH, NONE -> false
    }

    fun contentSubscriptionMode(): String {
        return when (this) {
            PRIME, SONIC_RUSH -> "PRIME"
            MUSIC_HOME, MUSIC_UNLIMITED, MUSIC_HD -> "UNLIMITED"
            FREE -> "AMF"
            NONE -> "NONE"
        }
    }

    /**
     * Only MUSIC_HD and SONIC_RUSH get a sub-mode; every other tier returns null.
     */
    fun subContentSubscriptionMode(): String? {
        return when(this) {
            MUSIC_HD -> "UNLIMITED_HD"
            SONIC_RUSH -> "SONIC_RUSH"
            PRIME, MUSIC_UNLIMITED, MUSIC_HOME, FREE, NONE -> null
        }
    }

    /**
     * Matches contentSubscriptionMode except for SONIC_RUSH, which gets its own mode here instead
     * of PRIME.
     */
    fun browseSubscriptionMode(): String {
        return when(this) {
            PRIME -> "PRIME"
            MUSIC_HOME, MUSIC_UNLIMITED, MUSIC_HD -> "UNLIMITED"
            FREE -> "AMF"
            SONIC_RUSH -> "SONIC_RUSH"
            NONE -> "NONE"
        }
    }
}
