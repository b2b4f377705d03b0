/*
 * Query subtype whose single field is a list of nested queries. Its equality, hash and ordering
 * settle this field and fold in whatever the Query superclass defines.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * Matches offers that all the queries match.
 */
public class AndQuery extends Query {

    private List<Query> queries;

    public List<Query> getQueries() {
        return queries;
    }

    public void setQueries(List<Query> queries) {
        this.queries = queries;
    }

    /**
     * A null argument returns -1 and a non-AndQuery returns 1. The queries lists are then compared
     * with compareTo if the list class is Comparable; otherwise unequal lists are ordered by their
     * hash codes. Ties fall through to the superclass ordering.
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
        if (!(other instanceof AndQuery)) {
            return 1;
        }
        final AndQuery that = (AndQuery) other;
        final Object[] lhs = { queries };
        final Object[] rhs = { that.queries };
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
        if (!(other instanceof AndQuery)) {
            return false;
        }
        final AndQuery that = (AndQuery) other;
        // Both the superclass check and the list comparison must pass; the lists are compared with
        // their own equals, so the order of the nested queries matters.
        return super.equals(other) && Arrays.deepEquals(new Object[] { queries }, new Object[] { that.queries });
    }

    @Override
    public int hashCode() {
        // Mixes in the superclass hash, the class name and the list, so the hash changes when the
        // list's contents change.
        return Arrays.deepHashCode(new Object[] { super.hashCode(), "com.amazon.musicsubscriptionofferservice.AndQuery", queries });
    }
}
