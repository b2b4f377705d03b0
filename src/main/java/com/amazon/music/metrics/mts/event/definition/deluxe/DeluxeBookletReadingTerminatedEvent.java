package com.amazon.music.metrics.mts.event.definition.deluxe;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer stopped reading the booklet of a deluxe album's extra content, after the given time.
 */
public class DeluxeBookletReadingTerminatedEvent extends MTSEvent {

    public DeluxeBookletReadingTerminatedEvent(final String luid, final String asin, final long durationMilliseconds) {
        super("deluxeBookletReadingTerminated", 1L);
        addAttribute("luid", luid);
        addAttribute("asin", asin);
        addAttribute("durationMilliseconds", durationMilliseconds);
    }
}
