package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.util.RangeValidator;

/**
 * Metric event capturing base playback event info
 */
public class GenericPlaybackEvent extends MTSEvent {

    /**
     * Constructor for the base playback event
     * @param name name of the event
     * @param version version of the event
     * @param playbackSourceType source type
     * @param playbackEntityType entity type
     * @param asin track asin
     */
    public GenericPlaybackEvent(final String name,
                                final long version,
                                final PlaybackSourceType playbackSourceType,
                                final PlaybackEntityType playbackEntityType,
                                final String asin) {
        // Every subclass gets these three attributes first. A null entity or source type throws
        // NullPointerException before the subclass adds anything.
        super(name, version);
        this.addAttribute("playbackEntityType", playbackEntityType.getMetricValue());
        this.addAttribute("playbackSourceType", playbackSourceType.getMetricValue());
        this.addAttribute("asin", asin);

    }

    /**
     * Get the played duration, capped at the total duration
     * @param playedMilliseconds played duration in milliseconds
     * @param totalMilliseconds total duration in milliseconds
     * @return duration in whole seconds
     */
    protected long getDurationSeconds(final long playedMilliseconds,
                                      final long totalMilliseconds) {
        // The played time is clamped to the total first, then the clamped value is converted to
        // seconds.
        final long durationMilliseconds = getDurationMilliseconds(playedMilliseconds,
                totalMilliseconds);
        final EventTimeConverter timeConverter = new EventTimeConverter();
        return timeConverter.convertToRoundedSeconds(durationMilliseconds);
    }

    /**
     * Get the played duration if it lies between 0 and the total duration, else the total duration
     * @param playedMilliseconds played duration in milliseconds
     * @param totalMilliseconds total duration in milliseconds
     * @return duration in milliseconds
     */
    private long getDurationMilliseconds(final long playedMilliseconds,
                                         final long totalMilliseconds) {
        final RangeValidator validator = new RangeValidator();
        // The played time is kept only when RangeValidator accepts it between 0 and the total;
        // otherwise the total is used. With a total of 60000, a played time of 90000 or -1 both
        // give 60000.
        return (validator.withinRange(playedMilliseconds, 0, totalMilliseconds)) ? playedMilliseconds : totalMilliseconds;
    }
}
