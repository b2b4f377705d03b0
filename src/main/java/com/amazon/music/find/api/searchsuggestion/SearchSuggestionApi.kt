package com.amazon.music.find.api.searchsuggestion

import com.amazon.music.find.service.ExecutionContext
import io.reactivex.rxjava3.core.Observable

/**
 * Fetches search suggestions for a partial query from a remote source.
 */
interface SearchSuggestionApi {

    fun getSearchSuggestions(
        executionContext: ExecutionContext,
        request: SearchSuggestionRequest
    ): Observable<SearchSuggestionResponse>
}
