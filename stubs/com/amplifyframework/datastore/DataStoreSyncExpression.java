// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.core.model.query.predicate.QueryPredicate;

/** Gives, each time it is read, the filter for the records of one model that are kept. */
public interface DataStoreSyncExpression {
    QueryPredicate resolvePredicate();
}
