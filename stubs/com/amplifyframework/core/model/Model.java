// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model;

/** A record type kept by the DataStore; records are told apart by their id. */
public interface Model {
    String getId();
}
