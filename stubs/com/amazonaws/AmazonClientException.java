// Stand-in for the AWS Android SDK's client exception, which the registry may not be used for
// (the maker's SDK): thrown by the IoT stand-in when a call can't be made.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
