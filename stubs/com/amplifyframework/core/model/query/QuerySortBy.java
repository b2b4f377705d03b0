// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.query;

import com.amplifyframework.core.model.query.predicate.QueryField;
import java.util.Comparator;

/** Orders records by one field; nulls come first in ascending order. */
public final class QuerySortBy {
    private final QueryField field;
    private final boolean ascending;

    public QuerySortBy(QueryField field, boolean ascending) {
        this.field = field;
        this.ascending = ascending;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Comparator<Object> comparator() {
        Comparator<Object> byField = (a, b) -> {
            Object x = field.valueOf(a);
            Object y = field.valueOf(b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return x instanceof Comparable ? ((Comparable) x).compareTo(y) : x.toString().compareTo(y.toString());
        };
        return ascending ? byField : byField.reversed();
    }
}
