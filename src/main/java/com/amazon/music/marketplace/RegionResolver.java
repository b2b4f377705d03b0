package com.amazon.music.marketplace;

import java.util.HashMap;
import java.util.Map;

/**
 * The service region ("NA", "EU" or "FE") that serves each marketplace, by obfuscated id.
 * Keyed by id rather than by Marketplace so it can be used while the Marketplace constants are
 * being created.
 */
final class RegionResolver {

    private static final String NA = "NA";
    private static final String EU = "EU";
    private static final String FE = "FE";

    private static final Map<String, String> REGIONS = new HashMap<>();

    static {
        REGIONS.put("A1F83G8C2ARO7P", EU);   // UK
        REGIONS.put("A1PA6795UKMFR9", EU);   // Germany
        REGIONS.put("A13V1IB3VIYZZH", EU);   // France
        REGIONS.put("APJ6JRA9NG5V4", EU);    // Italy
        REGIONS.put("A1RKKUPIHCS9HS", EU);   // Spain
        REGIONS.put("A3K6Y4MI8GDYMT", EU);   // rest of Europe
        REGIONS.put("A1VC38T7YXB528", FE);   // Japan
        REGIONS.put("A15PK738MTQHSO", FE);   // rest of the Far East
    }

    private RegionResolver() {
    }

    /**
     * @return the region; North America for the US, the rest of North America and any id not
     *         listed
     */
    static String get(final String obfuscatedId) {
        final String region = REGIONS.get(obfuscatedId);
        return region != null ? region : NA;
    }
}
