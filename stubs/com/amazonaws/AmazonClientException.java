// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws;

/** A failure on the client side of a service call, e.g. no connection. */
public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
