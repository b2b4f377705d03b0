/*
 * Response value holding a playback token string and an expiration Date. equals, hashCode and
 * compareTo use playbackToken first and expiration second, with nulls tolerated throughout. The
 * getter and setter hand over the Date reference itself, so a caller that changes that Date also
 * changes this object's equality, hash and ordering.
 */
package com.amazon.dmvideodeliveryservice;

import java.util.Arrays;

public class GetPlaybackTokenResponse implements Comparable<GetPlaybackTokenResponse> {
    private String playbackToken;
    private java.util.Date expiration;
    /**
     * Per-type hash seed: 31 + the String hash of the name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponse");

    public String getPlaybackToken() {
        return this.playbackToken;
    }

    public void setPlaybackToken(final String playbackToken) {
        this.playbackToken = playbackToken;
    }

    public java.util.Date getExpiration() {
        // Returns the stored Date instance itself, not a copy.
        return this.expiration;
    }

    public void setExpiration(final java.util.Date expiration) {
        this.expiration = expiration;
    }

    @Override
    public boolean equals(final Object other) {
        // Returns false for null or any non-response argument.
        if (!(other instanceof GetPlaybackTokenResponse)) {
            return false;
        }

        final GetPlaybackTokenResponse rhs = (GetPlaybackTokenResponse) other;
        // Date.equals compares millisecond values, so two distinct Date objects for the same
        // instant match.
        return internalEqualityCheck(getPlaybackToken(), rhs.getPlaybackToken())
               && internalEqualityCheck(getExpiration(), rhs.getExpiration());
    }

    @Override
    public int hashCode() {
        // Date.hashCode depends only on the millisecond value, so equal dates hash alike, which
        // keeps hashCode consistent with equals.
        return internalHashCodeCompute(classNameHashCode, getPlaybackToken(), getExpiration());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final GetPlaybackTokenResponse other) {
        // A null argument sorts after this response.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        String thisPlaybackToken = getPlaybackToken();
        String otherPlaybackToken = other.getPlaybackToken();
        // A null playbackToken sorts first; otherwise the tokens compare lexicographically.
        if (thisPlaybackToken != otherPlaybackToken) {
            if (thisPlaybackToken == null) {
                return -1;
            }
            if (otherPlaybackToken == null) {
                return 1;
            }
            int result = thisPlaybackToken.compareTo(otherPlaybackToken);
            if (result != 0) {
                return result;
            }
        }

        java.util.Date thisExpiration = getExpiration();
        java.util.Date otherExpiration = other.getExpiration();
        // Consulted only on a token tie; the earlier expiration sorts first, since Date.compareTo
        // orders by time.
        if (thisExpiration != otherExpiration) {
            if (thisExpiration == null) {
                return -1;
            }
            if (otherExpiration == null) {
                return 1;
            }
            int result = thisExpiration.compareTo(otherExpiration);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... values) {
        return Arrays.hashCode(values);
    }
}
