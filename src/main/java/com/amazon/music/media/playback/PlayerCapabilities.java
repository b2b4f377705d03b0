package com.amazon.music.media.playback;

/**
 * What the current player (the device's audio output, or a cast receiver) can play: whether it
 * can play HD (lossless) audio, and the highest bit depth and sample rate it supports.
 */
public class PlayerCapabilities {

    private final boolean hdCapable;
    private final int maxBitDepth;
    private final int maxSampleRate;

    public PlayerCapabilities(boolean hdCapable, int maxBitDepth, int maxSampleRate) {
        this.hdCapable = hdCapable;
        this.maxBitDepth = maxBitDepth;
        this.maxSampleRate = maxSampleRate;
    }

    public boolean isHdCapable() {
        return hdCapable;
    }

    public int getMaximumBitDepth() {
        return maxBitDepth;
    }

    public int getMaximumSampleRate() {
        return maxSampleRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerCapabilities)) {
            return false;
        }
        PlayerCapabilities other = (PlayerCapabilities) o;
        return hdCapable == other.hdCapable && maxBitDepth == other.maxBitDepth && maxSampleRate == other.maxSampleRate;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (hdCapable ? 1 : 0) + maxBitDepth) + maxSampleRate;
    }

    @Override
    public String toString() {
        return "PlayerCapabilities { hdCapable = " + hdCapable + ", maxBitDepth = " + maxBitDepth
                + ", maxSampleRate = " + maxSampleRate + " }";
    }
}
