package com.amazon.avod.playback.smoothstream.diagnostics;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Configuration of the diagnostics graphs.
 */
public class DebugGraphViewConfig extends MediaConfigBase {
    public static final DebugGraphViewConfig INSTANCE = new DebugGraphViewConfig();

    private final TimeConfigurationValue mMaxBufferDuration = new TimeConfigurationValue(
            newLongConfigValue("playback_diagnosticsGraphMaxBufferSeconds", 120), TimeUnit.SECONDS);
    private final TimeConfigurationValue mGraphTimeWindow = new TimeConfigurationValue(
            newLongConfigValue("playback_diagnosticsGraphTimeWindowSeconds", 120), TimeUnit.SECONDS);

    private DebugGraphViewConfig() {
    }

    /**
     * @return the buffer duration at the top of the buffer graph
     */
    @Nonnull
    public TimeSpan getMaxBufferDuration() {
        return mMaxBufferDuration.getValue();
    }

    /**
     * @return the stretch of media time a graph shows across its width
     */
    @Nonnull
    public TimeSpan getGraphTimeWindow() {
        return mGraphTimeWindow.getValue();
    }
}
