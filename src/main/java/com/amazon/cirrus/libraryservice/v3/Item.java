/*
 * Wraps an item's metadata map and bases equality, hashing and ordering on that single map;
 * TrackItem builds on these checks.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;
import java.util.Map;

/**
 * An item of a library result: its metadata as name/value pairs. Subtypes add their own fields.
 */
public class Item implements Comparable<Item> {

    /**
     * The map is stored and returned by reference, so later changes to it change this item's
     * equality and hash.
     */
    private Map<String, String> metadata;

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Item other) {
        // A null argument sorts after this item; identical references tie at once.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Item that = (Item) other;
        final Object[] lhs = { metadata };
        final Object[] rhs = { that.metadata };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // A standard Map is not Comparable, so two different metadata maps are ordered by hash
            // code in the branch below.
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
        if (!(other instanceof Item)) {
            return false;
        }
        final Item that = (Item) other;
        // Any Item subclass instance, such as a TrackItem, passes the instanceof check and is
        // compared by metadata alone.
        return true && Arrays.deepEquals(new Object[] { metadata }, new Object[] { that.metadata });
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.cirrus.libraryservice.v3.Item", metadata });
    }
}
