package com.amazon.music.playback.subscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs the exceptions that event bus subscribers throw, so they are not lost.
 */
public final class SubscriberExceptionEventSubscriber {
    private final Logger LOG = LoggerFactory.getLogger(SubscriberExceptionEventSubscriber.class.getSimpleName());

    @Subscribe
    public void onEvent(final SubscriberExceptionEvent exceptionEvent) {
        LOG.error("Subscriber " + exceptionEvent.causingSubscriber + " failed on event "
                + exceptionEvent.causingEvent, exceptionEvent.throwable);
    }
}
