/*
 * Input form of a search seed, holding type, term and page token, with the same field layout as
 * SearchSeed. Equality and hashing both cover all three fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SearchSeedInput {
    private SearchTypeEnum searchType;
    private String searchTerm;
    /**
     * A null token equals only another null token, and a non-null token must match exactly.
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

        SearchSeedInput that = (SearchSeedInput) thatObj;

        // Short-circuits on the first differing field, checking type, then term, then token.
        return ObjectsCompat.equals(getSearchType(), that.getSearchType()) &&
                ObjectsCompat.equals(getSearchTerm(), that.getSearchTerm()) &&
                ObjectsCompat.equals(getPageToken(), that.getPageToken());
    }

    @Override
    public int hashCode() {
        // Hashes the joined strings with the type first; for example, the term "rock" with a null
        // type and a null token hashes "nullrocknull".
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
     * A non-static inner class, so it is created from an existing SearchSeedInput.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
