/*
 * Request model that adds an optional music identity context to the inherited request fields, and
 * folds that context into equality, hashing and ordering. Each of equals, hashCode and compareTo
 * handles the context first and then defers to the superclass. Two requests therefore match only
 * when both the context and the inherited state agree.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContext;

import java.util.Arrays;

public class GetTracksRequest extends BaseGetRequest {
    /**
     * Computed once as Arrays.hashCode over a one-element array holding the class-name string,
     * which is 31 plus the string's hash. It is mixed into every hashCode result alongside the
     * inherited hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.cirrus.libraryservice.v3.GetTracksRequest");
    private MusicRequestIdentityContext musicRequestIdentityContext;

    /**
     * Null-aware equality: true for the same reference, including both null; otherwise it
     * delegates to lhs.equals.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final CirrusBaseRequestV2 o) {
        // A null argument sorts after this request, and any CirrusBaseRequestV2 that is not a
        // GetTracksRequest sorts before it. Otherwise a null context sorts first, non-null
        // contexts compare with their own compareTo, and ties fall through to the superclass.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        if (!(o instanceof GetTracksRequest)) {
            return 1;
        }
        int retValue;
        final GetTracksRequest other = (GetTracksRequest) o;
        // Assigning the context to Comparable compiles only because MusicRequestIdentityContext
        // implements Comparable.
        final Comparable lhsMusicRequestIdentityContext = getMusicRequestIdentityContext();
        final MusicRequestIdentityContext rhsMusicRequestIdentityContext = other.getMusicRequestIdentityContext();
        // When both contexts are the same reference, including both null, the comparison goes
        // straight to the superclass.
        if (lhsMusicRequestIdentityContext != rhsMusicRequestIdentityContext) {
            if (lhsMusicRequestIdentityContext == null) {
                return -1;
            }
            if (rhsMusicRequestIdentityContext == null) {
                return 1;
            }
            if ((0 != (retValue = lhsMusicRequestIdentityContext.compareTo(rhsMusicRequestIdentityContext)))) {
                return retValue;
            }
        }
        return super.compareTo(o);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof GetTracksRequest)) {
            return false;
        }
        final GetTracksRequest other = (GetTracksRequest) obj;
        // super.equals must hold as well, and then the contexts are compared null-safely.
        return super.equals(obj) && internalEqualityCheck(getMusicRequestIdentityContext(), other.getMusicRequestIdentityContext());
    }

    public MusicRequestIdentityContext getMusicRequestIdentityContext() {
        return musicRequestIdentityContext;
    }

    public void setMusicRequestIdentityContext(final MusicRequestIdentityContext musicRequestIdentityContext) {
        this.musicRequestIdentityContext = musicRequestIdentityContext;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMusicRequestIdentityContext());
    }
}
