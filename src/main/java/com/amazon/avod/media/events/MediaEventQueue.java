package com.amazon.avod.media.events;

import com.amazon.avod.media.events.clientapi.EventConfig;
import com.amazon.avod.media.events.model.MediaEvent;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Queue of media events waiting to be reported.
 */
public interface MediaEventQueue {
    /** @return the stored events that can be reported now */
    @Nonnull
    List<PersistentMediaEvent> bootstrap();

    void add(@Nonnull MediaEvent event);

    @Nonnull
    List<PersistentMediaEvent> peek(long numberOfEvents);

    void remove(@Nonnull String appInstanceId, @Nonnull List<Long> sequence);

    long sizeIncludingNullAppInstanceId();

    long size();

    void registerMediaEventQueueListener(@Nonnull MediaEventQueueListener mediaEventQueueListener);

    void setAppInstanceId(@Nonnull String appInstanceId);

    void setEventConfig(@Nonnull Map<MediaEvent.MediaEventType, EventConfig> eventConfig);

    String getAppInstanceId();

    /** @return the number of events removed */
    int clear();
}
