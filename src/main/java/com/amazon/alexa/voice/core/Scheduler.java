package com.amazon.alexa.voice.core;

/**
 * Runs work on some thread.
 */
public interface Scheduler {
    void schedule(Runnable runnable);
}
