package com.amazon.mp3.voice.metrics;

import com.amazon.music.voice.metrics.SystemTimeProvider;

/**
 * The voice metrics clock: the wall clock, in milliseconds.
 */
public class ClockMillisecondsTimeProvider implements SystemTimeProvider {
    @Override
    public long getCurrentTimeMilliseconds() {
        return System.currentTimeMillis();
    }
}
