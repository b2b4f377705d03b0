/*
 * Turns search history items into a page response with one block under the localized history
 * header. The block uses the compact legacy link navigator rendering type, and its entities are
 * built from the query strings alone.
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

open class LegacySearchHistoryConverterBrushV2(context: Context, cacheImageProvider: CacheImageProvider, searchFeaturesProvider: SearchFeaturesProvider) : BrushV2Converter<SearchHistoryItem>(context, cacheImageProvider, searchFeaturesProvider) {
    /**
     * An empty history list still yields one titled block, holding whatever getNavigationEntities
     * returns for an empty list.
     */
    override fun convert(entities: List<SearchHistoryItem>): PageResponse {
        val block = Block()
        block.title = context.resources.getString(R.string.search_history_header)
        block.content = Content()
        block.renderingType = FindRenderingType.COMPACT_LINK_NAVIGATOR_LEGACY.name
        // Only the query strings are passed.
        block.content.entities = getNavigationEntities(entities.map { it.searchQuery })

        val pageResponse = PageResponse()
        // The page has no title of its own, so the header appears only on the block.
        pageResponse.title = null
        pageResponse.content = Content()
        pageResponse.content.blocks = listOf(block)
        return pageResponse
    }
}
