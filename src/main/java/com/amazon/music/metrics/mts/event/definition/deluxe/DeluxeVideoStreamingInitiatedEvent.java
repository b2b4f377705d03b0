package com.amazon.music.metrics.mts.event.definition.deluxe;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer started watching a video of a deluxe album's extra content.
 */
public class DeluxeVideoStreamingInitiatedEvent extends MTSEvent {

    public DeluxeVideoStreamingInitiatedEvent(final String luid, final String asin) {
        super("deluxeVideoStreamingInitiated", 1L);
        addAttribute("luid", luid);
        addAttribute("asin", asin);
    }
}
