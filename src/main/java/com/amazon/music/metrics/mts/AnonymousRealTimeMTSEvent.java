package com.amazon.music.metrics.mts;

import com.amazon.music.metrics.event.Event;

/**
 * Wraps an {@link MTSEvent} that is sent at once without customer credentials, for screens shown before sign-in.
 */
public class AnonymousRealTimeMTSEvent extends Event<AnonymousRealTimeMTSEvent> {

    private final MTSEvent mMtsEvent;

    public AnonymousRealTimeMTSEvent(final MTSEvent mtsEvent) {
        super(AnonymousRealTimeMTSEvent.class);
        mMtsEvent = mtsEvent;
    }

    public MTSEvent getMtsEvent() {
        return mMtsEvent;
    }
}
