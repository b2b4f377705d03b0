// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.query;

import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Where {
    private Where() {
    }

    public static QueryOptions matches(QueryPredicate predicate) {
        return new QueryOptions(predicate, Collections.emptyList());
    }

    public static QueryOptions matchesAndSorts(QueryPredicate predicate, List<QuerySortBy> sortBy) {
        return new QueryOptions(predicate, Collections.unmodifiableList(new ArrayList<>(sortBy)));
    }
}
