/*
 * Immutable value describing the track as it plays: the device capability and download flag, plus
 * the quality playing now, the best quality on offer and the bitrate. The two-argument constructor
 * fills the last three with UNKNOWN and -1, so callers that know only the device and source still
 * get a complete value. equals, hashCode and toString all cover the same five fields, so instances
 * compare by value and can serve as map keys.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Audio attributes of the playing track: the device capability and whether it plays from a download.
 */
public final class AudioAttributes {
    final DeviceCapability mDeviceCapability;
    final boolean mIsDownloaded;
    final PlayerAudioQuality mCurrentQuality;
    final PlayerAudioQuality mBestAvailableQuality;
    final int mBitrate;

    /**
     * Leaves quality and bitrate unknown, so new AudioAttributes(cap, true) equals new
     * AudioAttributes(cap, true, PlayerAudioQuality.UNKNOWN, PlayerAudioQuality.UNKNOWN, -1).
     */
    public AudioAttributes(DeviceCapability deviceCapability,
            boolean isDownloaded) {
        this.mDeviceCapability = deviceCapability;
        this.mIsDownloaded = isDownloaded;
        this.mCurrentQuality = PlayerAudioQuality.UNKNOWN;
        this.mBestAvailableQuality = PlayerAudioQuality.UNKNOWN;
        this.mBitrate = -1;
    }

    /** With the quality playing now, the best quality the track has, and the bitrate playing (-1: unknown). */
    public AudioAttributes(DeviceCapability deviceCapability,
            boolean isDownloaded,
            PlayerAudioQuality currentQuality,
            PlayerAudioQuality bestAvailableQuality,
            int bitrate) {
        this.mDeviceCapability = deviceCapability;
        this.mIsDownloaded = isDownloaded;
        this.mCurrentQuality = currentQuality;
        this.mBestAvailableQuality = bestAvailableQuality;
        this.mBitrate = bitrate;
    }

    public PlayerAudioQuality getCurrentQuality() {
        return mCurrentQuality;
    }

    public PlayerAudioQuality getBestAvailableQuality() {
        return mBestAvailableQuality;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public DeviceCapability getDeviceCapability() {
        return mDeviceCapability;
    }

    public boolean getIsDownloaded() {
        return mIsDownloaded;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and yields false, so no separate null check is needed.
        if (!(obj instanceof AudioAttributes)) {
            return false;
        }
        AudioAttributes other = (AudioAttributes) obj;
        // The capability goes through Objects.equals and DeviceCapability's value-based equals, so
        // two null capabilities count as equal; the two qualities are compared with ==, by
        // reference.
        return Objects.equals(mDeviceCapability, other.mDeviceCapability) &&
                Objects.equals(mIsDownloaded, other.mIsDownloaded) &&
                mCurrentQuality == other.mCurrentQuality &&
                mBestAvailableQuality == other.mBestAvailableQuality &&
                mBitrate == other.mBitrate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDeviceCapability, mIsDownloaded, mCurrentQuality, mBestAvailableQuality, mBitrate);
    }

    @Override
    public String toString() {
        return "AudioAttributes{" +
                "deviceCapability=" + mDeviceCapability +
                ",isDownloaded=" + mIsDownloaded +
                ",currentQuality=" + mCurrentQuality +
                ",bestAvailableQuality=" + mBestAvailableQuality +
                ",bitrate=" + mBitrate +
                "}";
    }
}
