/*
 * Executes one instant-search request and returns its response; any failure may surface as a
 * checked Exception.
 */
package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse;

public interface InstantSearchSuggestionService {
    InstantSearchResponse query(InstantSearchRequest request) throws Exception;
}
