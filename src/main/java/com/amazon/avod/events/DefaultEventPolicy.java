package com.amazon.avod.events;

import com.amazon.avod.events.perf.EventManagerProfiler;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Default event policy used for most events.
 */
public class DefaultEventPolicy implements EventPolicy {
    private final int mMaxRetries;
    protected final EventManagerProfiler mProfiler;

    /**
     * Initialize the default event policy with the singleton profiler, and 3 retries.
     */
    public DefaultEventPolicy() {
        // The default allows 3 retries.
        this(3);
    }

    /**
     * Initialize the default event policy with the singleton profiler, and a specified number of retries.
     *
     * @param maxRetries the number of times to retry on failure.
     */
    public DefaultEventPolicy(final int maxRetries) {
        this(EventManagerProfiler.getInstance(), maxRetries);
    }

    /**
     * This constructor is package-private so a profiler can be supplied. The profiler must not be
     * null.
     */
    DefaultEventPolicy(@Nonnull final EventManagerProfiler profiler, final int maxRetries) {
        mProfiler = Preconditions.checkNotNull(profiler);
        // maxRetries is not range-checked; DeprecatedEvent passes 0.
        mMaxRetries = maxRetries;
    }

    @Override
    public boolean persistEvent(final Event event, final EventPersistance eventPersistance) {
        // The event is always handed to persistence, and the result is returned unchanged.
        return eventPersistance.persistEvent(event);
    }
}
