/*
 * Turns a list of search history items into a page response with exactly one block. That block has
 * the localized history header, the compact descriptive showcase rendering type, and music
 * entities built by the inherited helper from the history items.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Content
import com.amazon.musicensembleservice.brush.PageResponse

open class BlendedSearchHistoryConverterBrushV2(context: Context, cacheImageProvider: CacheImageProvider, searchFeaturesProvider: SearchFeaturesProvider) : BrushV2Converter<SearchHistoryItem>(context, cacheImageProvider, searchFeaturesProvider) {
    override fun convert(entities: List<SearchHistoryItem>): PageResponse {
        val block = Block()
        block.title = context.resources.getString(R.string.search_history_header)
        block.content = Content()
        block.renderingType = FindRenderingType.COMPACT_DESCRIPTIVE_SHOWCASE.name
        // The inherited getMusicEntitiesForHistory receives the full history items, not only their
        // query strings.
        block.content.entities = getMusicEntitiesForHistory(entities)

        val pageResponse = PageResponse()
        // The page has no title of its own, so the history header appears only on the block.
        pageResponse.title = null
        pageResponse.content = Content()
        pageResponse.content.blocks = listOf(block)
        return pageResponse
    }
}
