/*
 * Maps a block's rendering type string to an integer tile layout code, with a second table for
 * 16:9 tiles; both tables are filled once in the init block, and any string not in a table falls
 * back to 2.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.find.model.FindRenderingType

object BrushLayoutTypeUtils {
    /**
     * Several rendering types share one code: the four FEATURED_ types and LIVE_STREAM_BARKER all
     * map to 4, and the two COMPACT_ entries both map to 13.
     */
    private val tileLayoutMap: MutableMap<String, Int> = HashMap()
    private val tileLayout16X9Map: MutableMap<String, Int> = HashMap()

    init {
        tileLayoutMap["VISUAL_SHOVELER"] = 5
        tileLayoutMap["VISUAL_LISTING"] = 1
        tileLayoutMap["VISUAL_SHOWCASE"] = 1
        tileLayoutMap["DESCRIPTIVE_LISTING"] = 0
        tileLayoutMap["DESCRIPTIVE_SHOVELER"] = 10
        tileLayoutMap["PLAYBACK_CONTAINER_MULTI_ITEM"] = 20
        tileLayoutMap["DESCRIPTIVE_SHOWCASE"] = 0
        tileLayoutMap["BUTTON_NAVIGATOR"] = 3
        tileLayoutMap["LINK_NAVIGATOR"] = 8
        tileLayoutMap["PILL_NAVIGATOR"] = 6
        tileLayoutMap["FEATURED_CAROUSEL"] = 4
        tileLayoutMap["FEATURED_BANNER"] = 4
        tileLayoutMap["FEATURED_CARD"] = 4
        tileLayoutMap["FEATURED_PLAY"] = 4
        tileLayoutMap["FEATURED_SHOVELER"] = 9
        tileLayoutMap["LIVE_STREAM_BARKER"] = 4
        tileLayoutMap["VISUAL_SHOVELER_COMPACT"] = 17
        tileLayoutMap["VISUAL_SHOVELER_LARGE"] = 22
        // Keys come from the enum constant names, so a lookup matches only when the rendering type
        // string equals that exact name.
        tileLayoutMap[FindRenderingType.COMPACT_DESCRIPTIVE_SHOWCASE.name] = 13
        tileLayoutMap[FindRenderingType.COMPACT_LINK_NAVIGATOR.name] = 13
        tileLayoutMap[FindRenderingType.COMPACT_LINK_NAVIGATOR_LEGACY.name] = 14
        // Only these two types have a 16:9 code; every other type gets the fallback.
        tileLayout16X9Map["VISUAL_SHOVELER"] = 11
        tileLayout16X9Map["VISUAL_LISTING"] = 12
    }

    fun getTileLayoutType(renderingType: String): Int {
        // An unmapped string such as "UNKNOWN" returns 2, not null.
        return tileLayoutMap[renderingType] ?: 2
    }

    fun get16X9TileLayoutType(renderingType: String): Int {
        return tileLayout16X9Map[renderingType] ?: 2
    }

    /**
     * Checks the string directly and does not read either map.
     */
    fun isListLayoutType(renderingType: String): Boolean {
        return renderingType == "VISUAL_LISTING" || renderingType == "DESCRIPTIVE_LISTING"
    }
}
