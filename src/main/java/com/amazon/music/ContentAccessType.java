package com.amazon.music;

/**
 * The benefit (tier) through which a customer may access a piece of content. The constant names
 * are the tier names the catalogue and play queue services use.
 */
public enum ContentAccessType {
    OWNED,
    CATALOG,
    PRIME,
    HAWKFIRE,
    UNLIMITED,
    NIGHTWING,
    NIGHTWING_ONDEMAND_PLAYABLE,
    SONIC_RUSH,
    SONIC_RUSH_ONDEMAND_PLAYABLE,
    SONIC_RUSH_GOLDEN,
    BOP,
    BUNDESLIGA_FREE,
    BUNDESLIGA_PRIME,
    BUNDESLIGA_HAWKFIRE,
    Music_Radio
}
