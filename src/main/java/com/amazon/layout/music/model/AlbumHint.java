/*
 * A Hint subclass that adds one asin field. Equality takes the Hint check and then the asin, and
 * the hash mixes in the class name as well as the field.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A Hint naming the album a deeplink plays.
 */
public class AlbumHint extends Hint {

    /**
     * Hashed once from the fully qualified class name and mixed into hashCode, so an AlbumHint
     * hashes differently from a Hint subclass with equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.layout.music.model.AlbumHint");

    private String asin;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs) || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... _fields) {
        return Arrays.hashCode(_fields);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AlbumHint)) {
            return false;
        }
        // Hint.equals accepts any Hint, so the instanceof check above and this null-safe asin
        // comparison do the real work; two null asins count as equal.
        return super.equals(other) && internalEqualityCheck(getAsin(), ((AlbumHint) other).getAsin());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the Hint hash (1), the class hash and the asin; a null asin adds 0
        // for its slot.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAsin());
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }
}
