/*
 * Immutable pair of the fallback marketplace and territory. The constructor stores them without
 * checks, so either may be null.
 */
package com.amazon.music.account;

import com.amazon.music.marketplace.Marketplace;

/**
 * The marketplace and territory used until the customer's own are known.
 */
class MarketplaceConfiguration {

    private final Marketplace defaultMarketplace;
    private final String defaultTerritory;

    MarketplaceConfiguration(final Marketplace defaultMarketplace, final String defaultTerritory) {
        this.defaultMarketplace = defaultMarketplace;
        this.defaultTerritory = defaultTerritory;
    }

    /**
     * Neither getter looks at the customer's cached data; both return the fixed fallback values.
     */
    Marketplace getDefaultMarketplace() {
        return defaultMarketplace;
    }

    String getDefaultTerritory() {
        return defaultTerritory;
    }
}
