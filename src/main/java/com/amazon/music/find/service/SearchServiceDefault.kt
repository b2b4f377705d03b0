/*
 * Routes every search and see-more request to one of two SearchApi back ends: the library API when
 * the request's filter selections report the my-music filter, and the remote API otherwise.
 * library() and catalog() only build a SearchRequest and pass it to search(), which makes the
 * choice and forwards each request field unchanged. seeMore() applies the same rule to paged
 * follow-up requests. The my-music element that library() places in its selections comes from
 * UIConfigurationService, and it is what steers those requests to the library API.
 */
package com.amazon.music.find.service

import com.amazon.music.find.api.SearchApi
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchRequest
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreRequest
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.utils.RxJavaUtils
import io.reactivex.rxjava3.core.Observable
import org.slf4j.LoggerFactory

class SearchServiceDefault(
    private val remoteSearchApi: SearchApi<GenericSearchResponse>,
    private val librarySearchApi: SearchApi<GenericSearchResponse>,
    private val uiConfigurationService: UIConfigurationService,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : SearchService {

    /**
     * Each construction calls RxJavaUtils.configureRxJavaGlobalErrorHandler before this instance
     * can issue any query.
     */
    init {
        RxJavaUtils.configureRxJavaGlobalErrorHandler()
    }

    override fun library(
        executionContext: ExecutionContext,
        query: String,
        librarySource: SearchLibrarySource
    ): Observable<SearchResponse> {
        // Selecting the my-music element up front makes search() use librarySearchApi. The
        // comparison with DEVICE is passed as getFilterMetadata's isOffline argument, so a DEVICE
        // source gets metadata without the library container.
        return search(
            executionContext,
            SearchRequest(
                query,
                searchFilterSelections = SearchFilterSelections(
                    uiConfigurationService.getFilterMetadata(librarySource == SearchLibrarySource.DEVICE),
                    mutableListOf(uiConfigurationService.myMusicFilterElement)
                )))
    }

    override fun catalog(
        executionContext: ExecutionContext,
        query: String
    ): Observable<SearchResponse> {
        // Unlike library(), this adds no my-music selection; the request is built from the query
        // and true alone.
        return search(executionContext, SearchRequest(
            query,
            true))
    }

    override fun search(executionContext: ExecutionContext, searchRequest: SearchRequest): Observable<SearchResponse> {
        // A null query returns Observable.empty(), which completes without emitting, so neither
        // API is called.
        if (searchRequest.query != null) {
            return if (searchRequest.searchFilterSelections.hasMyMusicFilter()) {
                // Both branches pass the same eight fields in the same order. cast delivers each
                // GenericSearchResponse as a SearchResponse and sends a ClassCastException to
                // onError for any item that is not one.
                librarySearchApi.query(
                    executionContext,
                    searchRequest.query,
                    searchRequest.enableSpellCorrections,
                    searchRequest.spellCorrections,
                    searchRequest.isOffline,
                    searchRequest.searchFilterSelections,
                    searchRequest.queryMetadata,
                    searchRequest.pageSize
                ).cast(SearchResponse::class.java)
            } else {
                remoteSearchApi.query(
                    executionContext,
                    searchRequest.query,
                    searchRequest.enableSpellCorrections,
                    searchRequest.spellCorrections,
                    searchRequest.isOffline,
                    searchRequest.searchFilterSelections,
                    searchRequest.queryMetadata,
                    searchRequest.pageSize
                ).cast(SearchResponse::class.java)
            }
        } else {
            return Observable.empty()
        }
    }

    override fun seeMore(
        executionContext: ExecutionContext,
        seeMoreRequest: SeeMoreRequest
    ): Observable<SeeMoreResponse> {
        // Uses the same routing rule as search(), but with no null-query check, so the query is
        // forwarded as is along with the entity type and page token.
        return if (seeMoreRequest.searchFilterSelections.hasMyMusicFilter()) {
            librarySearchApi.seeMore(
                executionContext,
                seeMoreRequest.query,
                seeMoreRequest.enableSpellCorrections,
                seeMoreRequest.spellCorrections,
                seeMoreRequest.entityType,
                seeMoreRequest.pageToken,
                seeMoreRequest.isOffline,
                seeMoreRequest.searchFilterSelections,
                seeMoreRequest.queryMetadata,
                seeMoreRequest.pageSize
                )
        } else {
            remoteSearchApi.seeMore(
                executionContext,
                seeMoreRequest.query,
                seeMoreRequest.enableSpellCorrections,
                seeMoreRequest.spellCorrections,
                seeMoreRequest.entityType,
                seeMoreRequest.pageToken,
                seeMoreRequest.isOffline,
                seeMoreRequest.searchFilterSelections,
                seeMoreRequest.queryMetadata,
                seeMoreRequest.pageSize)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SearchServiceDefault::class.java.name)
    }
}
