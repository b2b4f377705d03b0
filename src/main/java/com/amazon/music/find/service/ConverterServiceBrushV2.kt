/*
 * Routes each kind of search content to its own BrushV2Converter: history, suggestions, full
 * results and see-more each get a dedicated converter passed in at construction. Empty history and
 * empty suggestions produce a blank PageResponse without touching a converter. Empty results and
 * empty see-more instead ask their converter for an empty-response page. processChildrenModels is
 * not overridden, so it keeps the interface default and returns an empty list.
 */
package com.amazon.music.find.service

import com.amazon.music.find.converter.BrushV2Converter
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.music.search.SpellCorrections
import com.amazon.musicensembleservice.brush.PageResponse

class ConverterServiceBrushV2(
    private val searchHistoryConverter: BrushV2Converter<SearchHistoryItem>,
    private val searchSuggestionConverter: BrushV2Converter<SearchSuggestion>,
    private val searchResultConverter: BrushV2Converter<SearchResponse>,
    private val seeMoreResultConverter: BrushV2Converter<SeeMoreResponse>,
) : ConverterService {
    override fun convertSearchHistory(searchHistoryItems: List<SearchHistoryItem>): PageResponse {
        return searchHistoryConverter.convert(searchHistoryItems)
    }

    override fun convertEmptySearchHistory(): PageResponse {
        return PageResponse()
    }

    override fun convertSearchSuggestion(searchSuggestions: List<SearchSuggestion>): PageResponse {
        return searchSuggestionConverter.convert(searchSuggestions)
    }

    override fun convertEmptySearchSuggestion(): PageResponse {
        return PageResponse()
    }

    override fun convertEmptySearchResults(query: String, spellCorrections: SpellCorrections?): PageResponse {
        return searchResultConverter.convertEmptyResponse(query, spellCorrections)
    }

    override fun convertSearchResults(
        searchResult: SearchResponse,
        showOrdinal: Boolean,
        showSpellCorrections: Boolean,
    ): PageResponse {
        // showOrdinal and showSpellCorrections pass through unchanged, and this class numbers no
        // tiles itself, unlike the car-mode service.
        return searchResultConverter.convert(searchResult, showOrdinal, showSpellCorrections)
    }

    override fun convertSeeMoreResults(
        seeMoreResult: SeeMoreResponse,
        showOrdinal: Boolean,
        showSpellCorrections: Boolean,
    ): PageResponse {
        return seeMoreResultConverter.convert(seeMoreResult, showOrdinal, showSpellCorrections)
    }

    override fun convertEmptySeeMoreResults(query: String): PageResponse {
        // Empty see-more pages get null spell corrections, whereas the empty search-result path
        // passes on the caller's value.
        return seeMoreResultConverter.convertEmptyResponse(query, null)
    }
}
