package com.amazon.music.voice.metrics;

/**
 * The clock the voice metrics and the audio activity tracker read the current time from.
 */
public interface SystemTimeProvider {

    long getCurrentTimeMilliseconds();
}
