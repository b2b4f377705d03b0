package com.amazon.music.find.model.search

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.search.SpellCorrections

/**
 * Data class for passing search request params.
 */
data class SearchRequest(
    val query: String? = null,
    val enableSpellCorrections: Boolean = true,
    val spellCorrections: SpellCorrections? = null,
    val searchFilterSelections: SearchFilterSelections = SearchFilterSelections.EMPTY_SELECTION,
    val isOffline: Boolean = false,
    val queryMetadata: String? = null,
    val pageSize: Int? = null
)
