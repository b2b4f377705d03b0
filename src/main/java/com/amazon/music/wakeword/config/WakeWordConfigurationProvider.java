/*
 * Holds a process-wide WakeWordConfiguration behind synchronized static methods. init() builds a
 * RemoteWakeWordConfiguration from the detection_sensitivity key of the registered
 * ConfigurationProvider. getConfiguration() returns that configuration, falling back to a
 * NoOpWakeWordConfiguration if init() has not run.
 */
package com.amazon.music.wakeword.config;

import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WakeWordConfigurationProvider {
    private static final Logger LOG = LoggerFactory.getLogger(WakeWordConfigurationProvider.class);

    private RemoteWakeWordConfiguration create() {

        ConfigurationProvider configurationProvider =
                (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);

        // Default used when no ConfigurationProvider is registered.
        int detectionSensitivity = 1;

        if (configurationProvider != null) {
            detectionSensitivity =
                    configurationProvider.getIntForKey("detection_sensitivity");
        }

        return new RemoteWakeWordConfiguration(detectionSensitivity);
    }

    public static synchronized void init() {
        configuration = new WakeWordConfigurationProvider().create();
    }

    private static WakeWordConfiguration configuration;

    public static synchronized WakeWordConfiguration getConfiguration() {
        // Once the NoOp fallback is stored, it stays until init() is called and replaces it.
        if (configuration == null) {
            LOG.warn("Using NoOp WakeWord Configuration");
            configuration = new NoOpWakeWordConfiguration();
        }
        return configuration;
    }
}
