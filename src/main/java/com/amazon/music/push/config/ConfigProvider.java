/*
 * Reads string settings from the platform Configuration. The configuration is looked up in the
 * Providers locator on every call rather than being kept here.
 */
package com.amazon.music.push.config;

import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;

public class ConfigProvider {
    public static String getString(String key) {
        return getConfiguration().string(key);
    }

    public static Configuration getConfiguration() {
        // The cast requires that the object registered under ConfigurationProvider is also a
        // Configuration.
        return (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
    }
}
