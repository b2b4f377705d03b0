package com.amazon.music.media.playback.audioeffects;

/**
 * Reads and sets the gain of one audio effect, in millibels.
 */
public interface GainControl {

    int getMinGainMillibels();

    int getMaxGainMillibels();

    int getGainMillibels();

    void setGainMillibels(int millibels);
}
