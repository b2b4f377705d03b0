/*
 * Each entry point takes the execution context of the calling operation and returns an RxJava
 * Observable, so results arrive when the caller subscribes rather than as a return value.
 */
package com.amazon.music.find.service

import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchRequest
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreRequest
import com.amazon.music.find.model.search.SeeMoreResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Runs searches of the library, the catalog, or both, and see-more pages.
 */
interface SearchService {
    /**
     * The library search is narrowed by the given library source as well as by the query.
     */
    fun library(executionContext: ExecutionContext, query: String, librarySource: SearchLibrarySource): Observable<SearchResponse>

    fun catalog(executionContext: ExecutionContext, query: String): Observable<SearchResponse>

    fun search(executionContext: ExecutionContext, searchRequest: SearchRequest): Observable<SearchResponse>

    fun seeMore(executionContext: ExecutionContext, seeMoreRequest: SeeMoreRequest): Observable<SeeMoreResponse>
}
