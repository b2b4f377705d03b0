package com.amazon.music.station;

/**
 * No station has the key or seed id asked for.
 */
public final class StationNotFoundException extends Exception {

    public StationNotFoundException(final String message) {
        super(message);
    }
}
