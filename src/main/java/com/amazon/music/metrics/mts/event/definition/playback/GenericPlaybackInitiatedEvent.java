package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Metric event capturing Track playback initiation
 */

public class GenericPlaybackInitiatedEvent extends GenericPlaybackEvent {

    /**
     * GenericPlaybackInitiatedEvent constructor
     * @param audioVideoToggleInfo information relating to the audio video toggling UI interactions
     *                             for this track
     * @param trackInfo playback information relating to this track
     * @param selectionSourceInfo The information about the triggered source
     * @param source The source origin
     * @param isVoiceInitiated Whether the track was voice initiated
     * @param initialDelayMilliseconds value of the time between the playback intent and the first play event.
     * @param isExplicitLanguageFilterOn Whether explicit filter is on
     * @param isShufflePlay Whether the track play has been shuffled
     * @param mediaPlayerName The name of the media player
     * @param resourceType for which the play was initiated
     * @param playbackSourceType source of the playback
     * @param playbackEntityType entity of the playback
     */
    public GenericPlaybackInitiatedEvent(final AudioVideoToggleMetricsInfo audioVideoToggleInfo,
                                         final TrackPlaybackInfo trackInfo,
                                         final SelectionSourceInfo selectionSourceInfo,
                                         final String source,
                                         final boolean isVoiceInitiated,
                                         final long initialDelayMilliseconds,
                                         final boolean isExplicitLanguageFilterOn,
                                         final boolean isShufflePlay,
                                         final String mediaPlayerName,
                                         final ResourceType resourceType,
                                         final PlaybackSourceType playbackSourceType,
                                         final PlaybackEntityType playbackEntityType) {
        // trackInfo must be non-null, because its asin is passed to the base class before any
        // other attribute is added.
        super("playbackInitiated", 1L, playbackSourceType, playbackEntityType, trackInfo.getAsin());

        // Sent as the strings "true"/"false", while isShufflePlay passes the boolean itself.
        addAttribute("isVoiceInitiated", String.valueOf(isVoiceInitiated));
        addAttribute("isExplicitLanguageFilterOn", String.valueOf(isExplicitLanguageFilterOn));
        addAttribute("isShufflePlay", isShufflePlay);
        // Sent as given with no range check. PlaybackTerminatedEvent checks its delay against one
        // hour through PlaybackAttributesChecker.
        addAttribute("initialPlaybackDelayMilliseconds", initialDelayMilliseconds);
        addAttribute("mediaPlayerName", mediaPlayerName);
        // resourceType must be non-null, because its metric value is read here.
        addAttribute("resourceType", resourceType.getMetricValue());
        addAttribute("source", source);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());
        // selectionSourceInfo and its selection source type must both be non-null.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("selectionSourceSessionId", selectionSourceInfo.getSelectionSourceSessionId());
        // Kept separate from the playbackEntityType key set by the base class; both keys are sent.
        addAttribute("entityType", trackInfo.getEntityType());
    }
}
