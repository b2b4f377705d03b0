// Stand-in for the maker's sign-in SDK, which the registry doesn't serve.
package com.amazon.identity.auth.device.framework;

/** A package's sign-in information could not be read. */
public class RemoteMAPException extends Exception {
    public RemoteMAPException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
