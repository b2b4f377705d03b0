/*
 * A Query subtype that holds a single inner query reference. Its equality, hashing and ordering
 * are built from that reference first and then from the inherited Query versions.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Matches offers that the query does not match.
 */
public class NotQuery extends Query {

    private Query query;

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     * Returns -1 for a null argument and 1 for any argument that is not a NotQuery, so that
     * argument sorts before this. Otherwise the inner queries are compared: a null one sorts
     * first, and a Comparable one decides by its own compareTo. If neither applies, unequal
     * queries are ordered by hash code. super.compareTo is consulted only when the inner queries
     * tie.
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
        if (!(other instanceof NotQuery)) {
            return 1;
        }
        final NotQuery that = (NotQuery) other;
        final Object[] lhs = { query };
        final Object[] rhs = { that.query };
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
        if (!(other instanceof NotQuery)) {
            return false;
        }
        final NotQuery that = (NotQuery) other;
        // Both the inherited state and the inner query must match; deepEquals counts two null
        // inner queries as equal.
        return super.equals(other) && Arrays.deepEquals(new Object[] { query }, new Object[] { that.query });
    }

    @Override
    public int hashCode() {
        // Mixing in the class name keeps this hash apart from other Query types that hold the same
        // values.
        return Arrays.deepHashCode(new Object[] { super.hashCode(), "com.amazon.musicsubscriptionofferservice.NotQuery", query });
    }
}
