// Stand-in for the playback resource service model's EntitlementType, which the registry doesn't serve.
package com.amazon.atvplaybackresource.types;

/**
 * Under what right the user may play a title.
 */
public enum EntitlementType {
    PRIME_SUBSCRIPTION,
    FREE_WITH_ADS,
    PURCHASE,
    RENTAL,
    CHANNEL_SUBSCRIPTION,
    UNKNOWN
}
