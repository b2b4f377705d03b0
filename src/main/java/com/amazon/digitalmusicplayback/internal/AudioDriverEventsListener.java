package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AudioFormat;

import java.util.ArrayList;

/**
 * Receives what the audio driver reports to the engine: the formats the output now supports,
 * playback stalls, and driver metrics.
 */
public abstract class AudioDriverEventsListener {
    public abstract void audioDriverFormatChanged(ArrayList<AudioFormat> formats);

    public abstract void audioDriverPlaybackStalled(boolean stalled);

    public abstract void audioDriverMetric(String metricName, String str1, String str2, String str3,
            Double num1, Double num2, Double num3, double numOccurrences);
}
