package com.amazon.music.inappmessaging.config;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;

import java.util.Locale;

/**
 * Picks the in-app messaging endpoints for a marketplace: the service runs in the marketplace's
 * region, and the gamma override sends every call to the pre-production stage instead.
 */
public class ConfigurationFactory {

    private static final String PROD_HOST = "https://music.amazon.com";
    private static final String GAMMA_HOST = "https://music-gamma.amazon.com";
    private static final String DEFAULT_REGION = "na";
    private static final long SPLASH_TIMEOUT_MILLIS = 3000L;

    /**
     * @param marketplaceId the marketplace's id or obfuscated id; an unknown one uses the North
     *                      America region
     */
    public Configuration create(final String marketplaceId, final boolean shouldUseGammaOverride) {
        final String base = String.format(Locale.US, "%s/%s/api/dynmsg",
                shouldUseGammaOverride ? GAMMA_HOST : PROD_HOST, region(marketplaceId));
        return new Configuration(base + "/inappmessages", base + "/messages", base + "/weblabtrigger",
                base + "/handleaction", SPLASH_TIMEOUT_MILLIS);
    }

    private static String region(final String marketplaceId) {
        if (marketplaceId == null) {
            return DEFAULT_REGION;
        }
        Marketplace marketplace = MarketplaceResolver.lookupByObfuscatedId(marketplaceId);
        if (marketplace == Marketplace.NONE) {
            marketplace = MarketplaceResolver.lookupById(marketplaceId);
        }
        if (marketplace == Marketplace.NONE || marketplace.getRegion() == null || marketplace.getRegion().isEmpty()) {
            return DEFAULT_REGION;
        }
        return marketplace.getRegion().toLowerCase(Locale.US);
    }
}
