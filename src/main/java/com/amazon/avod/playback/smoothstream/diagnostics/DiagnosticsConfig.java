package com.amazon.avod.playback.smoothstream.diagnostics;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Configuration of the player's on-screen diagnostics.
 */
public class DiagnosticsConfig extends MediaConfigBase {
    /**
     * Off unless the server turns it on, so the diagnostics tools stay out of normal playback.
     */
    private final ConfigurationValue<Boolean> mIsDiagnosticsViewAvailable = newBooleanConfigValue(
            "playback_isDiagnosticsViewAvailable", false);

    private static final class SingletonHolder {
        private static final DiagnosticsConfig INSTANCE = new DiagnosticsConfig();
    }

    /**
     * @return the instance of this class.
     */
    public static DiagnosticsConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DiagnosticsConfig() {
    }

    /**
     * @return whether the diagnostics view (and its testing tools) may be shown.
     */
    public boolean isDiagnosticsViewAvailable() {
        return mIsDiagnosticsViewAvailable.getValue();
    }
}
