/*
 * Immutable description of one equalizer band, compared, hashed and printed by its four values.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * One equalizer band: its index, centre frequency and width in Hz, and its gain in millibels.
 */
public final class EqualizerBand {
    final short mBandIndex;
    final int mFrequency;
    final float mBandWidth;
    /**
     * In millibels, where 100 mB is 1 dB, so a gain of 300 is a 3 dB boost; a short holds values
     * from -32768 to 32767.
     */
    final short mGain;

    /**
     * Index and gain are shorts, so int literals need a cast, as in new EqualizerBand((short) 0,
     * 60, 1.0f, (short) 300).
     */
    public EqualizerBand(short bandIndex,
            int frequency,
            float bandWidth,
            short gain) {
        this.mBandIndex = bandIndex;
        this.mFrequency = frequency;
        this.mBandWidth = bandWidth;
        this.mGain = gain;
    }

    public short getBandIndex() {
        return mBandIndex;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public float getBandWidth() {
        return mBandWidth;
    }

    public short getGain() {
        return mGain;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EqualizerBand)) {
            return false;
        }
        EqualizerBand other = (EqualizerBand) obj;
        // The width is compared through Float.equals, which matches bit patterns: NaN equals NaN,
        // but 0.0f and -0.0f differ.
        return Objects.equals(mBandIndex, other.mBandIndex) &&
                Objects.equals(mFrequency, other.mFrequency) &&
                Objects.equals(mBandWidth, other.mBandWidth) &&
                Objects.equals(mGain, other.mGain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBandIndex, mFrequency, mBandWidth, mGain);
    }

    @Override
    public String toString() {
        return "EqualizerBand{" +
                "bandIndex=" + mBandIndex +
                ",frequency=" + mFrequency +
                ",bandWidth=" + mBandWidth +
                ",gain=" + mGain +
                "}";
    }
}
