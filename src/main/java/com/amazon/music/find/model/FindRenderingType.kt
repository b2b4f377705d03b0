package com.amazon.music.find.model

/**
 * How a search block is drawn; the name is stored as the block's rendering type.
 */
enum class FindRenderingType {
    COMPACT_DESCRIPTIVE_SHOWCASE,
    COMPACT_LINK_NAVIGATOR,
    COMPACT_LINK_NAVIGATOR_LEGACY,
    LINK_TEXT_DESCRIPTION,
    SEARCH_SIMPLE_HORIZONTAL_TILE
}
