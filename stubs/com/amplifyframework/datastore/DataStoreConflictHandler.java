// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

/** Which copy wins when a local record and the server's differ: this stand-in keeps no server copy. */
public final class DataStoreConflictHandler {
    private final boolean applyRemote;

    private DataStoreConflictHandler(boolean applyRemote) {
        this.applyRemote = applyRemote;
    }

    public static DataStoreConflictHandler alwaysApplyRemote() {
        return new DataStoreConflictHandler(true);
    }

    public static DataStoreConflictHandler alwaysRetryLocal() {
        return new DataStoreConflictHandler(false);
    }

    public boolean appliesRemote() {
        return applyRemote;
    }
}
