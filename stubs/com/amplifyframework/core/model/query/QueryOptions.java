// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.query;

import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A filter and the order of the records it lets through. */
public final class QueryOptions {
    private final QueryPredicate predicate;
    private final List<QuerySortBy> sortBy;

    QueryOptions(QueryPredicate predicate, List<QuerySortBy> sortBy) {
        this.predicate = predicate;
        this.sortBy = sortBy;
    }

    public QueryOptions sorted(QuerySortBy... sortBy) {
        return new QueryOptions(predicate, Collections.unmodifiableList(new ArrayList<>(Arrays.asList(sortBy))));
    }

    public QueryPredicate getQueryPredicate() {
        return predicate;
    }

    public List<QuerySortBy> getSortBy() {
        return sortBy;
    }
}
