package com.amazon.avod.playback.sampling;

/**
 * The kind of a content sample (fragment).
 */
public enum SampleType {
    AUDIO,
    VIDEO,
    SUBTITLE
}
