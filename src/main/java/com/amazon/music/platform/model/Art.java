package com.amazon.music.platform.model;

/**
 * Artwork of a document, in one size. Subtypes say where the image is (see ArtURL). Art itself
 * holds no fields, so any two Art values tie here and the subtype's fields decide.
 */
public abstract class Art implements Comparable<Art> {

    private static final int classNameHashCode =
            java.util.Arrays.hashCode(new Object[] {"com.amazon.music.platform.model.Art"});

    /**
     * A null argument sorts after this.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final Art other) {
        if (other == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Art;
    }

    @Override
    public int hashCode() {
        return classNameHashCode;
    }
}
