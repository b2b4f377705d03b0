package com.amazon.music.metrics.event;

/**
 * Handles the events of one type. Registered with the MetricsManager, which hands it every event
 * of that type on a worker thread.
 *
 * @param <T> the event class handled
 * @param <E> the exception handling may throw
 */
public abstract class EventHandler<T extends Event<T>, E extends Exception> {

    private final Class<T> mEventType;

    protected EventHandler(final Class<T> eventType) {
        mEventType = eventType;
    }

    /**
     * @return the class of the events this handler receives
     */
    public Class<T> getEventType() {
        return mEventType;
    }

    /**
     * Handles one event.
     */
    public abstract void handleEvent(T event) throws E;

    /**
     * Called when the customer signs out. Handlers holding customer data override it.
     */
    public void handleSignout() {
    }
}
