/*
 * Request body for the token call, carrying one hints object. Equality, hashing and ordering are
 * all defined by that single field, so two requests with equal hints behave as the same key in
 * maps and sets.
 */
package com.amazon.musicidentityservice;

import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityHints;
import java.util.Arrays;

/**
 * Asks the identity service for a music request identity context token for the requester the hints describe.
 */
public class GetMusicRequestIdentityContextTokenRequest implements Comparable<GetMusicRequestIdentityContextTokenRequest> {

    /**
     * The only field, and it may be null. The setter stores the given object itself, so later
     * edits to those hints change this request's equality and hash.
     */
    private MusicRequestIdentityHints musicRequestIdentityHints;

    public MusicRequestIdentityHints getMusicRequestIdentityHints() {
        return musicRequestIdentityHints;
    }

    public void setMusicRequestIdentityHints(MusicRequestIdentityHints musicRequestIdentityHints) {
        this.musicRequestIdentityHints = musicRequestIdentityHints;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated GetMusicRequestIdentityContextTokenRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final GetMusicRequestIdentityContextTokenRequest that = (GetMusicRequestIdentityContextTokenRequest) other;
        // The loop is written for any number of fields. With one entry it reduces to comparing the
        // two hints, using MusicRequestIdentityHints.compareTo when both are set.
        final Object[] lhs = { musicRequestIdentityHints };
        final Object[] rhs = { that.musicRequestIdentityHints };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            // A request with no hints sorts before one with hints. When both lack hints the
            // references match and the loop moves on, giving 0.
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
        if (!(other instanceof GetMusicRequestIdentityContextTokenRequest)) {
            return false;
        }
        final GetMusicRequestIdentityContextTokenRequest that = (GetMusicRequestIdentityContextTokenRequest) other;
        // deepEquals treats two null hints as equal and otherwise calls the hints' equals. The
        // instanceof check also admits subclasses.
        return true && Arrays.deepEquals(new Object[] { musicRequestIdentityHints }, new Object[] { that.musicRequestIdentityHints });
    }

    @Override
    public int hashCode() {
        // The class name is hashed together with the hints so a request does not hash the same as
        // its bare hints. Equal hints still give equal hashes, matching equals.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenRequest", musicRequestIdentityHints });
    }
}
