/*
 * Holds a single server-typed boolean setting behind one process-wide instance. The instance is
 * built on the first getInstance call, and true is passed as the setting's default.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Server-driven subtitle settings.
 */
public class SubtitleConfig extends ConfigBase {
    /**
     * Java creates INSTANCE only when this holder class is first used, which is inside
     * getInstance.
     */
    private static class SingletonHolder {
        private static final SubtitleConfig INSTANCE = new SubtitleConfig();
    }

    private final ConfigurationValue<Boolean> mDynamicPositioningEnabled;

    SubtitleConfig() {
        super("aiv.SubtitleConfig");
        mDynamicPositioningEnabled = newBooleanConfigValue("subtitle_dynamicPositioningEnabled", true, ConfigType.SERVER);
    }

    public static SubtitleConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Whether subtitles are placed where their region says, rather than in the default region. */
    public boolean isDynamicPositioningEnabled() {
        // The value is fetched from the configuration on every call rather than stored here.
        return mDynamicPositioningEnabled.getValue();
    }
}
