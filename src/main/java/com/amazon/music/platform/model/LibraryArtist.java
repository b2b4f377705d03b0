/*
 * Library form of an artist that adds a library object id to the fields inherited from Artist.
 * equals, hashCode and compareTo each handle the object id first, or alongside the inherited
 * parts, and then rely on Artist's versions. Equal objects thus hash alike, and ordering falls
 * back to Artist when the ids tie.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public class LibraryArtist extends Artist { 

    /**
     * The class-name hash is computed once and mixed into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.LibraryArtist");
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
        // A null argument gives -1 and a non-LibraryArtist gives 1. This artist therefore sorts
        // before null and after other Document types.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof LibraryArtist)) {
            return 1;
        }
        LibraryArtist that = (LibraryArtist)other;

        String thisObjectId = getObjectId();
        String thatObjectId = that.getObjectId();
        // Reference check first: both null or the same string moves on to Artist's comparison.
        // Otherwise a null id sorts first, and two ids like "a1" and "b2" order by
        // String.compareTo.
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

        return super.compareTo(that);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LibraryArtist)) {
            return false;
        }
        LibraryArtist that = (LibraryArtist)other;
        // Requires the Artist parts to be equal as well as the object ids, with two null ids
        // counting as equal.
        return super.equals(that) 
             && internalEqualityCheck(this.getObjectId(), that.getObjectId());
    }


    /**
     * The object id of the entity in the user library
     */
    public String getObjectId() {
        return objectId;
    }

    @Override
    public int hashCode() {
        // Combines Artist's hash, the class-name hash and objectId via Arrays.hashCode, where a
        // null id contributes 0.
        return internalHashCodeCompute(super.hashCode(),
                                       classNameHashCode, 
                                       this.getObjectId());
    }

    /**
     * The object id of the entity in the user library
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

}
