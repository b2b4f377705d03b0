/*
 * Immutable bass or treble gain with its limits, compared, hashed and printed by value.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Gain of a bass or treble filter in millibels, with the range it may take.
 */
public final class FrequencySettings {
    final short mGainMillibel;
    final short mGainLowerLimit;
    final short mGainUpperLimit;

    /**
     * All three parameters are shorts, so a swapped pair compiles and int literals need (short)
     * casts; nothing checks that the gain lies between the limits.
     */
    public FrequencySettings(short gainMillibel,
            short gainLowerLimit,
            short gainUpperLimit) {
        this.mGainMillibel = gainMillibel;
        this.mGainLowerLimit = gainLowerLimit;
        this.mGainUpperLimit = gainUpperLimit;
    }

    /**
     * In millibels: -600 is a 6 dB cut, and 0 leaves the band flat.
     */
    public short getGainMillibel() {
        return mGainMillibel;
    }

    public short getGainLowerLimit() {
        return mGainLowerLimit;
    }

    public short getGainUpperLimit() {
        return mGainUpperLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FrequencySettings)) {
            return false;
        }
        FrequencySettings other = (FrequencySettings) obj;
        // Objects.equals boxes each short and compares by value, the same as ==.
        return Objects.equals(mGainMillibel, other.mGainMillibel) &&
                Objects.equals(mGainLowerLimit, other.mGainLowerLimit) &&
                Objects.equals(mGainUpperLimit, other.mGainUpperLimit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGainMillibel, mGainLowerLimit, mGainUpperLimit);
    }

    @Override
    public String toString() {
        return "FrequencySettings{" +
                "gainMillibel=" + mGainMillibel +
                ",gainLowerLimit=" + mGainLowerLimit +
                ",gainUpperLimit=" + mGainUpperLimit +
                "}";
    }
}
