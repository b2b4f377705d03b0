// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

/** Names of the events the DataStore publishes on the Hub. */
public enum DataStoreChannelEventName {
    READY("ready"),
    SYNC_QUERIES_STARTED("syncQueriesStarted"),
    SYNC_QUERIES_READY("syncQueriesReady");

    private final String hubEventName;

    DataStoreChannelEventName(String hubEventName) {
        this.hubEventName = hubEventName;
    }

    @Override
    public String toString() {
        return hubEventName;
    }
}
