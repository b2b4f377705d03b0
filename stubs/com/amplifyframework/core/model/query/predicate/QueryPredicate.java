// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.query.predicate;

/** A condition on a model record; conditions join with and/or. */
public abstract class QueryPredicate {
    public abstract boolean evaluate(Object record);

    public QueryPredicate and(QueryPredicate other) {
        QueryPredicate self = this;
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                return self.evaluate(record) && other.evaluate(record);
            }
        };
    }

    public QueryPredicate or(QueryPredicate other) {
        QueryPredicate self = this;
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                return self.evaluate(record) || other.evaluate(record);
            }
        };
    }

    /** Matches every record. */
    public static QueryPredicate all() {
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                return true;
            }
        };
    }
}
