/*
 * Checked exception thrown when InactivityTimer refuses to count another track. It carries the
 * threshold and the accumulated inactive time so that callers can report or act on the limit.
 */
package com.amazon.music.ghostlistening.exception;

public class InactivityThresholdReachedException extends Exception {

    private final long inactivityThreshold;
    private final long inactivityDuration;

    public InactivityThresholdReachedException(final String message, final long inactivityThreshold, final long inactivityDuration) {
        super(message);
        this.inactivityThreshold = inactivityThreshold;
        this.inactivityDuration = inactivityDuration;
    }

    public long getInactivityThreshold() {
        return inactivityThreshold;
    }

    public long getInactivityDuration() {
        return inactivityDuration;
    }

}
