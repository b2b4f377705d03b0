/*
 * Logs a playback's seek starts and stops through DLog. It queues no events and keeps no state, so
 * one instance can serve any number of playbacks.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports a playback's own events (seeks, the stop) as media events.
 */
public class AloysiusPlaybackReporter {
    public void handleSeekStart(@Nonnull final SeekStartEvent seekStartEvent) {
        // The event is checked first because the log line reads its from and to times.
        Preconditions.checkNotNull(seekStartEvent, "seekStartEvent");
        DLog.logf("Aloysius playback: seek from %s to %s", seekStartEvent.getFromTime(), seekStartEvent.getToTime());
    }

    public void handlePlaybackStopEvent(@Nonnull final TimeSpan playerTime) {
        DLog.logf("Aloysius playback: stopped at %s", Preconditions.checkNotNull(playerTime, "playerTime"));
    }
}
