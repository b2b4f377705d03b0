package com.amazon.avod.media.download.internal;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Settings of the playback download queue.
 */
public class PlaybackDownloadQueueConfig extends MediaConfigBase {
    /** How long the plugins of a playback may take to fetch their content. */
    private final ConfigurationValue<Long> mPluginDownloadTimeoutMillis =
            newLongConfigValue("playback.downloadQueue.pluginDownloadTimeoutMillis", 10000L, ConfigType.SERVER);

    public long getPluginDownloadTimeoutMillis() {
        return mPluginDownloadTimeoutMillis.getValue();
    }
}
