/*
 * Immutable description of an audio stream's format that compares, hashes and prints by all four
 * values. The constructor stores the values as given without checking them against each other, so
 * channelCount and the bits set in channelLayout agree only if the caller makes them agree.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Format of an audio stream: sample rate in Hz, channel layout bit mask, sample format and channel count.
 */
public final class AudioFormat {
    final int mSampleRate;
    final int mChannelLayout;
    final AudioSampleFormat mSampleFormat;
    final int mChannelCount;

    public AudioFormat(int sampleRate,
            int channelLayout,
            AudioSampleFormat sampleFormat,
            int channelCount) {
        this.mSampleRate = sampleRate;
        this.mChannelLayout = channelLayout;
        this.mSampleFormat = sampleFormat;
        this.mChannelCount = channelCount;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannelLayout() {
        return mChannelLayout;
    }

    public AudioSampleFormat getSampleFormat() {
        return mSampleFormat;
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioFormat)) {
            return false;
        }
        AudioFormat other = (AudioFormat) obj;
        // Objects.equals boxes the three ints, which gives the same result as ==; the sample
        // format goes through its enum equality, so a null format equals only another null.
        return Objects.equals(mSampleRate, other.mSampleRate) &&
                Objects.equals(mChannelLayout, other.mChannelLayout) &&
                Objects.equals(mSampleFormat, other.mSampleFormat) &&
                Objects.equals(mChannelCount, other.mChannelCount);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal formats hash alike.
        return Objects.hash(mSampleRate, mChannelLayout, mSampleFormat, mChannelCount);
    }

    @Override
    public String toString() {
        return "AudioFormat{" +
                "sampleRate=" + mSampleRate +
                ",channelLayout=" + mChannelLayout +
                ",sampleFormat=" + mSampleFormat +
                ",channelCount=" + mChannelCount +
                "}";
    }
}
