package com.amazon.music.subscription;

/**
 * Thrown when the account is flagged and may not subscribe.
 */
public class FraudulentAccountException extends Exception {

    public FraudulentAccountException() {
        super();
    }

    public FraudulentAccountException(final String message) {
        super(message);
    }

    public FraudulentAccountException(final Throwable cause) {
        super(cause);
    }

    public FraudulentAccountException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
