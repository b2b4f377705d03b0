/*
 * Pairs a sequence number and a type, both held as strings. Equality, hashing and ordering are
 * defined over those two fields in that order. All three methods go through the getters, and the
 * setters mutate the object in place.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class ArtistRole implements Comparable<ArtistRole> {

    private String sequenceNumber;
    private String type;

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
     * Orders by sequenceNumber, then type. A null argument returns -1, and a null field sorts
     * before any non-null string.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final ArtistRole other) {
        if(other == null) {
            return -1;
        }

        if(other == this) {
            return 0;
        }

        String lhssequenceNumber = this.getSequenceNumber();
        String rhssequenceNumber = other.getSequenceNumber();
        if (lhssequenceNumber != rhssequenceNumber) {
            if (lhssequenceNumber == null) {
                return -1;
            } else if (rhssequenceNumber == null) {
                return 1;
            }
            // Lexicographic String comparison, not numeric: "10" sorts before "9" because '1'
            // comes before '9'.
            int compareResult = lhssequenceNumber.compareTo(rhssequenceNumber);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        String lhstype = this.getType();
        String rhstype = other.getType();
        if (lhstype != rhstype) {
            if (lhstype == null) {
                return -1;
            } else if (rhstype == null) {
                return 1;
            }
            // Reached only when the sequence numbers are equal; ties on both fields return 0.
            int compareResult = lhstype.compareTo(rhstype);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        if(!(that instanceof ArtistRole)) {
            return false;
        }
        final ArtistRole other = (ArtistRole) that;
        // Uses the same two fields as compareTo and hashCode, so equal roles also compare as 0 and
        // share a hash.
        return internalEqualityCheck(this.getSequenceNumber(), other.getSequenceNumber())
                && internalEqualityCheck(this.getType(), other.getType());
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getType() {
        return type;
    }

    /**
     * A precomputed hash code to avoid doing this for all instances of the class.
     * This value is just a seed, other non-mutable, unique values in the class may be added
     * using {@link #internalHashCodeCompute} in addition to this seed
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.ArtistRole");

    /**
     * The seed is followed by the fields in equals order. A role with both fields null still
     * hashes to a fixed value derived from the seed.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getSequenceNumber(), this.getType());
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

}
