/*
 * Adds no fields to Item. It narrows equality to TrackItems and mixes its own class name into the
 * Item hash.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

/**
 * A track in a library result, described by the metadata of Item.
 */
public class TrackItem extends Item {


    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Item other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // This TrackItem sorts after any Item that is not a TrackItem; two TrackItems fall back to
        // comparing metadata.
        if (!(other instanceof TrackItem)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof TrackItem)) {
            return false;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { super.hashCode(), "com.amazon.cirrus.libraryservice.v3.TrackItem" });
    }
}
