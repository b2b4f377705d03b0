/*
 * Describes a search by type, term and page token. equals and hashCode both cover all three
 * fields, so seeds can be deduplicated in sets or used as map keys.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SearchSeed {
    private SearchTypeEnum searchType;
    private String searchTerm;
    /**
     * Part of equality, so two seeds for the same search on different pages are distinct.
     */
    private String pageToken;

    public SearchTypeEnum getSearchType() {
        return searchType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getPageToken() {
        return pageToken;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SearchSeed that = (SearchSeed) thatObj;

        // Each pair is compared with ObjectsCompat.equals, so null matches null but never a
        // non-null value.
        return ObjectsCompat.equals(getSearchType(), that.getSearchType()) &&
                ObjectsCompat.equals(getSearchTerm(), that.getSearchTerm()) &&
                ObjectsCompat.equals(getPageToken(), that.getPageToken());
    }

    @Override
    public int hashCode() {
        // Joins type, term and token in that order; for example, a null type, the term "jazz" and
        // a null token build "nulljazznull".
        return new StringBuilder()
                .append(getSearchType())
                .append(getSearchTerm())
                .append(getPageToken())
                .toString()
                .hashCode();
    }

    public static interface SearchTypeStep {
    }


    public static interface SearchTermStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements SearchTypeStep, SearchTermStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * An inner, non-static class, so it is constructed through an existing seed, as in seed.new
     * CopyOfBuilder().
     */
    public final class CopyOfBuilder extends Builder {
    }

}
