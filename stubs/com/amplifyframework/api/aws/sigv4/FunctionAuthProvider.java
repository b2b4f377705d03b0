// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.aws.sigv4;

import com.amplifyframework.api.ApiException;

/** Gives the token sent as the Authorization header of AWS_LAMBDA-authorized requests. */
public interface FunctionAuthProvider {
    String getLatestAuthToken() throws ApiException;
}
