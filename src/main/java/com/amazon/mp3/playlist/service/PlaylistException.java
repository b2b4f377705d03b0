/*
 * Checked exception that only wraps an underlying cause.
 */
package com.amazon.mp3.playlist.service;

public class PlaylistException extends Exception {
    public PlaylistException(final Throwable t) {
        super(t);
    }
}
