/*
 * Names the grid style entries of a style sheet as string keys; each key is the constant's own
 * name in lower case, digits included, and the constants are listed in alphabetical order of key.
 */
package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's grid styles, kept per screen size.
 */
enum class GridStyleKey(val key: String) {
    BUTTON_NAVIGATOR_GRID("button_navigator_grid"),
    CAR_MODE_GRID("car_mode_grid"),
    COMPACT_VERTICAL_ITEM_GRID("compact_vertical_item_grid"),
    DESCRIPTIVE_LISTING_GRID("descriptive_listing_grid"),
    DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID("descriptive_shoveler_focused_tile_grid"),
    FEATURED_ITEM_GRID("featured_item_grid"),
    HORIZONTAL_ITEM_GRID("horizontal_item_grid"),
    /**
     * This is a separate entry from HORIZONTAL_ITEM_GRID; the two share a prefix but do not share
     * a key.
     */
    HORIZONTAL_ITEM_SECTION_NESTED_GRID("horizontal_item_section_nested_grid"),
    LARGE_VERTICAL_ITEM_GRID("large_vertical_item_grid"),
    LIST_ITEM_GRID("list_item_grid"),
    THUMBNAIL_NAVIGATOR_GRID("thumbnail_navigator_grid"),
    VERTICAL_16X9_ITEM_GRID("vertical_16x9_item_grid"),
    VERTICAL_ITEM_GRID("vertical_item_grid")
}
