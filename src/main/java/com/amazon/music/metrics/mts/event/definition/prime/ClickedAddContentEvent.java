/*
 * Builds a version 1 clickedAddContent metric recording how and from where catalog content was
 * added: link type, asin, selection source, resource type and both subscription modes.
 */
package com.amazon.music.metrics.mts.event.definition.prime;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * The customer added catalog content to their library.
 */
public class ClickedAddContentEvent extends MTSEvent {

    public ClickedAddContentEvent(final LinkType linkType, final String asin,
                                  final SelectionSourceInfo selectionSourceInfo, final ResourceType resourceType,
                                  final String contentSubscriptionMode, final String subContentSubscriptionMode) {
        super("clickedAddContent", 1L);
        // linkType, resourceType and selectionSourceInfo with its type must be non-null.
        addAttribute("linkType", linkType.getMetricValue());
        addAttribute("asin", asin);
        // Unlike SportStreamingInitiationFailedEvent, there is no null guard on the selection
        // source, so a missing info or type throws before the remaining attributes are added.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("resourceType", resourceType.getMetricValue());
        // Both subscription modes are plain strings added as given.
        addAttribute("contentSubscriptionMode", contentSubscriptionMode);
        addAttribute("subContentSubscriptionMode", subContentSubscriptionMode);
    }
}
