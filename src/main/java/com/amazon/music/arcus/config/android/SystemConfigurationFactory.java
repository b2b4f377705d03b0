package com.amazon.music.arcus.config.android;

import android.content.Context;

import com.amazon.music.arcus.ConfigurationManager;
import com.amazon.music.arcus.RemoteConfigRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the configuration manager of the system configuration (log levels and log upload
 * requests), segmented by the customer's marketplace and territory.
 */
final class SystemConfigurationFactory {

    /** The remote configuration holding the system configuration. */
    static final String SYSTEM_CONFIG_APP_ID = "amazon-music-android-system-config";

    /** Its copy for the test environment. */
    static final String SYSTEM_CONFIG_TEST_APP_ID = "amazon-music-android-system-config-test";

    private SystemConfigurationFactory() {
    }

    /**
     * The attributes that select the customer's segment; a missing marketplace or territory is
     * left out.
     */
    static Map<String, Object> getSegmentAttributes(final RemoteConfigRequest request) {
        final Map<String, Object> attributes = new HashMap<>();
        if (request.getMarketplace() != null) {
            attributes.put("marketplace", request.getMarketplace().getObfuscatedId());
        }
        if (request.getTerritory() != null) {
            attributes.put("musicTerritory", request.getTerritory());
        }
        return attributes;
    }

    static ConfigurationManager createConfigurationManager(final Context context, final RemoteConfigRequest request,
                                                           final Map<String, Object> segmentAttributes) {
        final String appId = request.isTestEnvironment() ? SYSTEM_CONFIG_TEST_APP_ID : SYSTEM_CONFIG_APP_ID;
        return new ConfigurationManager(context, segmentAttributes, appId);
    }
}
