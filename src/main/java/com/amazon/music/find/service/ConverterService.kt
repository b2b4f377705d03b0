/*
 * Defines the steps that turn search history, suggestions, full results and see-more responses
 * into PageResponse pages, plus a hook for post-processing child view models. Each method has a
 * default body, so an implementer overrides just the cases it supports, and the rest yield a new
 * empty PageResponse.
 */
package com.amazon.music.find.service

import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.PageResponse

interface ConverterService {
    fun convertEmptySearchHistory(): PageResponse {
        return PageResponse()
    }

    fun convertSearchHistory(searchHistoryQueries: List<SearchHistoryItem>): PageResponse {
        return PageResponse()
    }

    fun convertEmptySearchSuggestion(): PageResponse {
        return PageResponse()
    }

    fun convertSearchSuggestion(searchSuggestions: List<SearchSuggestion>): PageResponse {
        return PageResponse()
    }

    fun convertEmptySearchResults(query: String, spellCorrections: SpellCorrections?): PageResponse {
        return PageResponse()
    }

    fun convertSearchResults(
        searchResult: SearchResponse,
        showOrdinal: Boolean,
        showSpellCorrections: Boolean,
    ): PageResponse {
        return PageResponse()
    }

    fun convertSeeMoreResults(seeMoreResult: SeeMoreResponse, showOrdinal: Boolean, showSpellCorrections: Boolean): PageResponse {
        return PageResponse()
    }

    fun convertEmptySeeMoreResults(query: String): PageResponse {
        return PageResponse()
    }

    /**
     * The default discards its input and returns an empty list, even when childrenModels is
     * non-empty.
     */
    fun processChildrenModels(childrenModels: List<BaseViewModel>?): List<BaseViewModel> {
        return emptyList()
    }
}
