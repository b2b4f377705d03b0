/*
 * Process-wide singleton that exposes one boolean setting, defaulting to false, read from the
 * media configuration each time isPlaybackPerfEnabled is called.
 */
package com.amazon.avod.playback.perf.config;

import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Whether playback's performance markers are logged (a developer setting).
 */
public class PlaybackPerfConfig extends MediaConfigBase {
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final PlaybackPerfConfig INSTANCE = new PlaybackPerfConfig();

    private final ConfigurationValue<Boolean> mIsPlaybackPerfEnabled =
            newBooleanConfigValue("playbackPerf_isEnabled", false);

    public static PlaybackPerfConfig getInstance() {
        return INSTANCE;
    }

    private PlaybackPerfConfig() {
    }

    public boolean isPlaybackPerfEnabled() {
        // No value is cached here; each call reads the configuration value again.
        return mIsPlaybackPerfEnabled.getValue();
    }
}
