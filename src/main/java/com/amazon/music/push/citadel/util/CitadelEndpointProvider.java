/*
 * Returns the configured Citadel endpoint for a territory, read from a key such as
 * citadel_endpoint_us_prod for "US".
 */
package com.amazon.music.push.citadel.util;

import com.amazon.music.push.config.ConfigProvider;

public class CitadelEndpointProvider {

    public static String getEndpoint(String territoryId, boolean isGlobalization) {
        return ConfigProvider.getString("citadel_endpoint_" + territoryId.toLowerCase() + "_prod");
    }
}
