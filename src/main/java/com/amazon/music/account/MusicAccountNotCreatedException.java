package com.amazon.music.account;

/**
 * Thrown when the customer has no Music account yet.
 */
public class MusicAccountNotCreatedException extends Exception {

    public MusicAccountNotCreatedException() {
        super();
    }

    public MusicAccountNotCreatedException(final String message) {
        super(message);
    }

    public MusicAccountNotCreatedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
