package com.amazon.music.metrics.event;

/**
 * Something to be recorded by the metrics system. The type names the class of event, and so
 * which {@link EventHandler}s receive it.
 *
 * @param <T> the concrete event class
 */
public abstract class Event<T extends Event<T>> {

    private final Class<T> mType;

    protected Event(final Class<T> type) {
        mType = type;
    }

    /**
     * @return the class under which handlers for this event are registered
     */
    public Class<T> getType() {
        return mType;
    }
}
