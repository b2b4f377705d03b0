package com.amazon.music.find.api.searchsuggestion

import com.amazon.music.find.service.ExecutionContext
import io.reactivex.rxjava3.core.Observable

/**
 * Empty [SearchSuggestionApi] implementation, used when there is no instant search
 * configuration: every request gets one response without suggestions.
 */
class EmptySearchSuggestionApi : SearchSuggestionApi {

    override fun getSearchSuggestions(
        executionContext: ExecutionContext,
        request: SearchSuggestionRequest
    ): Observable<SearchSuggestionResponse> {
        return Observable.just(SearchSuggestionResponse())
    }
}
