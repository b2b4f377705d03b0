/*
 * Value type holding a sort string and an order string, with equality, hashing and ordering all
 * based on those two fields. equals and hashCode use the same pair, so equal instances hash alike.
 * compareTo orders by sort first, falls back to order, and places null before any string.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

public class SortOrder
        implements Comparable<SortOrder> {

    /**
     * Null-tolerant equality: two nulls are equal, while null and non-null are not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs != null) ? lhs.equals(rhs) : (rhs == null));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Arrays.hashCode of a one-element array, that is 31 plus the canonical name's hash; it is
     * computed once and mixed into every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(SortOrder.class.getCanonicalName());
    
    private String sort;
    
    private String order;
    
    /**
     * A null argument returns -1, so an instance sorts before null. Example: sort "title" against
     * sort "artist" returns the positive result of "title".compareTo("artist") without looking at
     * order; only equal sorts fall through to order.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SortOrder argument) {
        if (argument == null) {
            return -1;
        } else if (argument == this) {
            return 0;
        }
        {
            String left = this.getSort();
            final String right = argument.getSort();
            // The reference check covers both-null and the same string object, letting the
            // comparison move on to the next field.
            if (left != right) {
                if (left == null) {
                    return -1;
                } else if (right == null) {
                    return 1;
                }
                int cmpVal = left.compareTo(right);
                if (cmpVal != 0) {
                    return cmpVal;
                }
            }
        }
        {
            String left = this.getOrder();
            final String right = argument.getOrder();
            if (left != right) {
                if (left == null) {
                    return -1;
                } else if (right == null) {
                    return 1;
                }
                int cmpVal = left.compareTo(right);
                if (cmpVal != 0) {
                    return cmpVal;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also admits subclasses and gives false for null.
        if (!(obj instanceof SortOrder)) {
            return false;
        }
        final SortOrder other = (SortOrder) obj;
        if (!internalEqualityCheck(getSort(), other.getSort())) {
            return false;
        }
        if (!internalEqualityCheck(getOrder(), other.getOrder())) {
            return false;
        }
        return true;
    }

    public String getOrder() {
        return this.order;
    }

    public String getSort() {
        return this.sort;
    }

    @Override
    public int hashCode() {
        // Hash of the array [classNameHashCode, sort, order], so null fields are allowed and the
        // argument order affects the result.
        return internalHashCodeCompute(classNameHashCode, getSort(), getOrder());
    }

}
