package com.amazon.music.views.library.models.enums

/**
 * Layout of a horizontal tile row.
 */
enum class HorizontalTileType {
    REGULAR,
    COMPACT,
    DETAILED,
    FEATURED
}
