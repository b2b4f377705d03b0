/*
 * Item subtype that adds an optional track count and includes it in equality, hashing and ordering
 * before deferring to Item for the inherited state. A null count is allowed and sorts lowest.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

public class GroupItem extends Item {
    /**
     * Arrays.hashCode of a one-element array holding the class name; it is combined into every
     * hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.cirrus.libraryservice.v3.GroupItem");
    private Integer numTracks;

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final Item o) {
        // A null argument sorts after this item, and an Item that is not a GroupItem sorts before
        // it.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        if (!(o instanceof GroupItem)) {
            return 1;
        }
        int retValue;
        final GroupItem other = (GroupItem) o;
        final Comparable lhsNumTracks = getNumTracks();
        final Integer rhsNumTracks = other.getNumTracks();
        // The same reference, including both null, goes straight to Item's comparison. Otherwise a
        // null count sorts first and counts compare numerically, for example 3 before 10, with
        // ties falling through to super.
        if (lhsNumTracks != rhsNumTracks) {
            if (lhsNumTracks == null) {
                return -1;
            }
            if (rhsNumTracks == null) {
                return 1;
            }
            if ((0 != (retValue = lhsNumTracks.compareTo(rhsNumTracks)))) {
                return retValue;
            }
        }
        return super.compareTo(o);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof GroupItem)) {
            return false;
        }
        final GroupItem other = (GroupItem) obj;
        // Counts are compared null-safely, so two groups with no count are equal when Item's own
        // fields match.
        return super.equals(obj) && internalEqualityCheck(getNumTracks(), other.getNumTracks());
    }

    public Integer getNumTracks() {
        return numTracks;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getNumTracks());
    }

    public void setNumTracks(final Integer numTracks) {
        this.numTracks = numTracks;
    }
}
