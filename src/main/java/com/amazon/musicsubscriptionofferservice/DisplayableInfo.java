/*
 * Holds an offer's display name and description. Equality, hashing and ordering are value-based
 * over displayName and then description.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Text of an offer shown to the customer: its display name and description.
 */
public class DisplayableInfo implements Comparable<DisplayableInfo> {

    private String displayName;
    private String description;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Orders by displayName, then description, returning at the first difference. Equal
     * references, or two nulls, pass over a field; a null field sorts first; a null argument gives
     * -1. Example: ("A", null) against ("A", "x"): the displayNames compare as 0, then the left
     * description is null, so the result is -1.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated DisplayableInfo other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final DisplayableInfo that = (DisplayableInfo) other;
        final Object[] lhs = { displayName, description };
        final Object[] rhs = { that.displayName, that.description };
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

    /**
     * Matches when both strings are equal or both null, field by field; subclasses pass the
     * instanceof test.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof DisplayableInfo)) {
            return false;
        }
        final DisplayableInfo that = (DisplayableInfo) other;
        return true && Arrays.deepEquals(new Object[] { displayName, description }, new Object[] { that.displayName, that.description });
    }

    /**
     * Mixes the class name with the two compared fields, so objects that are equal share a hash.
     */
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.DisplayableInfo", displayName, description });
    }
}
