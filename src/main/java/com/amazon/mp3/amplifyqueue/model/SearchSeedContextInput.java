/*
 * Holds the search fields of type, term and page token together with a metrics context. All four
 * fields take part in equals and hashCode, so two inputs for the same search still differ when
 * their metrics contexts differ.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SearchSeedContextInput {
    private SearchTypeEnum searchType;
    private String searchTerm;
    private String pageToken;
    /**
     * Included in equality, so identical searches with different metrics contexts are not equal.
     */
    private MetricsContextInput metricsContext;

    public SearchTypeEnum getSearchType() {
        return searchType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getPageToken() {
        return pageToken;
    }

    public MetricsContextInput getMetricsContext() {
        return metricsContext;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SearchSeedContextInput that = (SearchSeedContextInput) thatObj;

        // Fields are compared in declaration order, stopping at the first mismatch; a null is
        // equal only to another null.
        return ObjectsCompat.equals(getSearchType(), that.getSearchType()) &&
                ObjectsCompat.equals(getSearchTerm(), that.getSearchTerm()) &&
                ObjectsCompat.equals(getPageToken(), that.getPageToken()) &&
                ObjectsCompat.equals(getMetricsContext(), that.getMetricsContext());
    }

    @Override
    public int hashCode() {
        // Builds one string from all four fields; the metrics context adds its toString text, so
        // equal metrics values must print alike for the hash to match equals.
        return new StringBuilder()
                .append(getSearchType())
                .append(getSearchTerm())
                .append(getPageToken())
                .append(getMetricsContext())
                .toString()
                .hashCode();
    }

    public static interface SearchTypeStep {
    }


    public static interface SearchTermStep {
    }


    public static interface MetricsContextStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements SearchTypeStep, SearchTermStep, MetricsContextStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * Requires an enclosing SearchSeedContextInput instance to construct.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
