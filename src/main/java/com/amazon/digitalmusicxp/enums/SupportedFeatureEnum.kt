/*
 * Each constant names one feature flag. The set a device reports goes in
 * CustomerDeviceSettingsInput.supportedFeatures, which may be null.
 */
package com.amazon.digitalmusicxp.enums

/** Defined features that can be supported by clients */
enum class SupportedFeatureEnum {
    ALEXA_LIKES,
    VISUAL_LIKES,
    VIDEO,
    ADVERTISEMENT_ENTITIES,
    VAST_AD_FORMAT,
    SONIC_RUSH,
    PODCAST_ENTITIES,
    AUTOPLAY,
    DJ_MODE_TOGGLE,
    FREE_TIER_MEEL,
    PODCAST_STATELESS_PLAYBACK,
    PODCAST_NATURAL_NEXT_ON_USER_INITIATED,
    PODCAST_DISABLED_BENEFITS_FILTERING,
    UPSELL_ENTITY_SUPPORTED,
    GLOBAL_ASINS
}
