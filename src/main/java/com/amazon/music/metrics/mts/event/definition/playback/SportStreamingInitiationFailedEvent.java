/*
 * Builds a sportStreamingInitiationFailed metric: the sport base records the programme, then this
 * class adds the error message, initiation reason, an optional selection source and the player
 * type.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.InitiationReason;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.MediaType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * A sport programme failed to start streaming.
 */
public class SportStreamingInitiationFailedEvent extends SportStreamingEvent {

    public SportStreamingInitiationFailedEvent(String entityId, EntityIdType entityIdType, EntityType entityType,
                                               String mediaItemId, MediaType mediaType, String source,
                                               String contentSubscriptionMode, BitRate bitRate, String errorMessage,
                                               InitiationReason initiationReason, SelectionSourceInfo selectionSourceInfo,
                                               MediaPlayerType mediaPlayerType, String mediaPlayerName) {
        super("sportStreamingInitiationFailed", entityId, entityIdType, entityType, mediaItemId, mediaType, source,
                contentSubscriptionMode, bitRate, mediaPlayerName);
        // errorMessage is added as given; no check is made on it here.
        addAttribute("errorMessage", errorMessage);
        addAttribute("initiationReason", initiationReason.getMetricValue());
        // The selection source is optional: both keys are added only when the info and its type
        // are non-null, so a null info, or an info whose type is null, leaves out
        // selectionSourceType and selectionSourceId together.
        if (selectionSourceInfo != null && selectionSourceInfo.getSelectionSourceType() != null) {
            addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
            addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        }
        // mediaPlayerType has no such guard and must be non-null.
        addAttribute("mediaPlayerType", mediaPlayerType.getMetricValue());
    }
}
