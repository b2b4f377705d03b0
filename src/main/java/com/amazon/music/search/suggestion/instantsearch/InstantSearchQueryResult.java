/*
 * Carries the results and query ID taken from an InstantSearchResponse back to callers of
 * InstantSearchSuggestion. It is built through Builder with no checks, so either value can be
 * null.
 */
package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.tenzing.textsearch.v1_1.InstantSearchResult;

import java.util.List;

public class InstantSearchQueryResult {
    private final List<InstantSearchResult> results;
    private final String queryId;

    private InstantSearchQueryResult(final List<InstantSearchResult> results, final String queryId) {
        // The list is stored by reference, so later changes made through the caller's list or
        // through getResults show in this object.
        this.results = results;
        this.queryId = queryId;
    }

    public List<InstantSearchResult> getResults() {
        return results;
    }

    public String getQueryId() {
        return queryId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private List<InstantSearchResult> results;
        private String queryId;

        public Builder withResults(final List<InstantSearchResult> results) {
            this.results = results;
            return this;
        }

        public Builder withQueryId(final String queryId) {
            this.queryId = queryId;
            return this;
        }

        public InstantSearchQueryResult build() {
            return new InstantSearchQueryResult(results, queryId);
        }
    }
}
