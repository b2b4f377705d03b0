/*
 * Stands in for a remote SearchApi and never searches: each call emits one default-constructed
 * response and completes.
 */
package com.amazon.music.find.api

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import io.reactivex.rxjava3.core.Observable

/**
 * Empty [SearchApi] implementation
 */
class EmptyRemoteSearchApi : SearchApi<GenericSearchResponse> {

    override fun query(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<GenericSearchResponse> {
        // Every argument is ignored, so callers always receive an empty GenericSearchResponse.
        return Observable.just(GenericSearchResponse())
    }

    override fun seeMore(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        entityType: EntityType,
        pageToken: String?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<SeeMoreResponse> {
        // Likewise ignores entity type, page token and filters and returns an empty
        // SeeMoreResponse.
        return Observable.just(SeeMoreResponse())
    }
}
