package com.amazon.alexa.mobilytics.lifecycle;

/**
 * A generic lifecycle event abstraction.
 */
public enum Lifecycle$Event {
    /**
     * Declaration order sets each constant's ordinal and its compareTo result.
     */
    ON_CREATE,
    ON_DESTROY,
    ON_START,
    ON_STOP,
    ON_RESUME,
    ON_PAUSE
}
