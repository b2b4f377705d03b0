package com.amazon.avod.pmet;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TimerMetric;

import javax.annotation.Nonnull;

/**
 * Reports playback's PMET metrics. One per process.
 */
public class PlaybackPmetMetricReporter {
    private static final class SingletonHolder {
        private static final PlaybackPmetMetricReporter INSTANCE = new PlaybackPmetMetricReporter();
    }

    public static PlaybackPmetMetricReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PlaybackPmetMetricReporter() {
    }

    /** Reports how long a cache operation took, as a timer metric ending now. */
    public void reportCacheOperationTimerMetric(@Nonnull final WhisperCacheMetrics.CacheOperation operation,
            final long durationMillis) {
        final String name = "AmazonVideo:WhisperCache:" + operation.name();
        final long startTimeMillis = System.currentTimeMillis() - durationMillis;
        Profiler.reportTimerMetric(new TimerMetric() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public long getStartTimeMillis() {
                return startTimeMillis;
            }

            @Override
            public long getDurationMillis() {
                return durationMillis;
            }
        });
    }

    /** Reports how long an evicted title was held in the cache, in minutes. */
    public void reportCacheEvictionTimerMetric(@Nonnull final WhisperCacheMetrics.CacheEviction eviction,
            final long timeInCacheMinutes) {
        reportValue("AmazonVideo:WhisperCache:Eviction:" + eviction.name(), timeInCacheMinutes);
    }

    /** Reports a measure of the cache (a record count, a size in megabytes). */
    public void reportCacheStatusTimerMetric(@Nonnull final WhisperCacheMetrics.CacheStatus status, final long value) {
        reportValue("AmazonVideo:WhisperCache:Status:" + status.name(), value);
    }

    private static void reportValue(@Nonnull final String name, final long value) {
        final long now = System.currentTimeMillis();
        Profiler.reportTimerMetric(new TimerMetric() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public long getStartTimeMillis() {
                return now;
            }

            @Override
            public long getDurationMillis() {
                return value;
            }
        });
    }
}
