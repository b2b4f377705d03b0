/*
 * Groups the list of output devices, the current device and the spatial audio flag in three final
 * fields, which are compared, hashed and printed together. PlaybackListener receives one in
 * outputDeviceAttributesChanged, and Player returns one from getOutputDeviceAttributes.
 */
package com.amazon.digitalmusicplayback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The output devices, the one in use, and whether it renders spatial audio.
 */
public final class OutputDeviceAttributes {
    final ArrayList<OutputDevice> mDevices;
    final OutputDevice mCurrentDevice;
    final boolean mIsSpatialAudioSupported;

    public OutputDeviceAttributes(ArrayList<OutputDevice> devices,
            OutputDevice currentDevice,
            boolean isSpatialAudioSupported) {
        // Keeps the caller's list itself rather than a copy, and getDevices returns that same
        // list, so a change made through either reference shows here and alters the results of
        // equals and hashCode.
        this.mDevices = devices;
        // Not checked against mDevices, so the current device need not appear in the list.
        this.mCurrentDevice = currentDevice;
        this.mIsSpatialAudioSupported = isSpatialAudioSupported;
    }

    public ArrayList<OutputDevice> getDevices() {
        return mDevices;
    }

    public OutputDevice getCurrentDevice() {
        return mCurrentDevice;
    }

    public boolean getIsSpatialAudioSupported() {
        return mIsSpatialAudioSupported;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputDeviceAttributes)) {
            return false;
        }
        OutputDeviceAttributes other = (OutputDeviceAttributes) obj;
        // ArrayList equality follows element order, so device lists [A, B] and [B, A] make two
        // unequal attribute objects.
        return Objects.equals(mDevices, other.mDevices) &&
                Objects.equals(mCurrentDevice, other.mCurrentDevice) &&
                Objects.equals(mIsSpatialAudioSupported, other.mIsSpatialAudioSupported);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDevices, mCurrentDevice, mIsSpatialAudioSupported);
    }

    @Override
    public String toString() {
        return "OutputDeviceAttributes{" +
                "devices=" + mDevices +
                ",currentDevice=" + mCurrentDevice +
                ",isSpatialAudioSupported=" + mIsSpatialAudioSupported +
                "}";
    }
}
