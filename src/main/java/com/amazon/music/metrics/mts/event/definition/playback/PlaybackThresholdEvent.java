package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.util.StringUtil;

/**
 * Base class for a threshold event.
 */
abstract class PlaybackThresholdEvent extends MTSEvent {

    /**
     * This constructor is only intended for use by subclasses.
     *
     * @param name the name of the event
     * @param version the version of the event
     * @param trackInfo the track playback info
     * @param trackProgressMilliseconds the track progress in milliseconds
     * @param selectionSourceInfo the information about playback source intent
     * @param terminationReason the reason the playback was terminated, may be null
     */
    protected PlaybackThresholdEvent(final String name, final long version, final TrackPlaybackInfo trackInfo, final long trackProgressMilliseconds, final SelectionSourceInfo selectionSourceInfo, final TerminationReason terminationReason) {
        // The optional parts of the input are left out of the event rather than rejected.
        super(name, version);
        addEventAttributes(trackInfo, trackProgressMilliseconds, selectionSourceInfo, terminationReason);
    }

    /**
     * This constructor is only intended for use by subclasses.
     *
     * @param name the name of the event
     * @param version the version of the event
     * @param trackInfo the track playback info
     * @param trackProgressMilliseconds the track progress in milliseconds
     * @param selectionSourceInfo the information about playback source intent
     */
    protected PlaybackThresholdEvent(final String name, final long version, final TrackPlaybackInfo trackInfo, final long trackProgressMilliseconds, final SelectionSourceInfo selectionSourceInfo) {
    	// Passes a null reason, so no terminationReason attribute is added.
    	this(name, version, trackInfo, trackProgressMilliseconds, selectionSourceInfo, null);
    }

    private void addEventAttributes(final TrackPlaybackInfo trackInfo,
                                    final long trackProgressMilliseconds,
                                    final SelectionSourceInfo selectionSourceInfo,
                                    final TerminationReason terminationReason) {
        String asin = trackInfo.getAsin();
        String objectId = trackInfo.getCloudDriveObjectId();
        // The fallback applies only when both ids are null or blank. For example, asin "" with
        // objectId null sends "0" for both, but asin "" with objectId "x" sends asin "" unchanged.
        if (StringUtil.isNullOrWhiteSpace(asin) && StringUtil.isNullOrWhiteSpace(objectId)) {
            asin = "0";
            objectId = "0";
        }
        addAttribute("asin", asin);
        addAttribute("cdObjectId", objectId);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());

        // Entity progress
        final EventTimeConverter timeConverter = new EventTimeConverter();
        // Progress is only converted; no bound is applied.
        addAttribute("trackProgress", timeConverter.convertToRoundedSeconds(trackProgressMilliseconds));

        // Unlike the other playback events, a null selectionSourceInfo, type or id is simply left
        // out. The session id is never added here.
        if (selectionSourceInfo != null) {
            if (selectionSourceInfo.getSelectionSourceType() != null) {
                addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
            }

            if (selectionSourceInfo.getSelectionSourceId() != null) {
                addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
            }
        }

        // Added only through the six-argument constructor with a non-null reason.
        if( terminationReason != null) {
            addAttribute("terminationReason", terminationReason.getMetricValue());
        }
    }

    /**
     * Protected method for setting the on-demand queue status.
     * @param isOnDemandQueue If this was queued during on-demand mode
     */
    protected void setIsOnDemandQueue(final boolean isOnDemandQueue) {
        // Sent as the string "true" or "false".
        addAttribute("isOnDemandQueue", Boolean.toString(isOnDemandQueue));
    }

    /**
     * Protected method for setting the shuffle play status.
     * @param isShufflePlay If this was during shuffle play
     */
    protected void setIsShufflePlay(final boolean isShufflePlay) {
        // Sent as a string, unlike the events that pass isShufflePlay as a boolean.
        addAttribute("isShufflePlay", Boolean.toString(isShufflePlay));
    }
}
