/*
 * Resolves the service base URL for a marketplace id and a stage. The static block maps each known
 * marketplace id to one of three realms and fills one stage-to-URL map per realm. url then picks
 * the realm's map and looks up the stage, and ids not in the map fall back to the NA realm.
 */
package com.amazon.music.curate.skyfire;

import java.util.HashMap;
import java.util.Map;

public final class CurateEndpoints {
    /**
     * Keyed by the id strings of the Marketplaces constants, with two NA, six EU and two FE
     * entries.
     */
    private static final Map<String, Realm> marketplaceToRealmMap = new HashMap<>();
    private static Map<String, String> naEndpoints;
    private static Map<String, String> euEndpoints;
    private static Map<String, String> feEndpoints;

    static {
        marketplaceToRealmMap.put(Marketplaces.US.maketplaceId, Realm.NA);
        marketplaceToRealmMap.put(Marketplaces.ROW_NA.maketplaceId, Realm.NA);

        marketplaceToRealmMap.put(Marketplaces.UK.maketplaceId, Realm.EU);
        marketplaceToRealmMap.put(Marketplaces.DE.maketplaceId, Realm.EU);
        marketplaceToRealmMap.put(Marketplaces.FR.maketplaceId, Realm.EU);
        marketplaceToRealmMap.put(Marketplaces.IT.maketplaceId, Realm.EU);
        marketplaceToRealmMap.put(Marketplaces.ES.maketplaceId, Realm.EU);
        marketplaceToRealmMap.put(Marketplaces.ROW_EU.maketplaceId, Realm.EU);

        marketplaceToRealmMap.put(Marketplaces.JP.maketplaceId, Realm.FE);
        marketplaceToRealmMap.put(Marketplaces.ROW_FE.maketplaceId, Realm.FE);

        naEndpoints = new HashMap<>();
        euEndpoints = new HashMap<>();
        feEndpoints = new HashMap<>();

        // Stage maps are keyed by enum constant name, so callers must pass exactly LOCAL, DEV, QA
        // or PROD; lowercase or any other name finds nothing. The LOCAL entry is the same in all
        // three realms.
        naEndpoints.put(Stage.LOCAL.name(), "http://10.0.2.2:8080/api");
        naEndpoints.put(Stage.PROD.name(), "https://na.service.example/api");
        naEndpoints.put(Stage.DEV.name(), "https://dev-na.service.example/api");
        naEndpoints.put(Stage.QA.name(), "https://qa-na.service.example/api");

        euEndpoints.put(Stage.LOCAL.name(), "http://10.0.2.2:8080/api");
        euEndpoints.put(Stage.PROD.name(), "https://eu.service.example/api");
        euEndpoints.put(Stage.DEV.name(), "https://dev-eu.service.example/api");
        euEndpoints.put(Stage.QA.name(), "https://qa-eu.service.example/api");

        feEndpoints.put(Stage.LOCAL.name(), "http://10.0.2.2:8080/api");
        feEndpoints.put(Stage.PROD.name(), "https://fe.service.example/api");
        feEndpoints.put(Stage.DEV.name(), "https://dev-fe.service.example/api");
        feEndpoints.put(Stage.QA.name(), "https://qa-fe.service.example/api");
    }

    /**
     * Example: the UK id with QA resolves to EU and returns the EU map's QA entry, and an unknown
     * id with PROD resolves to NA's PROD entry. Any stage string not in the map, null included,
     * throws IllegalArgumentException naming the stage, realm and id.
     */
    public static String url(final String obfuscatedMarketplaceId, final String stage) {
        final Realm realm = getRealmByObfuscatedMarketplaceId(obfuscatedMarketplaceId);
        String endpoint = null;
        // realm is never null here because the lookup falls back to NA, so the switch always picks
        // a map.
        switch (realm) {
            case NA:
                endpoint = naEndpoints.get(stage);
                break;
            case EU:
                endpoint = euEndpoints.get(stage);
                break;
            case FE:
                endpoint = feEndpoints.get(stage);
                break;
        }
        if (endpoint == null) {
            throw new IllegalArgumentException("Not supported Stage " + stage + " or Realm " + realm.name() + " for " + obfuscatedMarketplaceId);
        }
        return endpoint;
    }

    /**
     * HashMap allows a null key, so a null id also lands on NA rather than failing.
     */
    private static Realm getRealmByObfuscatedMarketplaceId(final String obfuscatedMaketplaceId) {
        final Realm realm = marketplaceToRealmMap.get(obfuscatedMaketplaceId);
        return realm != null ? realm : Realm.NA;
    }

    public enum Stage {
        LOCAL,
        DEV,
        QA,
        PROD
    }

    public enum Realm {
        NA,
        EU,
        FE
    }

    public enum Marketplaces {
        US("ATVPDKIKX0DER"),
        UK("A1F83G8C2ARO7P"),
        DE("A1PA6795UKMFR9"),
        FR("A13V1IB3VIYZZH"),
        JP("A1VC38T7YXB528"),
        ES("A1RKKUPIHCS9HS"),
        IT("APJ6JRA9NG5V4"),
        ROW_NA("ART4WZ8MWBX2Y"),
        ROW_EU("A3K6Y4MI8GDYMT"),
        ROW_FE("A15PK738MTQHSO");

        /**
         * The id string used as the key in the realm map.
         */
        private final String maketplaceId;

        Marketplaces(final String maketplaceId) {
            this.maketplaceId = maketplaceId;
        }
    }
}
