package com.amazon.music.arcus;

import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;

/**
 * Told the outcome of a remote configuration sync.
 */
interface ConfigRefreshCallback {

    /**
     * @param isModified whether the fetched configuration differs from the cached one
     */
    void onConfigurationUpdated(Configuration configuration, boolean isModified);

    /**
     * @param cachedConfiguration the last configuration stored on the device, or null
     */
    void onConfigurationUpdateFailed(Exception exception, Configuration cachedConfiguration);
}
