package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.util.RangeValidator;

/**
 * Common base class for events that indicate the termination of a session based stream.
 */
public abstract class PlaybackTerminatedEvent extends MTSEvent {

    /**
     * Any subclass constructor must propagate CirrusInvalidDataException. No instance is ever
     * created with a delay outside the allowed range.
     */
    protected PlaybackTerminatedEvent(final String name,
                                      final long version,
                                      final TrackPlaybackInfo trackInfo,
                                      final TerminationReason terminationReason,
                                      final SelectionSourceInfo triggerSource,
                                      final MediaPlayerType mediaPlayerType,
                                      final long totalMilliseconds,
                                      final long playedMilliseconds,
                                      final long maxPossibleValueOfDelayMilliseconds,
                                      final PlaybackInitiationInfo playbackInitiationInfo)
                                      throws CirrusInvalidDataException {
        super(name, version);
        // Only the name and version are set before the delay check, so a failed check adds no
        // attributes.
        addEventAttributes(trackInfo,
                terminationReason,
                triggerSource,
                mediaPlayerType,
                totalMilliseconds,
                playedMilliseconds,
                maxPossibleValueOfDelayMilliseconds,
                playbackInitiationInfo);
    }

    /**
     * Sets the common attributes, after validating the playback delay.
     *
     * @param trackInfo the common track info
     * @param terminationReason the termination reason
     * @param triggerSource the source that triggered the play
     * @param mediaPlayerType the type of the player
     * @param totalMilliseconds the total playback duration
     * @param playedMilliseconds the playback duration that was actually streamed
     * @param maxPossibleValueOfDelayMilliseconds the time duration between intent to play and streaming playback
     * @param playbackInitiationInfo information about how the playback was initiated
     * @throws CirrusInvalidDataException when the playback delay is out of the allowed range
     */
    private void addEventAttributes(final TrackPlaybackInfo trackInfo,
                                    final TerminationReason terminationReason,
                                    final SelectionSourceInfo triggerSource,
                                    final MediaPlayerType mediaPlayerType,
                                    final long totalMilliseconds,
                                    final long playedMilliseconds,
                                    final long maxPossibleValueOfDelayMilliseconds,
                                    final PlaybackInitiationInfo playbackInitiationInfo)
                                    throws CirrusInvalidDataException {
        // Must stay first, so that an invalid delay throws before any attribute is added.
        PlaybackAttributesChecker.validatePlaybackDelay(maxPossibleValueOfDelayMilliseconds);

        // The value is sent unchanged once it has passed the check.
        addAttribute("initialPlaybackDelayMilliseconds", maxPossibleValueOfDelayMilliseconds);

        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());
        // trackInfo, terminationReason, triggerSource, mediaPlayerType and playbackInitiationInfo
        // are all dereferenced, so none of them may be null.
        addAttribute("terminationReason", terminationReason.getMetricValue());
        addAttribute("selectionSourceType", triggerSource.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", triggerSource.getSelectionSourceId());
        addAttribute("pageType", playbackInitiationInfo.getPlaybackPageType().getMetricValue());
        // The shuffle status is sent exactly as returned, while the directed-play status is sent
        // as its metric value.
        addAttribute("isShufflePlay", playbackInitiationInfo.getShufflePlayStatus());
        addAttribute("isDirectedPlay", playbackInitiationInfo.getDirectedPlayStatus().getMetricValue());
        // The player type's metric value is sent under the key streamOrDRMTech.
        addAttribute("streamOrDRMTech", mediaPlayerType.getMetricValue());
        addAttribute("asin", trackInfo.getAsin());

        addAttribute("durationSeconds", getDurationSeconds(totalMilliseconds, playedMilliseconds));
    }

    /**
     * Used to update the terminationReason of an existing event. Ignored when null.
     *
     * @param terminationReason the new termination reason
     */
    public void setTerminationReason(final TerminationReason terminationReason) {
        // A null reason leaves the current value in place; it does not remove it.
        if (terminationReason != null) {
            addAttribute("terminationReason", terminationReason.getMetricValue());
        }
    }

    /**
     * Protected method for setting the on-demand queue status.
     *
     * @param isOnDemandQueue whether this was queued during on-demand mode
     */
    protected void setIsOnDemandQueue(final boolean isOnDemandQueue) {
        // Sent as the string "true" or "false".
        addAttribute("isOnDemandQueue", Boolean.toString(isOnDemandQueue));
    }

    /**
     * Get the duration, capped at the upper bound
     * @param totalMilliseconds duration in milliseconds
     * @param playedMilliseconds upper bound in milliseconds
     * @return duration in whole seconds
     */
    private long getDurationSeconds(final long totalMilliseconds, final long playedMilliseconds) {
        final long durationMilliseconds = getDurationMilliseconds(totalMilliseconds,
                playedMilliseconds);
        final EventTimeConverter timeConverter = new EventTimeConverter();
        return timeConverter.convertToRoundedSeconds(durationMilliseconds);
    }

    /**
     * Get the duration if it lies between 0 and the upper bound, else the upper bound
     * @param totalMilliseconds duration in milliseconds
     * @param playedMilliseconds upper bound in milliseconds
     * @return duration in milliseconds
     */
    private long getDurationMilliseconds(final long totalMilliseconds, final long playedMilliseconds) {
        final RangeValidator validator = new RangeValidator();
        return (validator.withinRange(totalMilliseconds, 0, playedMilliseconds)) ? totalMilliseconds : playedMilliseconds;
    }
}
