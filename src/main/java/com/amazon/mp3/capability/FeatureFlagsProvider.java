package com.amazon.mp3.capability;

import com.amazon.music.featureflag.FeatureFlagProvider;
import com.amazon.music.featuregating.configuration.Configuration;

/**
 * This is the accessor for the FeatureFlagProvider
 */
public class FeatureFlagsProvider {
    private static LegacyAppConfigFeatureFlagProvider mFeatureFlagProvider;
    /**
     * No Op implementation used when we don't want to override
     * any of the DefaultFeatureFlagProvider implementation
     */
    private static NoOpFeatureFlagProvider mNoOpProvider;
    /**
     * Initializes the FeatureFlagProvider
     *
     * @param configuration the configuration for the provider
     */
    public static synchronized void init (final Configuration configuration) {
        // Only the first configuration takes effect; later calls are ignored.
        if (mFeatureFlagProvider == null) {
            mFeatureFlagProvider = new LegacyAppConfigFeatureFlagProvider(configuration);
        }
    }

    /**
     * Returns featureflag provider, or the no-op provider if not initialized
     */
    public static synchronized FeatureFlagProvider getFeatureFlagProvider () {
        // Before init this returns the shared no-op provider. A result fetched before init stays
        // the no-op provider even after init runs.
        if (mFeatureFlagProvider == null) {
            return getNoOpProvider();
        }

        return mFeatureFlagProvider;
    }

    public static synchronized NoOpFeatureFlagProvider getNoOpProvider () {
        // Created at most once, under the class lock.
        if (mNoOpProvider == null) {
            mNoOpProvider = new NoOpFeatureFlagProvider();
        }
        return mNoOpProvider;
    }
}
