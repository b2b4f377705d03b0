package com.amazon.music.curate.model

/**
 * Badges of a track. Stored by ordinal (see BadgeConverter), so the order must not change.
 */
enum class Badge {
    HD,
    ULTRA_HD,
    LYRICS
}
