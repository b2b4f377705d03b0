/*
 * Adds the SingleList type to the container's comparison, equality and hash: a SingleList only
 * equals another SingleList, and sorts after any non-null Block of another type.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A list of blocks shown as one column of a MultiList.
 */
public class SingleList extends BlockContainer {

    @Deprecated
    @Override
    public int compareTo(@Deprecated Block other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof SingleList)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SingleList)) {
            return false;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // The type name is mixed into the container's hash.
        return Arrays.hashCode(new Object[] { super.hashCode(), "SingleList" });
    }
}
