/*
 * A Query subtype that holds one status string. Its equality, hashing and ordering are built from
 * that string first and then from the inherited Query versions.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Matches offers in the given status.
 */
public class OfferStatusQuery extends Query {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns -1 for null and 1 for any argument that is not an OfferStatusQuery. Otherwise a null
     * status sorts first, and two statuses compare as Strings, so "a" against "b" gives a negative
     * result. Equal statuses defer to super.compareTo.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Query other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof OfferStatusQuery)) {
            return 1;
        }
        final OfferStatusQuery that = (OfferStatusQuery) other;
        final Object[] lhs = { status };
        final Object[] rhs = { that.status };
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof OfferStatusQuery)) {
            return false;
        }
        final OfferStatusQuery that = (OfferStatusQuery) other;
        // Requires equal inherited state and an equal status; two null statuses count as equal.
        return super.equals(other) && Arrays.deepEquals(new Object[] { status }, new Object[] { that.status });
    }

    @Override
    public int hashCode() {
        // Mixing in the class name keeps this hash apart from other Query types with the same
        // field values.
        return Arrays.deepHashCode(new Object[] { super.hashCode(), "com.amazon.musicsubscriptionofferservice.OfferStatusQuery", status });
    }
}
