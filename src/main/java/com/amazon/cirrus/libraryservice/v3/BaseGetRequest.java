/*
 * Adds paging, sort and filter fields to the caller identity. Equality, hash and ordering cover
 * these five fields together with the inherited identity fields.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;
import java.util.List;

/**
 * The paging, sorting and filtering fields of the library get requests, on top of the caller identity of CirrusBaseRequestV2.
 */
public class BaseGetRequest extends CirrusBaseRequestV2 {

    private List<String> attributeList;
    private List<Filter> filterList;
    private SortOrder sortOrder;
    private Integer maxResults;
    private String nextToken;

    public List<String> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<String> attributeList) {
        this.attributeList = attributeList;
    }

    public List<Filter> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<Filter> filterList) {
        this.filterList = filterList;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    /**
     * A null argument gives -1, the same instance 0, and any object that is not a BaseGetRequest
     * 1. Otherwise the five fields decide in declaration order, and then the inherited deviceId,
     * customerId and deviceType.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated CirrusBaseRequestV2 other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof BaseGetRequest)) {
            return 1;
        }
        final BaseGetRequest that = (BaseGetRequest) other;
        // The two arrays must list the fields in the same order as each other; that order is the
        // sort priority, with attributeList first.
        final Object[] lhs = { attributeList, filterList, sortOrder, maxResults, nextToken };
        final Object[] rhs = { that.attributeList, that.filterList, that.sortOrder, that.maxResults, that.nextToken };
        for (int i = 0; i < lhs.length; i++) {
            // Equal references, including two nulls, move on to the next field; after that, a null
            // sorts before any value.
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // Comparable values such as maxResults and nextToken use their own ordering; for
            // example, maxResults 10 against 20 gives -1. A standard List is not Comparable and
            // takes the branch below.
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                // Unequal values that are not Comparable are ordered by their hash codes.
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof BaseGetRequest)) {
            return false;
        }
        final BaseGetRequest that = (BaseGetRequest) other;
        // Both the inherited identity fields and all five fields must match; a null field equals
        // only a null field.
        return super.equals(other) && Arrays.deepEquals(new Object[] { attributeList, filterList, sortOrder, maxResults, nextToken }, new Object[] { that.attributeList, that.filterList, that.sortOrder, that.maxResults, that.nextToken });
    }

    @Override
    public int hashCode() {
        // The parent's hash and the class name are mixed in ahead of the five fields.
        return Arrays.deepHashCode(new Object[] { super.hashCode(), "com.amazon.cirrus.libraryservice.v3.BaseGetRequest", attributeList, filterList, sortOrder, maxResults, nextToken });
    }
}
