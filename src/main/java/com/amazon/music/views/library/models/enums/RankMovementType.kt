package com.amazon.music.views.library.models.enums

/**
 * Chart rank movement; views compare its toString() with the movement string of the item.
 */
enum class RankMovementType {
    UP,
    DOWN
}
