package com.amazon.avod.media.framework.profiling;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Times named sections of the media framework's work (e.g. "VideoRenderer.dispose"): start marks
 * the beginning of a section, stop logs how long it took. A section that is started again before
 * it stops is timed from the later start.
 */
public class MediaProfiler {
    private final Map<String, Long> mStartTimes = new ConcurrentHashMap<>();

    public void start(@Nonnull final String section) {
        mStartTimes.put(Preconditions.checkNotNull(section, "section"), System.nanoTime());
    }

    public void stop(@Nonnull final String section) {
        final Long start = mStartTimes.remove(Preconditions.checkNotNull(section, "section"));
        if (start == null) {
            DLog.warnf("MediaProfiler: %s stopped without a start", section);
            return;
        }
        DLog.logf("MediaProfiler: %s took %d ms", section, (System.nanoTime() - start) / 1000000L);
    }
}
