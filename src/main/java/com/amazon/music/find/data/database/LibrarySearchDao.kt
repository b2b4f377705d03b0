package com.amazon.music.find.data.database

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.SearchFollowSource
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections

interface LibrarySearchDao {
    /**
     * spellCorrections has a default but is followed by required parameters. To omit it, callers
     * must pass pageSize and searchFollowSource as named arguments. pageSize may be null.
     */
    fun query(
        searchTerm: String,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        spellCorrections: SpellCorrections? = null,
        pageSize: Int?,
        searchFollowSource: SearchFollowSource
    ): GenericSearchResponse

    fun seeMore(
        searchTerm: String,
        isOffline: Boolean,
        entityType: EntityType,
        searchFilterSelections: SearchFilterSelections,
        pageSize: Int?,
        searchFollowSource: SearchFollowSource
    ): SeeMoreResponse

    fun requestState(
        trackIds: List<Long>,
        trackAsins: List<String>,
        isOffline: Boolean,
        pageSize: Int?
    ): List<ContentOwnershipItem>
}
