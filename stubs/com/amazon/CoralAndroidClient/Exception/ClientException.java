// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.Exception;

/** A call to a service failed: the service said no, or it could not be reached. */
public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
