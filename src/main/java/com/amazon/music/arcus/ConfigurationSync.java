/*
 * Drives remote configuration syncs, one at a time, and passes each outcome on to listeners.
 * refreshConfig starts a sync only when the refresh gate reports none running, and it passes
 * itself as the SDK callback. Each of the four outcome callbacks later clears that gate so another
 * sync can start. A success goes first to the optional refresh callback, then to the threshold and
 * attribute managers, with a flag that says whether the configuration changed. A failure hands the
 * listener the cached configuration instead. A throttle either waits and retries or drops the
 * attempt, depending on whether a refresh is still needed.
 */
package com.amazon.music.arcus;

import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationSync implements ConfigurationSyncCallback {
    private static final Logger LOG = LoggerFactory.getLogger(ConfigurationSync.class.getSimpleName());
    private final RemoteConfigurationManager remoteConfigurationManager;
    private final ConfigAttributesManager attributesManager;
    private final ConfigThrottleManager throttleManager;
    private final ConfigThresholdManager thresholdManager;
    private final ConfigRefreshGateResolver refreshGateResolver;
    /**
     * Optional listener. Every use is null-checked, so syncs still run and update the managers if
     * it is never set. It is not final and can be replaced between syncs.
     */
    private ConfigRefreshCallback configRefreshCallback;

    public ConfigurationSync(final RemoteConfigurationManager remoteConfigurationManager,
                             final ConfigAttributesManager attributesManager,
                             final ConfigThrottleManager throttleManager,
                             final ConfigThresholdManager thresholdManager,
                             final ConfigRefreshGateResolver refreshGateResolver) {
        // Validate.notNull makes construction fail on a null collaborator, rather than a later
        // callback failing.
        this.remoteConfigurationManager = Validate.notNull(remoteConfigurationManager);
        this.attributesManager = Validate.notNull(attributesManager);
        this.throttleManager = Validate.notNull(throttleManager);
        this.thresholdManager = Validate.notNull(thresholdManager);
        this.refreshGateResolver = Validate.notNull(refreshGateResolver);
    }

    public void setConfigRefreshCallback(ConfigRefreshCallback configRefreshCallback) {
        this.configRefreshCallback = configRefreshCallback;
    }

    public void refreshConfig() {
        // The gate is set before sync is called, so a second refreshConfig made while this sync is
        // in flight returns without starting another. The gate stays set until one of the
        // callbacks below clears it.
        if(!refreshGateResolver.isCurrentlyRefreshing()) {
            refreshGateResolver.setCurrentlyRefreshing(true);
            remoteConfigurationManager.sync(this);
            LOG.debug("Begin attempt to sync RemoteConfigurationManager.");
        }
    }

    @Override
    public void onFailure(final Exception ex) {
        LOG.error("Attempt to sync RemoteConfigurationManager failed.", ex);

        if(configRefreshCallback != null) {
            Configuration cachedConfiguration = null;

            // openConfiguration can throw when nothing has been cached yet. cachedConfiguration
            // then stays null, and the listener still gets the failure, with null as its fallback.
            try {
                cachedConfiguration = remoteConfigurationManager.openConfiguration();
            } catch (Exception cacheEx) {
                LOG.warn("Unable to fetch cached configuration from disk, likely because it doesn't exist yet.", cacheEx);
            }

            configRefreshCallback.onConfigurationUpdateFailed(ex, cachedConfiguration);
        }

        // Cleared after the listener has run, on every failure, so a later refreshConfig can start
        // a new sync.
        refreshGateResolver.setCurrentlyRefreshing(false);
    }

    @Override
    public void onThrottle(final long retryInMillis) {
        // When a refresh is needed, this blocks the thread delivering the callback for
        // retryInMillis before calling refreshConfig. isThrottled is true only during that wait
        // and is reset even if the sleep is interrupted. The refreshing flag is cleared first, since
        // while it is set shouldConfigBeRefreshed answers false and refreshConfig drops the retry.
        refreshGateResolver.setCurrentlyRefreshing(false);
        if(refreshGateResolver.shouldConfigBeRefreshed()) {
            LOG.info("Attempt to sync RemoteConfigurationManager throttled; refresh is needed so waiting to try again.");
            throttleManager.setIsThrottled(true);

            try {
                Thread.sleep(retryInMillis);
                refreshConfig();
            } catch (InterruptedException ex) {
                LOG.error("Attempt to sync RemoteConfigurationManager was interrupted.", ex);
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here. The retry is abandoned.
                Thread.currentThread().interrupt();
            } finally {
                throttleManager.setIsThrottled(false);
            }
        } else {
            LOG.debug("Attempt to sync RemoteConfigurationManager throttled; refresh not needed so additional actions were not taken.");
        }
    }

    @Override
    public void onConfigurationModified(final Configuration configuration) {
        if(configRefreshCallback != null) {
            configRefreshCallback.onConfigurationUpdated(configuration, true);
        }

        // The threshold and attribute managers hear of the refresh after the listener, and the
        // gate is cleared only once both have seen the new configuration.
        thresholdManager.onConfigRefreshed(configuration, true);
        attributesManager.onConfigRefreshed();
        refreshGateResolver.setCurrentlyRefreshing(false);
        LOG.debug("Attempt to sync RemoteConfigurationManager was successful; configuration was modified.");
    }

    @Override
    public void onConfigurationUnmodified(final Configuration configuration) {
        // Same order as onConfigurationModified, but with false flags, because the sync succeeded
        // without any change.
        if(configRefreshCallback != null) {
            configRefreshCallback.onConfigurationUpdated(configuration, false);
        }

        thresholdManager.onConfigRefreshed(configuration, false);
        attributesManager.onConfigRefreshed();
        refreshGateResolver.setCurrentlyRefreshing(false);
        LOG.debug("Attempt to sync RemoteConfigurationManager was successful; configuration was unmodified.");
    }
}
