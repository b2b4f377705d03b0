// Stand-in for the AWS Mobile SDK remote configuration ConfigurationSyncCallback, which the registry doesn't serve.
package com.amazonaws.mobileconnectors.remoteconfiguration;

/**
 * Outcome of {@link RemoteConfigurationManager#sync}.
 */
public interface ConfigurationSyncCallback {

    void onConfigurationModified(Configuration configuration);

    void onConfigurationUnmodified(Configuration configuration);

    void onThrottle(long retryInMillis);

    void onFailure(Exception exception);
}
