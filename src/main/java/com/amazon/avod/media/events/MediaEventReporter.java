package com.amazon.avod.media.events;

/**
 * Reports media events for the time between initialize and terminate.
 */
public interface MediaEventReporter {
    void initialize();

    void terminate();
}
