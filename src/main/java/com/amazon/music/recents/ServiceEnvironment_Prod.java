/*
 * Ten marketplaces share three regional endpoints. ServiceEnvironment.getUrl throws for any
 * marketplace left out of this map.
 */
package com.amazon.music.recents;

import com.amazon.music.marketplace.Marketplace;

import java.util.HashMap;
import java.util.Map;

/**
 * The production recent activity endpoints, grouped onto the NA, EU and FE regions.
 */
public class ServiceEnvironment_Prod extends ServiceEnvironment {

    private static final String NA = "https://music.amazon.com:443/NA/api/nimbly/";
    private static final String EU = "https://music.amazon.com:443/EU/api/nimbly/";
    private static final String FE = "https://music.amazon.com:443/FE/api/nimbly/";

    public ServiceEnvironment_Prod() {
        super("NimblyMusicService_Prod");
    }

    /**
     * A new HashMap is built on every call, and getUrl calls this once per request. For example,
     * ROE_EU maps to the EU endpoint and ROW_FE to the FE one.
     */
    @Override
    protected Map<Marketplace, String> getContent() {
        final Map<Marketplace, String> content = new HashMap<>();
        content.put(Marketplace.USA, NA);
        content.put(Marketplace.UK, EU);
        content.put(Marketplace.GERMANY, EU);
        content.put(Marketplace.JAPAN, FE);
        content.put(Marketplace.FRANCE, EU);
        content.put(Marketplace.ITALY, EU);
        content.put(Marketplace.SPAIN, EU);
        content.put(Marketplace.ROW_NA, NA);
        content.put(Marketplace.ROE_EU, EU);
        content.put(Marketplace.ROW_FE, FE);
        return content;
    }
}
