package com.amazon.music.marketplace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class MarketplaceResolver {
    /**
     * NONE is not in this list, so "none" is not a key in any map, and lookupById("none") returns
     * NONE only through the default path.
     */
    private static final List<Marketplace> ALL_COUNTRIES = new ArrayList();
    private static final Map<String, Marketplace> lookupCountryCode;
    private static final Map<String, Marketplace> lookupId;
    private static final Map<String, Marketplace> lookupLocale;
    private static final Map<String, Marketplace> lookupObfuscatedId;

    static {
        ALL_COUNTRIES.add(Marketplace.USA);
        ALL_COUNTRIES.add(Marketplace.UK);
        ALL_COUNTRIES.add(Marketplace.GERMANY);
        ALL_COUNTRIES.add(Marketplace.FRANCE);
        ALL_COUNTRIES.add(Marketplace.JAPAN);
        ALL_COUNTRIES.add(Marketplace.SPAIN);
        ALL_COUNTRIES.add(Marketplace.ITALY);
        ALL_COUNTRIES.add(Marketplace.ROW_NA);
        ALL_COUNTRIES.add(Marketplace.ROE_EU);
        ALL_COUNTRIES.add(Marketplace.ROW_FE);
        lookupId = new HashMap();
        lookupObfuscatedId = new HashMap();
        lookupCountryCode = new HashMap();
        lookupLocale = new HashMap();
        // Must run after the four maps above are created, since it fills them.
        igniteLookup();
    }

    private static final void igniteLookup() {
        for (int i = 0; i < ALL_COUNTRIES.size(); i++) {
            Marketplace marketplace = ALL_COUNTRIES.get(i);
            lookupId.put(marketplace.getId(), marketplace);
            lookupObfuscatedId.put(marketplace.getObfuscatedId(), marketplace);
            lookupCountryCode.put(marketplace.getCountryCode(), marketplace);
            for (String locale : marketplace.getLocale()) {
                // put overwrites a shared key. ROW_NA, ROE_EU and ROW_FE all use "" as country
                // code and locale, so both maps end up mapping "" to ROW_FE, the last one added.
                lookupLocale.put(locale, marketplace);
            }
        }
    }

    public static final Marketplace lookupById(String id) {
        return lookup(lookupId, id);
    }

    public static final Marketplace lookupByObfuscatedId(String obfuscatedId) {
        return lookup(lookupObfuscatedId, obfuscatedId);
    }

    private static final Marketplace lookup(Map<String, Marketplace> map, String key) {
        Marketplace result = Marketplace.NONE;
        // Example: lookupById("1") returns USA, while lookupById(null), lookupById("") and
        // lookupById("2") all return NONE.
        if (StringUtils.isEmpty(key) || !map.containsKey(key)) {
            return result;
        }
        return map.get(key);
    }
}
