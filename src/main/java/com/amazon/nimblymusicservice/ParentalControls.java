/*
 * Holds one text flag about explicit language and gives it equality, hashing and an ordering. The
 * flag is a String, so "true" and "TRUE" are different values.
 */
package com.amazon.nimblymusicservice;

import java.util.Arrays;

/**
 * Parental controls of a played track: whether it has explicit language.
 */
public class ParentalControls implements Comparable<ParentalControls> {

    private String hasExplicitLanguage;

    public String getHasExplicitLanguage() {
        return hasExplicitLanguage;
    }

    public void setHasExplicitLanguage(String hasExplicitLanguage) {
        this.hasExplicitLanguage = hasExplicitLanguage;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated ParentalControls other) {
        // A null argument returns -1, so this object sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ParentalControls that = (ParentalControls) other;
        final Object[] lhs = { hasExplicitLanguage };
        final Object[] rhs = { that.hasExplicitLanguage };
        // With one String field, the String comparison decides the result, so "false" against
        // "true" gives a negative number. A null field sorts before a non-null one.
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

    @Override
    public boolean equals(final Object other) {
        // This uses instanceof rather than getClass, so a subclass instance can equal this one,
        // and null is rejected because instanceof is false for null.
        if (!(other instanceof ParentalControls)) {
            return false;
        }
        final ParentalControls that = (ParentalControls) other;
        return true && Arrays.deepEquals(new Object[] { hasExplicitLanguage }, new Object[] { that.hasExplicitLanguage });
    }

    @Override
    public int hashCode() {
        // The class name is hashed along with the field, so the result differs from a hash of the
        // field alone but stays consistent with equals.
        return Arrays.deepHashCode(new Object[] { "com.amazon.nimblymusicservice.ParentalControls", hasExplicitLanguage });
    }
}
