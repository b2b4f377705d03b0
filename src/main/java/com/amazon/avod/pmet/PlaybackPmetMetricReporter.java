package com.amazon.avod.pmet;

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
}
