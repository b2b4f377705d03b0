/*
 * Immutable holder of the equalizer's band list and the gain limits for its bands, compared,
 * hashed and printed by value.
 */
package com.amazon.digitalmusicplayback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The equalizer's bands and the gain range each band may take, in millibels.
 */
public final class EqualizerSettings {
    final ArrayList<EqualizerBand> mEqualizerBandList;
    final short mGainLowerLimit;
    final short mGainUpperLimit;

    public EqualizerSettings(ArrayList<EqualizerBand> equalizerBandList,
            short gainLowerLimit,
            short gainUpperLimit) {
        // Stores the caller's list itself, not a copy, and the getter hands out the same list, so
        // changing it later changes this object's equality and hash.
        this.mEqualizerBandList = equalizerBandList;
        this.mGainLowerLimit = gainLowerLimit;
        this.mGainUpperLimit = gainUpperLimit;
    }

    public ArrayList<EqualizerBand> getEqualizerBandList() {
        return mEqualizerBandList;
    }

    /**
     * Limits are not checked against each band's gain or against each other; for example -1500 and
     * 1500 allow a range of ±15 dB.
     */
    public short getGainLowerLimit() {
        return mGainLowerLimit;
    }

    public short getGainUpperLimit() {
        return mGainUpperLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EqualizerSettings)) {
            return false;
        }
        EqualizerSettings other = (EqualizerSettings) obj;
        // List equality is element by element and order-sensitive: the same bands in another order
        // make the settings unequal.
        return Objects.equals(mEqualizerBandList, other.mEqualizerBandList) &&
                Objects.equals(mGainLowerLimit, other.mGainLowerLimit) &&
                Objects.equals(mGainUpperLimit, other.mGainUpperLimit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEqualizerBandList, mGainLowerLimit, mGainUpperLimit);
    }

    @Override
    public String toString() {
        return "EqualizerSettings{" +
                "equalizerBandList=" + mEqualizerBandList +
                ",gainLowerLimit=" + mGainLowerLimit +
                ",gainUpperLimit=" + mGainUpperLimit +
                "}";
    }
}
