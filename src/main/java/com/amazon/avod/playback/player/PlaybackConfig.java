package com.amazon.avod.playback.player;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.TimeSpan;

/**
 * Server-driven playback settings.
 */
public class PlaybackConfig extends ConfigBase {
    public static final PlaybackConfig INSTANCE = new PlaybackConfig();

    private final ConfigurationValue<Boolean> mCanDisableCache;
    private final ConfigurationValue<Long> mPlaybackStateMachineTickIntervalMs;

    PlaybackConfig() {
        super("aiv.PlaybackConfig");
        mCanDisableCache = newBooleanConfigValue("playback_canDisableCache", true, ConfigType.SERVER);
        mPlaybackStateMachineTickIntervalMs = newLongConfigValue("playback_stateMachineTickIntervalMs", 100L, ConfigType.SERVER);
    }

    /** Whether a title that asks not to use stored assets is played without the cache. */
    public boolean canDisableCache() {
        return mCanDisableCache.getValue();
    }

    /** How often the player's state machine runs the current state. */
    public TimeSpan getPlaybackStateMachineTickInterval() {
        return TimeSpan.fromMilliseconds(mPlaybackStateMachineTickIntervalMs.getValue());
    }
}
