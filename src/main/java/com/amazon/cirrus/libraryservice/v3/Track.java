/*
 * Mutable value type pairing a track id with a string-to-string metadata map, with equality,
 * hashing and ordering over both. equals and hashCode rely on the map's own equals and hashCode,
 * so two tracks with equal map contents and equal ids are equal. compareTo orders by metadata
 * first and trackId second, with null sorting first at each step.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

public class Track
        implements Comparable<Track> {

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs != null) ? lhs.equals(rhs) : (rhs == null));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static final int classNameHashCode = internalHashCodeCompute(Track.class.getCanonicalName());
    
    private String trackId;
    
    /**
     * Holds the map reference passed to setMetadata, so later edits to that map change this
     * track's equality and hash code.
     */
    private java.util.Map<String, String> metadata;
    
    /**
     * Returns -1 for a null argument and 0 for the same instance.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Track argument) {
        if (argument == null) {
            return -1;
        } else if (argument == this) {
            return 0;
        }
        {
            java.util.Map<String, String> left = this.getMetadata();
            final java.util.Map<String, String> right = argument.getMetadata();
            if (left != right) {
                if (left == null) {
                    return -1;
                } else if (right == null) {
                    return 1;
                }
                // Common Map implementations are not Comparable, so this branch runs only for a
                // map type that is; the raw cast hands the other map straight to its compareTo.
                if (left instanceof Comparable) {
                    int cmpVal = ((Comparable) left).compareTo(right);
                    if (cmpVal != 0) {
                        return cmpVal;
                    }
                } else if (!left.equals(right)) {
                    // Unequal non-comparable maps are ordered by hash code.
                    int leftHashCode = left.hashCode();
                    int rightHashCode = right.hashCode();
                    // Example: maps {a=1} and {b=1} are unequal, so whichever has the smaller hash
                    // code sorts first. If the hash codes tie, neither return is taken and the
                    // comparison moves on to trackId.
                    if (leftHashCode < rightHashCode) {
                        return -1;
                    } else if (leftHashCode > rightHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // Reached when the maps are the same reference, both null, equal, or tied on hash
            // code.
            String left = this.getTrackId();
            final String right = argument.getTrackId();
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
        if (!(obj instanceof Track)) {
            return false;
        }
        final Track other = (Track) obj;
        if (!internalEqualityCheck(getMetadata(), other.getMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(getTrackId(), other.getTrackId())) {
            return false;
        }
        return true;
    }

    public java.util.Map<String, String> getMetadata() {
        return this.metadata;
    }

    public String getTrackId() {
        return this.trackId;
    }

    @Override
    public int hashCode() {
        // Map.hashCode sums its entry hashes, so the result depends on the map's contents and not
        // on insertion order.
        return internalHashCodeCompute(classNameHashCode, getMetadata(), getTrackId());
    }

    public void setMetadata(java.util.Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

}
