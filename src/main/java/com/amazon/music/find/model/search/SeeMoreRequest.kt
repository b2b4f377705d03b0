package com.amazon.music.find.model.search

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections

/**
 * Data class for see more request params.
 */
data class SeeMoreRequest(
    val query: String,
    val entityType: EntityType,
    val enableSpellCorrections: Boolean = true,
    val spellCorrections: SpellCorrections? = null,
    val searchFilterSelections: SearchFilterSelections = SearchFilterSelections.EMPTY_SELECTION,
    val pageToken: String? = null,
    val isOffline: Boolean = false,
    val queryMetadata: String? = null,
    val pageSize: Int? = null
)
