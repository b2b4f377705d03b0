/*
 * Declares the calls that report a plugin's availability, a successful download with its duration,
 * or an error with its type and message.
 */
package com.amazon.avod.playbackclient.reporting;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports how a playback's plugins (e.g. trickplay) loaded.
 */
public interface MetricEventReporter {
    void reportPluginAvailability(@Nonnull String pluginName, boolean isAvailable);

    /**
     * The note may be null, while the plugin name and download time are marked non-null.
     */
    void reportPluginDownloadSuccessful(@Nonnull String pluginName, @Nonnull TimeSpan downloadTime,
            @Nullable String note);

    void reportPluginError(@Nonnull String pluginName, @Nonnull PluginErrorType errorType, @Nonnull String message,
            @Nullable String note);
}
