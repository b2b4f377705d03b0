package com.amazon.avod.media.events;

import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;

/**
 * A media event as read back from the queue's store, its payload already serialized.
 */
public interface PersistentMediaEvent {
    long getSequence();

    @Nonnull
    MediaEvent.MediaEventType getEventType();

    @Nonnull
    String getAppInstanceId();

    @Nonnull
    String getPayload();
}
