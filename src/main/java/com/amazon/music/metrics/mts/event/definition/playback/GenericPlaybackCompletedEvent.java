package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Metric event capturing Track playback completed
 */
public class GenericPlaybackCompletedEvent extends GenericPlaybackEvent {
    /**
     * GenericPlaybackCompletedEvent constructor for Track
     * @param audioVideoToggleInfo information relating to the audio video toggling UI interactions
     *                             for this track
     * @param trackInfo playback information relating to this track
     * @param selectionSourceInfo The information about the triggered source
     * @param playedMilliseconds played duration in milliseconds
     * @param totalMilliseconds total duration in milliseconds
     * @param source value of the source origin
     * @param mediaPlayerName The name of the media player
     * @param progressMilliseconds Track progress in milliseconds to be reported to the nearest second
     * @param isVoiceInitiated the value of voice initiation
     * @param isExplicitLanguageFilterOn  whether explicit filter is on
     * @param isShufflePlay whether the track play has been shuffled
     * @param resourceType for which the play was initiated
     * @param playbackSourceType source of the playback
     * @param playbackEntityType entity of the playback
     */
    public GenericPlaybackCompletedEvent(final AudioVideoToggleMetricsInfo audioVideoToggleInfo,
                                         final TrackPlaybackInfo trackInfo,
                                         final SelectionSourceInfo selectionSourceInfo,
                                         final long playedMilliseconds,
                                         final long totalMilliseconds,
                                         final String source,
                                         final String mediaPlayerName,
                                         final long progressMilliseconds,
                                         final boolean isVoiceInitiated,
                                         final boolean isExplicitLanguageFilterOn,
                                         final boolean isShufflePlay,
                                         final ResourceType resourceType,
                                         final PlaybackSourceType playbackSourceType,
                                         final PlaybackEntityType playbackEntityType) {
        // trackInfo must be non-null, because its asin is read here. The base class adds
        // playbackEntityType, playbackSourceType and asin before anything below.
        super("playbackCompleted", 1L, playbackSourceType, playbackEntityType, trackInfo.getAsin());

        // These two flags are sent as the strings "true"/"false", while isShufflePlay passes the
        // boolean itself.
        addAttribute("isVoiceInitiated", String.valueOf(isVoiceInitiated));
        addAttribute("isExplicitLanguageFilterOn", String.valueOf(isExplicitLanguageFilterOn));
        addAttribute("isShufflePlay", isShufflePlay);
        // resourceType must be non-null, because its metric value is read here.
        addAttribute("resourceType", resourceType.getMetricValue());
        addAttribute("mediaPlayerName", mediaPlayerName);
        addAttribute("source", source);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        // Added without a null check, unlike in PlaylistDownloadedEvent.
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());
        // selectionSourceInfo and its selection source type must both be non-null, or a
        // NullPointerException is thrown here.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("selectionSourceSessionId", selectionSourceInfo.getSelectionSourceSessionId());
        // If the played time is outside the range 0..total, the total is used instead. For
        // example, played 250000 with total 200000 reports 200000 ms, which is 200 seconds.
        addAttribute("durationSeconds", getDurationSeconds(playedMilliseconds, totalMilliseconds));
        final EventTimeConverter timeConverter = new EventTimeConverter();
        // Progress is only converted, never checked against the total duration.
        addAttribute("trackProgress", timeConverter.convertToRoundedSeconds(progressMilliseconds));
    }
}
