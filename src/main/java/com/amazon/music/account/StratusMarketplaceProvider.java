package com.amazon.music.account;

import com.amazon.music.marketplace.Marketplace;

/**
 * The customer's Music marketplace and territory, read from the cached user.
 */
class StratusMarketplaceProvider {

    private final AccountCache accountCache;

    StratusMarketplaceProvider(final AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    /**
     * @throws MarketplaceProvisionFailedException when no user with a library home marketplace is
     *                                             cached yet
     */
    Marketplace getMarketplace() throws MarketplaceProvisionFailedException {
        final User user = accountCache.getCachedUser();
        if (user == null || user.getLibraryHomeMarketplace() == null) {
            throw new MarketplaceProvisionFailedException("No library home marketplace cached");
        }
        return user.getLibraryHomeMarketplace();
    }

    /**
     * @throws MarketplaceProvisionFailedException when no user with a music territory is cached
     *                                             yet
     */
    String getTerritory() throws MarketplaceProvisionFailedException {
        final User user = accountCache.getCachedUser();
        if (user == null || user.getMusicTerritoryOfResidence() == null) {
            throw new MarketplaceProvisionFailedException("No music territory cached");
        }
        return user.getMusicTerritoryOfResidence();
    }
}
