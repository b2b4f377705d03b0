/*
 * Turns a query into a list of suggested terms: it builds a SuggestRequest with the query and
 * maxResults, sends it through the service, and copies each returned suggestion's term in order. A
 * VolleyError becomes a SearchSuggestionException, and a null response or null suggestion list
 * gives an empty list.
 */
package com.amazon.music.search.suggestion;

import com.amazon.tenzing.textsearch.v1_1.SuggestRequest;
import com.amazon.tenzing.textsearch.v1_1.SuggestResponse;
import com.amazon.tenzing.textsearch.v1_1.Suggestion;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the suggestion service for at most maxResults terms that complete a query.
 */
class SearchSuggestion {
    private final SearchSuggestionService service;
    private final int maxResults;

    SearchSuggestion(final SearchSuggestionService service, final int maxResults) {
        this.service = service;
        this.maxResults = maxResults;
    }

    List<String> query(final String query) throws SearchSuggestionException {
        final SuggestRequest request = new SuggestRequest();
        request.setQuery(query);
        request.setSize(maxResults);
        final SuggestResponse response;
        try {
            response = service.query(request);
        } catch (VolleyError e) {
            throw new SearchSuggestionException(e);
        }
        final List<String> terms = new ArrayList<>();
        if (response != null && response.getSuggestions() != null) {
            for (final Suggestion suggestion : response.getSuggestions()) {
                // A suggestion whose term is null is still added, as a null entry.
                terms.add(suggestion.getTerm());
            }
        }
        return terms;
    }
}
