package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Audio attributes of the playing track: the device capability and whether it plays from a download.
 */
public final class AudioAttributes {
    final DeviceCapability mDeviceCapability;
    final boolean mIsDownloaded;

    public AudioAttributes(DeviceCapability deviceCapability,
            boolean isDownloaded) {
        this.mDeviceCapability = deviceCapability;
        this.mIsDownloaded = isDownloaded;
    }

    public DeviceCapability getDeviceCapability() {
        return mDeviceCapability;
    }

    public boolean getIsDownloaded() {
        return mIsDownloaded;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioAttributes)) {
            return false;
        }
        AudioAttributes other = (AudioAttributes) obj;
        return Objects.equals(mDeviceCapability, other.mDeviceCapability) &&
                Objects.equals(mIsDownloaded, other.mIsDownloaded);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDeviceCapability, mIsDownloaded);
    }

    @Override
    public String toString() {
        return "AudioAttributes{" +
                "deviceCapability=" + mDeviceCapability +
                ",isDownloaded=" + mIsDownloaded +
                "}";
    }
}
