/*
 * Holds the token string that the token call decodes from the reply. Equality, hashing and
 * ordering are defined on that one string.
 */
package com.amazon.musicidentityservice;

import java.util.Arrays;

/**
 * The identity service's answer: the serialized music request identity context token that later requests carry.
 */
public class GetMusicRequestIdentityContextTokenResponse implements Comparable<GetMusicRequestIdentityContextTokenResponse> {

    /**
     * Kept as an opaque string: nothing here parses or checks it, and null is allowed.
     */
    private String musicRequestIdentityContextToken;

    public String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    public void setMusicRequestIdentityContextToken(String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated GetMusicRequestIdentityContextTokenResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final GetMusicRequestIdentityContextTokenResponse that = (GetMusicRequestIdentityContextTokenResponse) other;
        // With a single String field the ordering is plain String order: "a1" against "a2" returns
        // -1, the difference of the first unequal characters.
        final Object[] lhs = { musicRequestIdentityContextToken };
        final Object[] rhs = { that.musicRequestIdentityContextToken };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            // An unset token sorts before a set one. Two unset tokens are the same null reference
            // and compare as 0.
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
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
        if (!(other instanceof GetMusicRequestIdentityContextTokenResponse)) {
            return false;
        }
        final GetMusicRequestIdentityContextTokenResponse that = (GetMusicRequestIdentityContextTokenResponse) other;
        // Two responses with null tokens are equal; otherwise the tokens must match character for
        // character.
        return true && Arrays.deepEquals(new Object[] { musicRequestIdentityContextToken }, new Object[] { that.musicRequestIdentityContextToken });
    }

    @Override
    public int hashCode() {
        // Prefixing the class name keeps this hash apart from the hash of an array holding only
        // the same token, while staying consistent with equals.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenResponse", musicRequestIdentityContextToken });
    }
}
