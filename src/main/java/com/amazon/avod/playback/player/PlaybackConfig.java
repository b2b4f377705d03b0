package com.amazon.avod.playback.player;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Server-driven playback settings.
 */
public class PlaybackConfig extends ConfigBase {
    public static final PlaybackConfig INSTANCE = new PlaybackConfig();

    private final ConfigurationValue<Boolean> mCanDisableCache;

    PlaybackConfig() {
        super("aiv.PlaybackConfig");
        mCanDisableCache = newBooleanConfigValue("playback_canDisableCache", true, ConfigType.SERVER);
    }

    /** Whether a title that asks not to use stored assets is played without the cache. */
    public boolean canDisableCache() {
        return mCanDisableCache.getValue();
    }
}
