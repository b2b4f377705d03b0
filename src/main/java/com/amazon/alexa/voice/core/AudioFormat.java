package com.amazon.alexa.voice.core;

/**
 * Describes encoded or raw audio: its MIME type, sample rate, bit rate and channel count.
 */
public interface AudioFormat {
    String getMime();

    int getSampleRate();

    int getBitRate();

    int getChannelCount();
}
