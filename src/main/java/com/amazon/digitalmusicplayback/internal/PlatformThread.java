package com.amazon.digitalmusicplayback.internal;

/**
 * A thread the engine runs on (ThreadImpl on Android).
 */
public abstract class PlatformThread {
    /** Blocks until the thread completes. */
    public abstract void join();

    /** Raises the thread's scheduling priority by the given adjustment. */
    public abstract void elevatePriority(int priorityAdjust);
}
