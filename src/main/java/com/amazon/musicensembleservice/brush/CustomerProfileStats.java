/*
 * Holds three nullable Long counters for a customer profile, with equals, hashCode and compareTo
 * all built on the same fields. Equal objects therefore share a hash code, and compareTo orders
 * field by field in declaration order, with null first.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

public class CustomerProfileStats
    implements Comparable<CustomerProfileStats>
{

    /**
     * Folded into hashCode so the result depends on the type's name as well as on the three
     * counts.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.CustomerProfileStats");
    private Long publicPlaylistCount;
    private Long followingCount;
    private Long followerCount;

    /**
     * Null-safe equality: two nulls match, null and non-null do not, and otherwise Long.equals
     * decides by value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * h + hash, with null counting
     * as 0; for example (null, null) gives 31 * (31 * 1 + 0) + 0 = 961.
     */
    private static int internalHashCodeCompute(Object...objectsToHash) {
        return Arrays.hashCode(objectsToHash);
    }

    /**
     * @return The publicPlaylistCount
     */
    public Long getPublicPlaylistCount() {
        return publicPlaylistCount;
    }

    /**
     * @param publicPlaylistCount The publicPlaylistCount
     */
    public void setPublicPlaylistCount(Long publicPlaylistCount) {
        this.publicPlaylistCount = publicPlaylistCount;
    }

    /**
     * @return The followingCount
     */
    public Long getFollowingCount() {
        return followingCount;
    }

    /**
     * @param followingCount The followingCount
     */
    public void setFollowingCount(Long followingCount) {
        this.followingCount = followingCount;
    }

    /**
     * @return The followerCount
     */
    public Long getFollowerCount() {
        return followerCount;
    }

    /**
     * @param followerCount The followerCount
     */
    public void setFollowerCount(Long followerCount) {
        this.followerCount = followerCount;
    }

    @SuppressWarnings({
        "unused",
        "EqualsWhichDoesntCheckParameterClass"
    })
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this test.
        if (!(obj instanceof CustomerProfileStats)) {
            return false;
        }
        CustomerProfileStats rhs = ((CustomerProfileStats) obj);
        return (((internalEqualityCheck(getPublicPlaylistCount(), rhs.getPublicPlaylistCount())&&internalEqualityCheck(getFollowingCount(), rhs.getFollowingCount()))&&internalEqualityCheck(getFollowerCount(), rhs.getFollowerCount())));
    }

    public int hashCode() {
        // Lists the fields in the same order as equals, after the class-name hash.
        return internalHashCodeCompute(classNameHashCode, getPublicPlaylistCount(), getFollowingCount(), getFollowerCount());
    }

    /**
     * Returns zero if <code>that</code> is this same object and -1 if <code>that</code> is
     * <code>null</code>. Otherwise compares <code>publicPlaylistCount</code>, then
     * <code>followingCount</code>, then <code>followerCount</code>, with a <code>null</code> value
     * ordered first, returning the first non-zero result, or zero if all fields are equal.
     * 
     */
    @Deprecated
    @SuppressWarnings({
        "ArrayToString",
        "unused"
    })
    public int compareTo(@Deprecated CustomerProfileStats other) {
        if (other == null) {
            return (-1);
        }
        if (other == this) {
            return 0;
        }
        int result;
        {
            Comparable lhsPublicPlaylistCount = this.getPublicPlaylistCount();
            final Object rhsPublicPlaylistCount = other.getPublicPlaylistCount();
            // Reference test: the field is skipped when both sides are null or the same Long
            // object, while equal values held in distinct objects go on to compareTo and tie.
            if (lhsPublicPlaylistCount!= rhsPublicPlaylistCount) {
                if (lhsPublicPlaylistCount == null) {
                    return (-1);
                }
                if (rhsPublicPlaylistCount == null) {
                    return 1;
                }
                // The raw Comparable lets the Object-typed right side through; Long.compareTo
                // gives -1, 0 or 1, so 5 against 7 gives -1 and ends the comparison.
                result = lhsPublicPlaylistCount.compareTo(rhsPublicPlaylistCount);
                if (result!= 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsFollowingCount = this.getFollowingCount();
            final Object rhsFollowingCount = other.getFollowingCount();
            if (lhsFollowingCount!= rhsFollowingCount) {
                if (lhsFollowingCount == null) {
                    return (-1);
                }
                if (rhsFollowingCount == null) {
                    return 1;
                }
                // Reached only on a publicPlaylistCount tie; for example counts (3, 10, 1) against
                // (3, 12, 0) return -1 here, before followerCount is looked at.
                result = lhsFollowingCount.compareTo(rhsFollowingCount);
                if (result!= 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsFollowerCount = this.getFollowerCount();
            final Object rhsFollowerCount = other.getFollowerCount();
            if (lhsFollowerCount!= rhsFollowerCount) {
                if (lhsFollowerCount == null) {
                    return (-1);
                }
                if (rhsFollowerCount == null) {
                    return 1;
                }
                result = lhsFollowerCount.compareTo(rhsFollowerCount);
                if (result!= 0) {
                    return result;
                }
            }
        }
        return 0;
    }

}
