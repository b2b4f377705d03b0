// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;

/** The service's error answer to an API Gateway call: its HTTP status and its message. */
public class ApiClientException extends AmazonClientException {

    private final int mStatusCode;
    private final String mErrorMessage;

    public ApiClientException(int statusCode, String errorMessage, String call) {
        super(errorMessage + " (Service: " + call + "; Status Code: " + statusCode + ")");
        mStatusCode = statusCode;
        mErrorMessage = errorMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
