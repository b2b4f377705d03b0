package com.amazon.music.search;

/**
 * The content tier a search runs against, chosen from the customer's browse mode.
 */
public enum SearchContentTier {
    PRIME,
    SONIC_RUSH,
    UNLIMITED,
    NIGHTWING_ONDEMAND_PLAYABLE
}
