/*
 * Immutable request to set one band's gain, compared, hashed and printed by value.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * A new gain in millibels for the band with the given index.
 */
public final class EqualizerUpdate {
    final short mGain;
    final short mBandIndex;

    /**
     * Gain comes before band index here, the reverse of EqualizerBand; both are shorts, so swapped
     * arguments compile, and new EqualizerUpdate((short) 300, (short) 2) asks for band 2 at +3 dB.
     */
    public EqualizerUpdate(short gain,
            short bandIndex) {
        this.mGain = gain;
        this.mBandIndex = bandIndex;
    }

    public short getGain() {
        return mGain;
    }

    public short getBandIndex() {
        return mBandIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EqualizerUpdate)) {
            return false;
        }
        EqualizerUpdate other = (EqualizerUpdate) obj;
        return Objects.equals(mGain, other.mGain) &&
                Objects.equals(mBandIndex, other.mBandIndex);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGain, mBandIndex);
    }

    @Override
    public String toString() {
        return "EqualizerUpdate{" +
                "gain=" + mGain +
                ",bandIndex=" + mBandIndex +
                "}";
    }
}
