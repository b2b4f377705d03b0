/*
 * Mutable value type pairing a track id with an error string, with null-tolerant equality, hashing
 * and ordering over both fields. equals, hashCode and compareTo all look at the error first and
 * the track id second. Instances therefore sort by error and then by id, with null before any
 * string.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

public class TrackError
        implements Comparable<TrackError> {

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs != null) ? lhs.equals(rhs) : (rhs == null));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * 31 plus the canonical class name's hash, the result of Arrays.hashCode on a one-element
     * array; it is computed once and leads every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(TrackError.class.getCanonicalName());
    
    private String trackId;
    
    private String cirrusError;
    
    /**
     * Returns -1 for a null argument, so instances sort ahead of null, and 0 for the same
     * instance. Example: errors "A" and "B" give a negative result whatever the track ids; only
     * equal errors fall through to the ids.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated TrackError argument) {
        if (argument == null) {
            return -1;
        } else if (argument == this) {
            return 0;
        }
        {
            String left = this.getCirrusError();
            final String right = argument.getCirrusError();
            // Reference inequality skips this step when both values are null or the same object;
            // otherwise a single null sorts first.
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
        // Uses instanceof, so null gives false and subclass instances can compare equal.
        if (!(obj instanceof TrackError)) {
            return false;
        }
        final TrackError other = (TrackError) obj;
        if (!internalEqualityCheck(getCirrusError(), other.getCirrusError())) {
            return false;
        }
        if (!internalEqualityCheck(getTrackId(), other.getTrackId())) {
            return false;
        }
        return true;
    }

    public String getCirrusError() {
        return this.cirrusError;
    }

    public String getTrackId() {
        return this.trackId;
    }

    /**
     * Boxes classNameHashCode and hashes it together with both fields; null fields contribute 0
     * through Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getCirrusError(), getTrackId());
    }

    public void setCirrusError(String cirrusError) {
        this.cirrusError = cirrusError;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

}
