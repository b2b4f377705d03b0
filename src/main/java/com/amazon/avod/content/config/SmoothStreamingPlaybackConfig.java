package com.amazon.avod.content.config;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Settings of smooth streaming playback and caching (server-configurable).
 */
public class SmoothStreamingPlaybackConfig extends MediaConfigBase {
    public static final SmoothStreamingPlaybackConfig INSTANCE = new SmoothStreamingPlaybackConfig();

    private final ConfigurationValue<Boolean> mShouldGetDurationToCacheFromHeuristics =
            newBooleanConfigValue("smoothStreaming_shouldGetDurationToCacheFromHeuristics", false, ConfigType.SERVER);

    SmoothStreamingPlaybackConfig() {
    }

    /** @return whether a cache record's duration is the one its download measured rather than the configured one */
    public boolean shouldGetDurationToCacheFromHeuristics() {
        return mShouldGetDurationToCacheFromHeuristics.getValue();
    }
}
