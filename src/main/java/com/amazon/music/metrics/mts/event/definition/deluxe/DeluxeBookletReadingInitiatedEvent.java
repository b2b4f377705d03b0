package com.amazon.music.metrics.mts.event.definition.deluxe;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer started reading the booklet of a deluxe album's extra content.
 */
public class DeluxeBookletReadingInitiatedEvent extends MTSEvent {

    public DeluxeBookletReadingInitiatedEvent(final String luid, final String asin) {
        super("deluxeBookletReadingInitiated", 1L);
        addAttribute("luid", luid);
        addAttribute("asin", asin);
    }
}
