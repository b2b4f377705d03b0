package com.amazon.music.find.api

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import io.reactivex.rxjava3.core.Observable

/**
 * Search API wrapper as an indirection to various search entry points
 */
interface SearchApi<T: SearchResponse> {

    /**
     * Query for generic search
     *
     * @param query     search query
     * @param enableSpellCorrections whether enable spell corrections in search or not
     * @param spellCorrections spell corrections of search query
     * @param isOffline whether is in offline state
     * @param searchFilterSelections the selection criteria by user for search
     * @param queryMetadata `QueryMetadata` doohickey from a Typeahead selection
     *
     * @return a [T] object wrapped by [Observable]
     */
    fun query(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean = true,
        spellCorrections: SpellCorrections?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<T>


    /**
     * SeeMore for specific search entity type
     *
     * @param query   search query
     * @param enableSpellCorrections whether enable spell corrections in search or not
     * @param spellCorrections query spell corrections
     * @param entityType search result entity type (song, album, etc)
     * @param isOffline whether is in offline state
     * @param searchFilterSelections the selection criteria by user for search
     * @param queryMetadata `QueryMetadata` doohickey from a Typeahead selection
     *
     * @return a [SeeMoreResponse] object wrapped by [Observable]
     */
    fun seeMore(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean = true,
        spellCorrections: SpellCorrections?,
        entityType: EntityType,
        pageToken: String?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<SeeMoreResponse>

}
