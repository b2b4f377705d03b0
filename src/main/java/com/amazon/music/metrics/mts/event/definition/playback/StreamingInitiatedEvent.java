/*
 * Builds the playback-start metric under schema version 3. The public constructor fixes the schema
 * name to "streamingInitiated" and records the queue and shuffle flags. The protected one takes
 * its schema name from a subclass and records neither flag. Both pass through one private helper
 * that writes the track, source and subscription attributes, so that shared set stays identical
 * across schemas.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Event to be fired when a playback has been initiated.
 */
public class StreamingInitiatedEvent extends MTSEvent {

    /**
     * @param trackInfo
     *            object of track being initiated
     * @param selectionSourceInfo contains metadata about a track’s selection source
     * @param source
     *            source where the track was initiated from.
     */
    public StreamingInitiatedEvent(TrackPlaybackInfo trackInfo, SelectionSourceInfo selectionSourceInfo, String source,
                                   boolean isExplicitLanguageFilterOn, boolean isOnDemandQueue, boolean isShufflePlay) {
        super("streamingInitiated", 3L);

        addEventAttributes(trackInfo, selectionSourceInfo, source);
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
        addAttribute("isOnDemandQueue", isOnDemandQueue);
        addAttribute("isShufflePlay", isShufflePlay);
    }

    protected StreamingInitiatedEvent(TrackPlaybackInfo trackInfo, SelectionSourceInfo selectionSourceInfo, String source,
                                      boolean isExplicitLanguageFilterOn, String schemaName) {
        super(schemaName, 3L);

        addEventAttributes(trackInfo, selectionSourceInfo, source);
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
    }

    /**
     * Reads trackInfo and the selection source's type without null checks, so both arguments and
     * the source type must be non-null.
     */
    private void addEventAttributes(TrackPlaybackInfo trackInfo, SelectionSourceInfo selectionSourceInfo, String source) {
        addAttribute("cdObjectId", trackInfo.getCloudDriveObjectId());
        addAttribute("asin", trackInfo.getAsin());
        addAttribute("source", source);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());

        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());

        // entityType is optional: it is written only when the track info carries one, which is set
        // by the five-argument TrackPlaybackInfo constructor.
        if (trackInfo.getEntityType() != null) {
            addAttribute("entityType", trackInfo.getEntityType());
        }
    }
}
