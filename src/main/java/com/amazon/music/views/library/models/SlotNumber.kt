package com.amazon.music.views.library.models

/**
 * How many text lines (slots) a descriptive row shows beside its artwork.
 */
enum class SlotNumber {
    ONE,
    TWO,
    THREE
}
