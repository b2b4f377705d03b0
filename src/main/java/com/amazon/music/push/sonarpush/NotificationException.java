/*
 * Being a checked Exception, callers must catch or declare it; the four constructors pass a
 * message, a cause, both or neither straight to Exception.
 */
package com.amazon.music.push.sonarpush;

/**
 * Thrown when the push notification subscription cannot be updated.
 */
public class NotificationException extends Exception {

    public NotificationException() {
        super();
    }

    public NotificationException(final String message) {
        super(message);
    }

    public NotificationException(final Throwable cause) {
        super(cause);
    }

    public NotificationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
