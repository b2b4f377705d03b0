/*
 * Maps a page RenderingType to an integer tile layout code using two tables filled once, on first
 * use of the object. One table is general and the other is read only by get16X9TileLayoutType. Any
 * type missing from a table falls back to 2, and the podcast helpers also force 2 for the three
 * listing types.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.RenderingType

/**
 * {@link RenderingType} to tile layout converter
 */
object BrushLayoutTypeUtils {

    /**
     * General table; some types share a code, such as both CARMODE types at 21 and DESCRIPTIVE
     * showcase and listing both at 0.
     */
    private val tileLayoutMap: MutableMap<RenderingType, Int> = mutableMapOf()
    /**
     * Holds only VISUAL_SHOVELER and VISUAL_LISTING, so every other type gets the default 2 from
     * get16X9TileLayoutType.
     */
    private val tileLayoutMap16x9: MutableMap<RenderingType, Int> = mutableMapOf()

    init {
        tileLayoutMap[RenderingType.BUTTON_NAVIGATOR]       = 3
        tileLayoutMap[RenderingType.LINK_NAVIGATOR]         = 8
        tileLayoutMap[RenderingType.PILL_NAVIGATOR]         = 6
        tileLayoutMap[RenderingType.THUMBNAIL_NAVIGATOR]    = 7
        tileLayoutMap[RenderingType.THUMBNAIL_SHOWCASE]     = 15
        tileLayoutMap[RenderingType.THUMBNAIL_LISTING]      = 7
        tileLayoutMap[RenderingType.THUMBNAIL_SHOVELER]     = 16
        tileLayoutMap[RenderingType.VISUAL_SHOWCASE]        = 1
        tileLayoutMap[RenderingType.VISUAL_LISTING]         = 1
        tileLayoutMap[RenderingType.VISUAL_SHOVELER]        = 5
        tileLayoutMap[RenderingType.DESCRIPTIVE_SHOWCASE]   = 0
        tileLayoutMap[RenderingType.DESCRIPTIVE_LISTING]    = 0
        tileLayoutMap[RenderingType.DESCRIPTIVE_SHOVELER]   = 10
        tileLayoutMap[RenderingType.FEATURED_BANNER]        = 4
        tileLayoutMap[RenderingType.FEATURED_SHOVELER]      = 9
        tileLayoutMap[RenderingType.CARMODE_VISUAL_SHOVELER] = 21
        tileLayoutMap[RenderingType.CARMODE_THUMBNAIL_LISTING] = 21

        tileLayoutMap16x9[RenderingType.VISUAL_SHOVELER]    = 11
        tileLayoutMap16x9[RenderingType.VISUAL_LISTING]     = 12
    }

    fun getTileLayoutType(renderingType: RenderingType): Int {
        // Example: VISUAL_SHOVELER gives 5, while FEATURED_CARD, which has no entry, gives 2.
        return tileLayoutMap.getOrDefault(renderingType, 2)
    }

    fun get16X9TileLayoutType(renderingType: RenderingType): Int {
        return tileLayoutMap16x9.getOrDefault(renderingType, 2)
    }

    fun isListLayoutType(renderingType: RenderingType): Boolean {
        return renderingType == RenderingType.VISUAL_LISTING || renderingType == RenderingType.DESCRIPTIVE_LISTING || renderingType == RenderingType.THUMBNAIL_LISTING
    }

    fun getPodcastEpisodeTileType(renderingType: RenderingType): Int {
        // A listing type returns 2 even when the table holds another code, so THUMBNAIL_LISTING
        // gives 2 here but 7 from getTileLayoutType.
        return if (isListLayoutType(renderingType)) 2 else getTileLayoutType(renderingType)
    }

    fun getPodcastShowTileType(renderingType: RenderingType): Int {
        return if (isListLayoutType(renderingType)) 2 else getTileLayoutType(renderingType)
    }
}
