/*
 * Turns a list of search suggestions into a page with one block per suggestion class, in the order
 * each class first appears. Text suggestions and entity suggestions get different compact
 * rendering types. For text, the type also depends on the instant-search suggestion mode read from
 * UIConfigurationService.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.SearchSuggestionEntity
import com.amazon.music.find.model.SearchSuggestionText
import com.amazon.music.find.model.configuration.InstantSearchSuggestionMode
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Content
import com.amazon.musicensembleservice.brush.PageResponse

open class SearchSuggestionConverterBrushV2(
    context: Context,
    cacheImageProvider: CacheImageProvider,
    searchFeaturesProvider: SearchFeaturesProvider,
    private val uiConfigurationService: UIConfigurationService
) : BrushV2Converter<SearchSuggestion>(context, cacheImageProvider, searchFeaturesProvider) {
    public override fun convert(entities: List<SearchSuggestion>): PageResponse {
        // groupBy keeps first-appearance order, so Text, Entity, Text yields two blocks: the two
        // text suggestions first, then the entity one.
        val groupedEntities = entities.groupBy { it::class }
        val pageResponse = PageResponse()
        pageResponse.title = TITLE
        pageResponse.content = Content()
        pageResponse.content.blocks = groupedEntities.entries.mapIndexed { index, (_, list) ->
            val block = Block()
            // Only the first block carries the suggestions header, whichever class it holds.
            if (index == 0) {
                block.title = context.resources.getString(R.string.search_suggestions_header)
            }
            block.content = Content()
            val suggestionMode = uiConfigurationService.searchSuggestionConfiguration.instantSearchConfig.suggestionMode
            // groupBy never makes an empty group, so list[0] stands for the whole group's class; a
            // class other than the two below leaves the rendering type unset.
            when (list[0]::class) {
                SearchSuggestionText::class -> {
                    block.renderingType =
                        if (suggestionMode == InstantSearchSuggestionMode.DISABLED) {
                            FindRenderingType.COMPACT_LINK_NAVIGATOR_LEGACY.name
                        } else {
                            FindRenderingType.COMPACT_LINK_NAVIGATOR.name
                        }
                }
                SearchSuggestionEntity::class -> block.renderingType = FindRenderingType.COMPACT_DESCRIPTIVE_SHOWCASE.name
            }
            block.content.entities = getMusicEntitiesForSuggestions(list)
            return@mapIndexed block
        }

        return pageResponse
    }

    public companion object {
        private const val TITLE = "Find"
    }
}
