package com.amazon.digitalmusicplayback.internal;

/**
 * Makes the threads the engine runs its work on (ThreadImpl on Android).
 */
public abstract class PlatformThreadFactory {
    /** Starts a thread with the given name that runs the given work. */
    public abstract PlatformThread createThread(String name, ThreadRunnable runnable);
}
