/*
 * Holds one page of a track listing and compares pages by the item list, then the next-page token,
 * then the total count.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;
import java.util.List;

/**
 * A page of library tracks: the items, the token of the next page and the total count.
 */
public class GetTracksResponse implements Comparable<GetTracksResponse> {

    private List<Item> resultList;
    private String nextToken;
    /**
     * A primitive, so it reads 0 until set and can never be null, unlike the other two fields.
     */
    private int totalCount;

    public List<Item> getResultList() {
        return resultList;
    }

    public void setResultList(List<Item> resultList) {
        this.resultList = resultList;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated GetTracksResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final GetTracksResponse that = (GetTracksResponse) other;
        // totalCount is boxed into an Integer here. Equal counts above 127 may box to different
        // objects, miss the identity check, and still tie through Integer.compareTo.
        final Object[] lhs = { resultList, nextToken, totalCount };
        final Object[] rhs = { that.resultList, that.nextToken, that.totalCount };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // The token compares as a String. The item list, which is not Comparable in the
            // standard collections, falls through to equals and then hash.
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof GetTracksResponse)) {
            return false;
        }
        final GetTracksResponse that = (GetTracksResponse) other;
        // Equality needs item lists that are equal element by element, the same token and the same
        // count.
        return true && Arrays.deepEquals(new Object[] { resultList, nextToken, totalCount }, new Object[] { that.resultList, that.nextToken, that.totalCount });
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.cirrus.libraryservice.v3.GetTracksResponse", resultList, nextToken, totalCount });
    }
}
