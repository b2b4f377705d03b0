// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.core.model.Model;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataStoreConfiguration {
    private final DataStoreConflictHandler conflictHandler;
    private final DataStoreErrorHandler errorHandler;
    private final int syncMaxRecords;
    private final int syncPageSize;
    private final long syncIntervalMinutes;
    private final Map<String, DataStoreSyncExpression> syncExpressions;

    private DataStoreConfiguration(Builder builder) {
        conflictHandler = builder.conflictHandler;
        errorHandler = builder.errorHandler;
        syncMaxRecords = builder.syncMaxRecords;
        syncPageSize = builder.syncPageSize;
        syncIntervalMinutes = builder.syncIntervalMinutes;
        syncExpressions = new HashMap<>(builder.syncExpressions);
    }

    public static Builder builder() {
        return new Builder();
    }

    public DataStoreConflictHandler getConflictHandler() {
        return conflictHandler;
    }

    public DataStoreErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public int getSyncMaxRecords() {
        return syncMaxRecords;
    }

    public int getSyncPageSize() {
        return syncPageSize;
    }

    public long getSyncIntervalInMinutes() {
        return syncIntervalMinutes;
    }

    public DataStoreSyncExpression getSyncExpression(Class<? extends Model> modelClass) {
        return syncExpressions.get(modelClass.getSimpleName());
    }

    public static final class Builder {
        private DataStoreConflictHandler conflictHandler = DataStoreConflictHandler.alwaysApplyRemote();
        /**
         * By default, errors are dropped here; the real configuration's default handler logs them.
         */
        private DataStoreErrorHandler errorHandler = e -> { };
        private int syncMaxRecords = 10000;
        private int syncPageSize = 1000;
        private long syncIntervalMinutes = 24 * 60;
        private final Map<String, DataStoreSyncExpression> syncExpressions = new HashMap<>();

        public Builder conflictHandler(DataStoreConflictHandler conflictHandler) {
            this.conflictHandler = conflictHandler;
            return this;
        }

        public Builder errorHandler(DataStoreErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder syncMaxRecords(int syncMaxRecords) {
            this.syncMaxRecords = syncMaxRecords;
            return this;
        }

        public Builder syncPageSize(int syncPageSize) {
            this.syncPageSize = syncPageSize;
            return this;
        }

        public Builder syncInterval(long duration, TimeUnit unit) {
            this.syncIntervalMinutes = unit.toMinutes(duration);
            return this;
        }

        public Builder syncExpression(Class<? extends Model> modelClass, DataStoreSyncExpression expression) {
            syncExpressions.put(modelClass.getSimpleName(), expression);
            return this;
        }

        public DataStoreConfiguration build() {
            return new DataStoreConfiguration(this);
        }
    }
}
