/*
 * Resolves which domain the sonar backend calls use and, for ROW territories, their marketplace id
 * and realm. All of this comes from lookups in four static maps that are filled once when the
 * class loads and are not changed afterwards. getDomain tries the account's music territory first
 * and only then the cached marketplace id, so a territory entry wins over a marketplace entry. The
 * ROW helpers chain together: getROWMarketPlaceId turns a territory into a marketplace id, and
 * getRealmForROWMarketplace turns that id into a realm. Every lookup returns null for an unknown
 * key.
 */
package com.amazon.music.push.sonarpush;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MusicTerritory;

import java.util.HashMap;

/**
 * This class provides the marketplace- and territory-specific domains for the calls to be made
 * to the sonar backend, along with the marketplace ids and realms of ROW territories.
 */
public class SonarEndpointsProvider {

    private static final HashMap<String, String> ENDPOINT_MAP = new HashMap<>();

    /**
     * Keyed by music territory value; AUSTRALIA and NEW_ZEALAND hold the same id, so both resolve
     * to one realm.
     */
    private static final HashMap<String, String> ROW_MARKETPLACE_ID_MAP = new HashMap<>();

    private static final HashMap<String, String> DOMAIN_TERRITORY_MAP = new HashMap<>();

    /**
     * Keyed by the ids held in ROW_MARKETPLACE_ID_MAP; five keys cover its six territories because
     * two share an id, e.g. MEXICO gives an id that maps here to realm NA.
     */
    private static final HashMap<String, String> ROW_ID_REALM_MAP = new HashMap<>();

    private static volatile SonarEndpointsProvider mEndpoints;

    static {
        ENDPOINT_MAP.put(Marketplace.USA.getObfuscatedId(), "amazon.com");
        ENDPOINT_MAP.put(Marketplace.UK.getObfuscatedId(), "amazon.co.uk");
        ENDPOINT_MAP.put(Marketplace.GERMANY.getObfuscatedId(), "amazon.de");
        ENDPOINT_MAP.put(Marketplace.FRANCE.getObfuscatedId(), "amazon.fr");
        ENDPOINT_MAP.put(Marketplace.ITALY.getObfuscatedId(), "amazon.it");
        ENDPOINT_MAP.put(Marketplace.SPAIN.getObfuscatedId(), "amazon.es");
        ENDPOINT_MAP.put(Marketplace.JAPAN.getObfuscatedId(), "amazon.co.jp");
        ENDPOINT_MAP.put(Marketplace.ROW_NA.getObfuscatedId(), "amazon.com");
        ENDPOINT_MAP.put(Marketplace.ROE_EU.getObfuscatedId(), "amazon.co.uk");
        ENDPOINT_MAP.put(Marketplace.ROW_FE.getObfuscatedId(), "amazon.co.jp");

        DOMAIN_TERRITORY_MAP.put(MusicTerritory.INDIA.value, "amazon.in");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.CANADA.value, "amazon.ca");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.AUSTRALIA.value, "amazon.co.jp");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.NEW_ZEALAND.value, "amazon.co.jp");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.US.value, "amazon.com");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.UK.value, "amazon.co.uk");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.GERMANY.value, "amazon.de");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.FRANCE.value, "amazon.fr");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.ITALY.value, "amazon.it");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.SPAIN.value, "amazon.es");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.JAPAN.value, "amazon.co.jp");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.MEXICO.value, "amazon.com.mx");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.BRAZIL.value, "amazon.com.br");

        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.AUSTRALIA.value, "A39IBJ37TRP1C6");
        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.BRAZIL.value, "A2Q3Y263D00KWC");
        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.CANADA.value, "A2EUQ1WTGCTBG2");
        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.INDIA.value, "A21TJRUUN4KGV");
        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.MEXICO.value, "A1AM78C64UM0Y8");
        ROW_MARKETPLACE_ID_MAP.put(MusicTerritory.NEW_ZEALAND.value, "A39IBJ37TRP1C6");

        ROW_ID_REALM_MAP.put("A2EUQ1WTGCTBG2", "NA");
        ROW_ID_REALM_MAP.put("A1AM78C64UM0Y8", "NA");
        ROW_ID_REALM_MAP.put("A2Q3Y263D00KWC", "NA");
        ROW_ID_REALM_MAP.put("A21TJRUUN4KGV", "EU");
        ROW_ID_REALM_MAP.put("A39IBJ37TRP1C6", "FE");
    }

    /**
     * Creates the instance on the first call and returns that object afterwards; the instance
     * itself holds no state, as all data lives in the static maps.
     */
    public static SonarEndpointsProvider get() {
        if (mEndpoints == null) {
            mEndpoints = new SonarEndpointsProvider();
        }
        return mEndpoints;
    }

    /**
     * Get the domain for endpoints
     */
    public String getDomain() {
        String domain = getDomainForMusicTerritory(AccountManagerSingleton.get().getMusicTerritory());

        // A null here means the territory is absent or unmapped, which sends control to the
        // marketplace lookup; if that id is also unmapped the method returns null.
        if (domain != null) {
            return domain;
        }
        // Fall back to the domain of the marketplace; ROW marketplaces map to their region's domain.
        return ENDPOINT_MAP.get(NotificationUtil.getMarketplaceId());
    }

    public String getDomainForMusicTerritory(String musicTerritory) {
        return DOMAIN_TERRITORY_MAP.get(musicTerritory);
    }

    public String getROWMarketPlaceId(String territory) {
        return ROW_MARKETPLACE_ID_MAP.get(territory);
    }

    public boolean isROWTerritory(String territory) {
        return ROW_MARKETPLACE_ID_MAP.containsKey(territory);
    }

    /**
     * Checks the argument against the marketplace-id keys of the realm map, not against territory
     * values, so it expects an id such as one returned by getROWMarketPlaceId.
     */
    public boolean isROWMarketplace(String territory) {
        return ROW_ID_REALM_MAP.containsKey(territory);
    }

    public String getRealmForROWMarketplace(String marketplace) {
        return ROW_ID_REALM_MAP.get(marketplace);
    }
}
