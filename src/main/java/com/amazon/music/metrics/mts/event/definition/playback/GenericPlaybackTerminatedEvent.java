package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * Metric event capturing Track playback stopped
 */

public class GenericPlaybackTerminatedEvent extends GenericPlaybackEvent {

    /**
     * GenericPlaybackTerminatedEvent constructor
     * @param audioVideoToggleInfo information relating to the audio video toggling UI interactions
     *                             for this track
     * @param trackInfo playback information relating to this track
     * @param selectionSourceInfo The information about the triggered source
     * @param source The source origin
     * @param isExplicitLanguageFilterOn Whether explicit filter is on
     * @param totalMilliseconds total duration in milliseconds
     * @param streamingDuration  duration of stream sent to the media player in milliseconds
     * @param playbackEntityType entity of the playback
     * @param playbackSourceType the source of the playback
     * @param errorMessage an error message in case the track play was terminated due to failure
     * @param terminationReason the termination reason
     * @param resourceType for which the play was terminated
     * @param playbackPageType the page from where the playback was initiated
     * @param mediaPlayerName The name of the media player
     * @param isVoiceInitiated Whether the track was voice initiated
     * @param isShufflePlay Whether the track play has been shuffled
     * @param progressMilliseconds Track progress in milliseconds to be reported to the nearest second
     */
    public GenericPlaybackTerminatedEvent(final AudioVideoToggleMetricsInfo audioVideoToggleInfo,
                                          final TrackPlaybackInfo trackInfo,
                                          final SelectionSourceInfo selectionSourceInfo,
                                          final String source,
                                          final boolean isExplicitLanguageFilterOn,
                                          final long totalMilliseconds,
                                          final long streamingDuration,
                                          final PlaybackEntityType playbackEntityType,
                                          final PlaybackSourceType playbackSourceType,
                                          final String errorMessage,
                                          final TerminationReason terminationReason,
                                          final ResourceType resourceType,
                                          final PlaybackPageType playbackPageType,
                                          final String mediaPlayerName,
                                          final boolean isVoiceInitiated,
                                          final boolean isShufflePlay,
                                          final long progressMilliseconds) {

        // trackInfo must be non-null. streamingDuration, not progressMilliseconds, feeds
        // durationSeconds; the progress goes only to trackProgress.
        super("playbackTerminated", 1L, playbackSourceType, playbackEntityType, trackInfo.getAsin());

        // All three flags are passed as booleans here, while the completed and initiated events
        // send the first two as strings.
        addAttribute("isVoiceInitiated", isVoiceInitiated);
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
        addAttribute("isShufflePlay", isShufflePlay);
        addAttribute("mediaPlayerName", mediaPlayerName);
        // resourceType, playbackPageType and terminationReason are each dereferenced, so none of
        // them may be null.
        addAttribute("resourceType", resourceType.getMetricValue());
        addAttribute("pageType", playbackPageType.getMetricValue());
        addAttribute("terminationReason", terminationReason.getMetricValue());
        addAttribute("source", source);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());

        // selectionSourceInfo and its selection source type must both be non-null.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("selectionSourceSessionId", selectionSourceInfo.getSelectionSourceSessionId());
        addAttribute("entityType", trackInfo.getEntityType());

        // Entity progress
        final EventTimeConverter timeConverter = new EventTimeConverter();
        // Progress is only converted, never checked against totalMilliseconds.
        addAttribute("trackProgress", timeConverter.convertToRoundedSeconds(progressMilliseconds));

        // Optional parameters
        if (terminationReason == TerminationReason.ERROR) {
            // Sent only when the reason is ERROR; for any other reason a given errorMessage is
            // dropped.
            addAttribute("errorMessage", errorMessage);
        }

        // Streamed duration, capped at the total duration
        addAttribute("durationSeconds", getDurationSeconds(streamingDuration, totalMilliseconds));
    }
}
