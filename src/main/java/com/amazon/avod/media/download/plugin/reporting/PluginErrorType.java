package com.amazon.avod.media.download.plugin.reporting;

/**
 * Why a content fetcher plugin failed to load its data, as reported.
 */
public enum PluginErrorType {
    /**
     * The plugin's data could not be downloaded.
     */
    NETWORK,
    /**
     * Any other failure while loading, e.g. unreadable data.
     */
    RUNTIME
}
