/*
 * Package-private base of the sport streaming metrics: each subclass passes its event name and the
 * shared programme fields here, this constructor records them at version 1, and the subclass then
 * appends its own fields.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.MediaType;

/**
 * Base of the sport streaming metrics: which programme was played, live or on demand, and how.
 */
abstract class SportStreamingEvent extends MTSEvent {

    protected SportStreamingEvent(final String eventName, final String entityId, final EntityIdType entityIdType,
                                  final EntityType entityType, final String mediaItemId, final MediaType mediaType,
                                  final String source, final String contentSubscriptionMode, final BitRate bitRate,
                                  final String mediaPlayerName) {
        super(eventName, 1L);
        addAttribute("entityId", entityId);
        // entityIdType, entityType and bitRate are optional: when null their keys are left out
        // entirely, so the event carries fewer attributes.
        if (entityIdType != null) {
            addAttribute("entityIdType", entityIdType.getMetricValue());
        }
        if (entityType != null) {
            addAttribute("entityType", entityType.getMetricValue());
        }
        addAttribute("mediaItemId", mediaItemId);
        // mediaType, by contrast, is required; a null value throws here before the later
        // attributes are added.
        addAttribute("mediaType", mediaType.getMetricValue());
        addAttribute("source", source);
        addAttribute("contentSubscriptionMode", contentSubscriptionMode);
        if (bitRate != null) {
            addAttribute("bitRate", bitRate.getMetricValue());
        }
        addAttribute("mediaPlayerName", mediaPlayerName);
    }
}
