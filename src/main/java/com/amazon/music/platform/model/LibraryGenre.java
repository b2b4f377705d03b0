/*
 * Library form of a genre that adds a library object id to the fields inherited from Genre. equals
 * and hashCode both include the id together with Genre's own results, so equal objects hash alike.
 * compareTo orders by the id first and defers to Genre on a tie.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public class LibraryGenre extends Genre { 

    /**
     * The class-name hash is computed once and fed into every hashCode call alongside the
     * inherited hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.LibraryGenre");
    private String objectId;

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final Document other) {
        // Null sorts after this genre (-1) and any non-LibraryGenre sorts before it (1), before
        // any field is looked at.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof LibraryGenre)) {
            return 1;
        }
        LibraryGenre that = (LibraryGenre)other;

        String thisObjectId = getObjectId();
        String thatObjectId = that.getObjectId();
        // The same reference or both null skips ahead. Otherwise a null id sorts before a non-null
        // one, and two ids like "x" and "y" order by String.compareTo.
        if (thisObjectId != thatObjectId) {
            if (thisObjectId == null) {
                return -1;
            }
            if (thatObjectId == null) {
                return 1;
            }
            final int result = thisObjectId.compareTo(thatObjectId);
            if (result != 0) {
                return result;
            }
        }

        // Tied object ids fall back to Genre's ordering of the inherited fields.
        return super.compareTo(that);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LibraryGenre)) {
            return false;
        }
        LibraryGenre that = (LibraryGenre)other;
        // Both the Genre parts and the object ids must match; two null ids count as equal.
        return super.equals(that) 
             && internalEqualityCheck(this.getObjectId(), that.getObjectId());
    }


    /**
     * The object ID of the entity in the user library
     */
    public String getObjectId() {
        return objectId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over Genre's hash, the class-name hash and the id, where a null id
        // contributes 0.
        return internalHashCodeCompute(super.hashCode(),
                                       classNameHashCode, 
                                       this.getObjectId());
    }

    /**
     * The object ID of the entity in the user library
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

}
