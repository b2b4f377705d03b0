/*
 * Makes one instance lazily, through a holder class, and exposes one server-typed boolean setting,
 * which is false unless the configuration says otherwise.
 */
package com.amazon.avod.media.playback.android;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Server-driven settings of the newer Android video player.
 */
public class AndroidVideoPlayerV2Config extends MediaConfigBase {
    /**
     * The JVM initialises the holder on the first getInstance call, which gives one lazily made
     * instance without explicit locking.
     */
    private static final class SingletonHolder {
        private static final AndroidVideoPlayerV2Config INSTANCE = new AndroidVideoPlayerV2Config();
    }

    public static AndroidVideoPlayerV2Config getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A SERVER value under this key, read by the getter below.
     */
    private final ConfigurationValue<Boolean> mIsCacheEnabled =
            newBooleanConfigValue("playback.androidVideoPlayerV2.cacheEnabled", false, ConfigType.SERVER);

    private AndroidVideoPlayerV2Config() {
    }

    /** Whether that player fetches and caches media itself. */
    public boolean isAndroidVideoPlayerV2CacheEnabled() {
        return mIsCacheEnabled.getValue();
    }
}
