// Stand-in for the mobile logging SDK's Region, which the registry doesn't serve.
package com.amazon.mls.config.internal.core.configuration;

/**
 * The service regions: North America, Europe, Far East.
 */
public enum Region {
    NA, EU, FE
}
