package com.amazon.avod.playback;

/**
 * Thrown when the player is asked for something its current state can't give (e.g. the video's
 * quality levels before it is prepared, or after it is released).
 */
public class IllegalPlayerStateException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalPlayerStateException(String message) {
        super(message);
    }
}
