// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api;

import com.amplifyframework.AmplifyException;

public class ApiException extends AmplifyException {
    public ApiException(String message, String recoverySuggestion) {
        super(message, recoverySuggestion);
    }

    public ApiException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause, recoverySuggestion);
    }

    /** A failure that another try won't mend (the request or its authorization is wrong). */
    public static final class NonRetryableException extends ApiException {
        public NonRetryableException(String message, String recoverySuggestion) {
            super(message, recoverySuggestion);
        }
    }
}
