/*
 * Holds the caller-side inputs for an instant search: the query text, the activity, query and
 * content-tier identifiers, and optional text and entity specifications. Instances are made only
 * through Builder, whose fields start as null and are copied as-is on build, with no checks.
 * InstantSearchSuggestion copies each getter into an InstantSearchRequest, but returns null when
 * the query is null or blank. Downstream, an entity spec needs a configured customer ID.
 */
package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.tenzing.textsearch.v1_1.InstantEntitySpecification;
import com.amazon.tenzing.textsearch.v1_1.InstantTextSpecification;

public class InstantSearchQueryRequest {
    private final String query;
    private final String activityId;
    private final String queryId;
    private final String contentTier;
    private final InstantTextSpecification textSpec;
    private final InstantEntitySpecification entitySpec;

    /**
     * Private so that Builder is the only way to create an instance; the final fields are set once
     * here.
     */
    private InstantSearchQueryRequest(final String query,
            final String activityId,
            final String queryId,
            final String contentTier,
            final InstantTextSpecification textSpec,
            final InstantEntitySpecification entitySpec) {
        this.query = query;
        this.activityId = activityId;
        this.queryId = queryId;
        this.contentTier = contentTier;
        this.textSpec = textSpec;
        this.entitySpec = entitySpec;
    }

    public String getQuery() {
        return query;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getContentTier() {
        return contentTier;
    }

    public InstantTextSpecification getTextSpec() {
        return textSpec;
    }

    public InstantEntitySpecification getEntitySpec() {
        return entitySpec;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each with method overwrites the earlier value and returns this for chaining; passing null
     * leaves the field null.
     */
    public static class Builder {
        private String query;
        private String activityId;
        private String queryId;
        private String contentTier;
        private InstantTextSpecification textSpec;
        private InstantEntitySpecification entitySpec;

        public Builder withQuery(final String query) {
            this.query = query;
            return this;
        }

        public Builder withActivityId(final String activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder withQueryId(final String queryId) {
            this.queryId = queryId;
            return this;
        }

        public Builder withContentTier(final String contentTier) {
            this.contentTier = contentTier;
            return this;
        }

        public Builder withTextSpec(final InstantTextSpecification textSpec) {
            this.textSpec = textSpec;
            return this;
        }

        public Builder withEntitySpec(final InstantEntitySpecification entitySpec) {
            this.entitySpec = entitySpec;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new instance from the builder's current
         * values, so later with calls do not change requests already built.
         */
        public InstantSearchQueryRequest build() {
            return new InstantSearchQueryRequest(
                    query, activityId, queryId, contentTier, textSpec, entitySpec);
        }
    }
}
