package com.amazon.music.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Something the customer did or saw in the app. Builders publish events on the default EventBus,
 * where the UI interaction subscriber turns them into metrics.
 */
public abstract class AppEvent {

    /**
     * Shared by every event builder.
     */
    protected static final Publisher appEventPublisher = new Publisher();

    private long eventTime;

    /**
     * @return when the event happened, in milliseconds since the epoch
     */
    public long getEventTime() {
        return eventTime;
    }

    protected void setEventTime(final long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Posts app events to their subscribers.
     */
    protected static class Publisher {

        public void publish(final AppEvent event) {
            EventBus.getDefault().post(event);
        }
    }
}
