/*
 * Library form of an album that adds contributors, playmode eligibility, a library object id and a
 * rating to the fields inherited from Album. The fields are plain mutable values, filled through
 * the setters, for example by LibraryAlbumDeserializer. Equality, hashing and ordering all cover
 * these four fields and then defer to Album for the inherited ones. That keeps equal objects
 * hashing alike and gives a field-by-field sort order.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public class LibraryAlbum extends Album { 

    /**
     * Computed once, as Arrays.hashCode of a one-element array holding the class name. It is mixed
     * into every hash so that the class takes part alongside the inherited and own fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.LibraryAlbum");
    private String contributors;
    private com.amazon.music.platform.model.PlaymodeEligibility playmodeEligibility;
    private String objectId;
    private Float rating;

    /**
     * Null-safe equality: true for the same reference, including both null; otherwise a null lhs
     * gives false and a non-null lhs uses its equals.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode gives null elements a hash of 0, so unset fields can be passed without
     * checks.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final Document other) {
        // A null argument returns -1, so this object sorts before null. A non-LibraryAlbum
        // argument returns 1, so this object sorts after any other Document type.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof LibraryAlbum)) {
            return 1;
        }
        LibraryAlbum that = (LibraryAlbum)other;

        String thisContributors = getContributors();
        String thatContributors = that.getContributors();
        // This is a reference check: the same instance or both null skips to the next field. Equal
        // but distinct strings reach compareTo, get 0 and also move on. Otherwise a null value
        // sorts first. For example, contributors "A" against "B" returns a negative number from
        // String.compareTo.
        if (thisContributors != thatContributors) {
            if (thisContributors == null) {
                return -1;
            }
            if (thatContributors == null) {
                return 1;
            }
            final int result = thisContributors.compareTo(thatContributors);
            if (result != 0) {
                return result;
            }
        }

        com.amazon.music.platform.model.PlaymodeEligibility thisPlaymodeEligibility = getPlaymodeEligibility();
        com.amazon.music.platform.model.PlaymodeEligibility thatPlaymodeEligibility = that.getPlaymodeEligibility();
        if (thisPlaymodeEligibility != thatPlaymodeEligibility) {
            if (thisPlaymodeEligibility == null) {
                return -1;
            }
            if (thatPlaymodeEligibility == null) {
                return 1;
            }
            final int result = thisPlaymodeEligibility.compareTo(thatPlaymodeEligibility);
            if (result != 0) {
                return result;
            }
        }

        String thisObjectId = getObjectId();
        String thatObjectId = that.getObjectId();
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

        Float thisRating = getRating();
        Float thatRating = that.getRating();
        if (thisRating != thatRating) {
            if (thisRating == null) {
                return -1;
            }
            if (thatRating == null) {
                return 1;
            }
            // Float.compareTo gives a total order: NaN counts as greater than every other value,
            // and -0.0 sorts before 0.0.
            final int result = thisRating.compareTo(thatRating);
            if (result != 0) {
                return result;
            }
        }

        // All four own fields tie, so the order falls back to Album's comparison of the inherited
        // fields.
        return super.compareTo(that);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without dereferencing.
        if (!(other instanceof LibraryAlbum)) {
            return false;
        }
        LibraryAlbum that = (LibraryAlbum)other;
        // Album's own fields are compared first, then each added field null-safely. Two objects
        // with every field unset and equal Album parts are therefore equal.
        return super.equals(that) 
             && internalEqualityCheck(this.getContributors(), that.getContributors())
             && internalEqualityCheck(this.getPlaymodeEligibility(), that.getPlaymodeEligibility())
             && internalEqualityCheck(this.getObjectId(), that.getObjectId())
             && internalEqualityCheck(this.getRating(), that.getRating());
    }


    public String getContributors() {
        return contributors;
    }

    /**
     * The object id of the entity in the user library
     */
    public String getObjectId() {
        return objectId;
    }

    public com.amazon.music.platform.model.PlaymodeEligibility getPlaymodeEligibility() {
        return playmodeEligibility;
    }

    public Float getRating() {
        return rating;
    }

    @Override
    public int hashCode() {
        // The Album hash, the class-name hash and the four fields are hashed together as one
        // array. Objects that are equal under equals, with Album's hash consistent, therefore get
        // the same value.
        return internalHashCodeCompute(super.hashCode(),
                                       classNameHashCode, 
                                       this.getContributors(),
                                       this.getPlaymodeEligibility(),
                                       this.getObjectId(),
                                       this.getRating());
    }

    public void setContributors(String contributors) {
        this.contributors = contributors;
    }

    /**
     * The object id of the entity in the user library
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPlaymodeEligibility(com.amazon.music.platform.model.PlaymodeEligibility playmodeEligibility) {
        this.playmodeEligibility = playmodeEligibility;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

}
