package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * Told when the plugin executor starts a plugin and when a plugin has fetched its content.
 */
public interface ContentFetcherPluginExecutorListener {
    void onDownloadStart(@Nonnull ContentFetcherPlugin plugin);

    void onDownloadComplete(@Nonnull ContentFetcherPlugin plugin, @Nonnull TimeSpan duration);
}
