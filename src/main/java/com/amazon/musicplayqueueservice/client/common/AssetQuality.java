/*
 * Holds an integer rank plus quality and pid strings. equals, hashCode and compareTo cover all
 * three fields in the order rank, quality, pid. Instances are mutable. rank is 0 until set and
 * both strings are null until set.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class AssetQuality implements Comparable<AssetQuality> {

    private int rank;
    private String quality;
    private String pid;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Serves the same purpose as {@link Arrays#hashCode(Object[])}
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by numeric rank first, then quality, then pid. A null argument gives -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final AssetQuality other) {
        if(other == null) {
            return -1;
        }

        if(other == this) {
            return 0;
        }

        // Rank is compared with < and >, not by subtraction, so extreme values cannot overflow:
        // Integer.MIN_VALUE against 1 still yields -1. Rank 1 against rank 3 returns -1 without
        // reading the strings.
        if (this.getRank() < other.getRank()) {
            return -1;
        } else {
            if (this.getRank() >other.getRank()) {
                return 1;
            }
        }

        String lhsquality = this.getQuality();
        String rhsquality = other.getQuality();
        if (lhsquality != rhsquality) {
            if (lhsquality == null) {
                return -1;
            } else if (rhsquality == null) {
                return 1;
            }
            // Reached only on equal ranks. Strings compare lexicographically, and a null quality
            // sorts before any non-null one.
            int compareResult = lhsquality.compareTo(rhsquality);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        String lhspid = this.getPid();
        String rhspid = other.getPid();
        if (lhspid != rhspid) {
            if (lhspid == null) {
                return -1;
            } else if (rhspid == null) {
                return 1;
            }
            int compareResult = lhspid.compareTo(rhspid);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        if(!(that instanceof AssetQuality)) {
            return false;
        }
        final AssetQuality other = (AssetQuality) that;
        // The int rank is autoboxed to Integer, whose equals compares by value, so two ranks of
        // 500 match even when boxed into distinct objects.
        return internalEqualityCheck(this.getRank(), other.getRank())
                && internalEqualityCheck(this.getQuality(), other.getQuality())
                && internalEqualityCheck(this.getPid(), other.getPid());
    }

    public String getPid() {
        return pid;
    }

    public String getQuality() {
        return quality;
    }

    public int getRank() {
        return rank;
    }

    /**
     * A precomputed hash code to avoid doing this for all instances of the class.
     * This value is just a seed, other non-mutable, unique values in the class may be added
     * using {@link #internalHashCodeCompute} in addition to this seed
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.AssetQuality");

    @Override
    public int hashCode() {
        // Rank is boxed into the varargs array and contributes its Integer hash, which is the
        // value itself. The seed and field order match equals.
        return internalHashCodeCompute(classNameHashCode, this.getRank(), this.getQuality(), this.getPid());
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

}
