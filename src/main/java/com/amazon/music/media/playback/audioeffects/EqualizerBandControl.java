package com.amazon.music.media.playback.audioeffects;

/**
 * The gain control of one equalizer band, with the band's index, centre frequency and width.
 */
public interface EqualizerBandControl extends GainControl {

    int getBandIndex();

    int getFrequencyHz();

    float getWidthHz();
}
