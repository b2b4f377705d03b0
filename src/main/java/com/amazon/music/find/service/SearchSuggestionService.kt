/*
 * One call per typed query, given the operation's execution context; the Observable delivers the
 * suggestion response.
 */
package com.amazon.music.find.service

import com.amazon.music.find.api.searchsuggestion.SearchSuggestionResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Suggestions for a partly typed query.
 */
interface SearchSuggestionService {
    fun getSearchSuggestions(executionContext: ExecutionContext, query: String): Observable<SearchSuggestionResponse>
}
