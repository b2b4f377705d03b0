/*
 * Checked exception for failed service requests, carrying an optional message and an underlying
 * cause.
 */
package com.amazon.mp3.net.service;

public class ServiceException extends Exception {

    public ServiceException() {
    }

    public ServiceException(String what) {
        super(what);
    }

    public ServiceException(String what, Throwable th) {
        super(what, th);
    }
}
