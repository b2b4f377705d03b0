// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.Exception;

/** The client could not set up or carry out a call (connection, I/O, encoding). */
public class NativeException extends ClientException {

    public NativeException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }

    public NativeException(String message) {
        super(message);
    }
}
