package com.amazon.music.account;

/**
 * Thrown when the account data has not been fetched or cached yet.
 */
public class DataNotReadyException extends Exception {

    public DataNotReadyException() {
        super();
    }

    public DataNotReadyException(final String message) {
        super(message);
    }

    public DataNotReadyException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
