// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.AmplifyException;

public class DataStoreException extends AmplifyException {
    public DataStoreException(String message, String recoverySuggestion) {
        super(message, recoverySuggestion);
    }

    public DataStoreException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause, recoverySuggestion);
    }
}
