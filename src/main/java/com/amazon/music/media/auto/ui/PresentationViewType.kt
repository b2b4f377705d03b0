package com.amazon.music.media.auto.ui

/**
 * How a widget's items are laid out by the car's browser: as a list or as a grid of tiles.
 */
enum class PresentationViewType {
    LIST,
    GRID
}
