package com.amazon.musicensembleservice;

/**
 * The service's answer when the service could not authenticate the caller. Callers recognise it by its class name in the
 * message of the error the client hands back.
 */
public class AuthenticationException extends RuntimeException {
    public AuthenticationException(final String message) {
        super(message);
    }
}
