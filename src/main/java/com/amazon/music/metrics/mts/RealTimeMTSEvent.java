package com.amazon.music.metrics.mts;

import com.amazon.music.metrics.event.Event;

/**
 * Wraps an {@link MTSEvent} that is sent at once instead of being batched to a file; on failure it falls back to the file.
 */
public class RealTimeMTSEvent extends Event<RealTimeMTSEvent> {

    private final MTSEvent mMtsEvent;

    public RealTimeMTSEvent(final MTSEvent mtsEvent) {
        super(RealTimeMTSEvent.class);
        mMtsEvent = mtsEvent;
    }

    public MTSEvent getMtsEvent() {
        return mMtsEvent;
    }
}
