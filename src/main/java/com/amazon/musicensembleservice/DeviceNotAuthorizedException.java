package com.amazon.musicensembleservice;

/**
 * The service's answer when the calling device is not authorized for the account. Callers recognise it by its class name in the
 * message of the error the client hands back.
 */
public class DeviceNotAuthorizedException extends RuntimeException {
    public DeviceNotAuthorizedException(final String message) {
        super(message);
    }
}
