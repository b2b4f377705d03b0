/*
 * A checked exception, so callers must catch or declare it; its four constructors only pass the
 * message and cause on to Exception.
 */
package com.amazon.music.subscription;

/**
 * Thrown when the customer already holds the subscription being bought.
 */
public class CustomerAlreadySubscribedException extends Exception {

    public CustomerAlreadySubscribedException() {
        super();
    }

    public CustomerAlreadySubscribedException(final String message) {
        super(message);
    }

    public CustomerAlreadySubscribedException(final Throwable cause) {
        super(cause);
    }

    public CustomerAlreadySubscribedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
