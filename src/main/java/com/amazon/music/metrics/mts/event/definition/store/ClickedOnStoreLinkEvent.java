package com.amazon.music.metrics.mts.event.definition.store;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;

/**
 * The customer followed a link into the store.
 */
public class ClickedOnStoreLinkEvent extends MTSEvent {

    public ClickedOnStoreLinkEvent(final StoreLinkType linkType) {
        super("clickedOnStoreLink", 1L);
        // linkType must be non-null or this throws.
        addAttribute("linkType", linkType.getMetricValue());
    }
}
