package com.amazon.music.views.library.styles.keys

enum class GridStyleKey(val key:String) {
    VERTICAL_ITEM_GRID("Vertical_Item_Grid"),
    /**
     * The key uses an upper-case X in 16X9.
     */
    VERTICAL_16X9_ITEM_GRID("Vertical_16X9_Item_Grid"),
    HORIZONTAL_ITEM_GRID("Horizontal_Item_Grid"),
    FEATURED_ITEM_GRID("Featured_Item_Grid"),
    LIST_ITEM_GRID("List_Item_Grid"),
    BUTTON_NAVIGATOR_GRID("Button_Navigator_Grid"),
    THUMBNAIL_NAVIGATOR_GRID("Thumbnail_Navigator_Grid"),
    COMPACT_VERTICAL_ITEM_GRID("Compact_Vertical_Item_Grid"),
    /**
     * The key ends in lower-case grid, unlike every other key ending in _Grid, so lookups must use
     * this exact spelling.
     */
    DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID("Descriptive_Shoveler_Focused_Tile_grid"),
    DESCRIPTIVE_LISTING_GRID("Descriptive_Listing_Grid"),
    HORIZONTAL_ITEM_SECTION_NESTED_GRID("Horizontal_Item_Section_Nested_Grid"),
    CAR_MODE_GRID("Car_Mode_Grid"),
    LARGE_VERTICAL_ITEM_GRID("Large_Vertical_Item_Grid")
}
