package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * The highest playback capability of the device; the engine fills it, callers translate it.
 * A bit depth or sample rate of -1 means unknown.
 */
public final class DeviceCapability {

    final int mMaxBitDepth;
    final int mMaxSampleRate;

    public DeviceCapability() {
        this(-1, -1);
    }

    public DeviceCapability(int maxBitDepth, int maxSampleRate) {
        this.mMaxBitDepth = maxBitDepth;
        this.mMaxSampleRate = maxSampleRate;
    }

    public int getMaxBitDepth() {
        return mMaxBitDepth;
    }

    public int getMaxSampleRate() {
        return mMaxSampleRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceCapability)) {
            return false;
        }
        DeviceCapability other = (DeviceCapability) obj;
        return mMaxBitDepth == other.mMaxBitDepth && mMaxSampleRate == other.mMaxSampleRate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMaxBitDepth, mMaxSampleRate);
    }

    @Override
    public String toString() {
        return "DeviceCapability{maxBitDepth=" + mMaxBitDepth + ",maxSampleRate=" + mMaxSampleRate + "}";
    }
}
