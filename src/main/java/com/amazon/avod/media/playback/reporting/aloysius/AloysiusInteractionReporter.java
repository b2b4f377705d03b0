package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports what the user does to a playback (e.g. seeks) as media events.
 */
public class AloysiusInteractionReporter {
    public void reportSeekEvent(@Nonnull final TimeSpan fromTime, @Nonnull final TimeSpan toTime) {
        DLog.logf("Aloysius interaction: seek from %s to %s", Preconditions.checkNotNull(fromTime, "fromTime"),
                Preconditions.checkNotNull(toTime, "toTime"));
    }
}
