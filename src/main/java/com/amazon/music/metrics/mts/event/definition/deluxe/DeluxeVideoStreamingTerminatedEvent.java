package com.amazon.music.metrics.mts.event.definition.deluxe;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer stopped watching a video of a deluxe album's extra content, after the given time.
 */
public class DeluxeVideoStreamingTerminatedEvent extends MTSEvent {

    public DeluxeVideoStreamingTerminatedEvent(final String luid, final String asin, final long durationMilliseconds) {
        super("deluxeVideoStreamingTerminated", 1L);
        addAttribute("luid", luid);
        addAttribute("asin", asin);
        addAttribute("durationMilliseconds", durationMilliseconds);
    }
}
