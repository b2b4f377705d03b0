/*
 * Builds, once at class load, a fixed table mapping each of ten marketplaces to its service
 * endpoint URLs, and hands that table out through get(). The static blocks run in source order, so
 * the region sets and the domain map are filled before the ENDPOINTS block uses them; moving that
 * block above them would build URLs from empty sets. For each marketplace,
 * constructConfigurationForMarketplace takes a region path segment from getRegionString, formats
 * the API URLs with it, and then adds help and legal URLs. The form of those two URLs depends on
 * whether the marketplace is in the ROW group.
 */
package com.amazon.music.endpoint;

import com.amazon.music.marketplace.Marketplace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Configuration {

    private static final Set<Marketplace> NA_MARKETPLACES = new HashSet<>();
    static {
        NA_MARKETPLACES.add(Marketplace.USA);
        NA_MARKETPLACES.add(Marketplace.ROW_NA);
    }

    /**
     * Membership here makes getRegionString return "EU". ROE_EU is both here and in
     * ROW_MARKETPLACES, so it gets the EU API path but the fixed ROW help and legal URLs.
     */
    private static final Set<Marketplace> EU_MARKETPLACES = new HashSet<>();
    static {
        EU_MARKETPLACES.add(Marketplace.UK);
        EU_MARKETPLACES.add(Marketplace.GERMANY);
        EU_MARKETPLACES.add(Marketplace.FRANCE);
        EU_MARKETPLACES.add(Marketplace.SPAIN);
        EU_MARKETPLACES.add(Marketplace.ITALY);
        EU_MARKETPLACES.add(Marketplace.ROE_EU);
    }

    /**
     * Membership here makes getRegionString return "FE". That includes ROW_FE, which also sits in
     * the ROW set.
     */
    private static final Set<Marketplace> FE_MARKETPLACES = new HashSet<>();
    static {
        FE_MARKETPLACES.add(Marketplace.JAPAN);
        FE_MARKETPLACES.add(Marketplace.ROW_FE);
    }

    /**
     * Marketplaces in this set never reach DOMAINS, because addHelpUrl and addLegalUrl test this
     * set first and give them fixed music.amazon.com pages. That is why DOMAINS has no entries for
     * these three.
     */
    private static final Set<Marketplace> ROW_MARKETPLACES = new HashSet<>();
    static {
        ROW_MARKETPLACES.add(Marketplace.ROE_EU);
        ROW_MARKETPLACES.add(Marketplace.ROW_FE);
        ROW_MARKETPLACES.add(Marketplace.ROW_NA);
    }

    private static final Map<Marketplace, String> DOMAINS = new HashMap<>();
    static {
        DOMAINS.put(Marketplace.USA, "com");
        DOMAINS.put(Marketplace.UK, "co.uk");
        DOMAINS.put(Marketplace.GERMANY, "de");
        DOMAINS.put(Marketplace.FRANCE, "fr");
        DOMAINS.put(Marketplace.ITALY, "it");
        DOMAINS.put(Marketplace.SPAIN, "es");
        DOMAINS.put(Marketplace.JAPAN, "co.jp");
    }

    /**
     * Filled by the static block below and returned as-is by get(). A caller that changes this map
     * or one of its inner maps therefore changes what every later lookup sees.
     */
    private static Map<Marketplace, Map<EndpointType, String>> ENDPOINTS;

    static {
        // construct all configurations explicitly
        Map<EndpointType, String> usEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.USA);
        Map<EndpointType, String> in_nEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.ROW_NA);
        Map<EndpointType, String> ukEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.UK);
        Map<EndpointType, String> deEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.GERMANY);
        Map<EndpointType, String> frEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.FRANCE);
        Map<EndpointType, String> esEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.SPAIN);
        Map<EndpointType, String> itEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.ITALY);
        Map<EndpointType, String> in_eEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.ROE_EU);
        Map<EndpointType, String> jpEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.JAPAN);
        Map<EndpointType, String> in_fEndpointConfiguration = constructConfigurationForMarketplace(Marketplace.ROW_FE);

        // A marketplace left out of the puts below gets a null map from the lookup in
        // EndpointProvider.getEndpoint. That lookup then throws a NullPointerException.
        ENDPOINTS = new HashMap<>();

        ENDPOINTS.put(Marketplace.USA, usEndpointConfiguration);
        ENDPOINTS.put(Marketplace.UK, ukEndpointConfiguration);
        ENDPOINTS.put(Marketplace.GERMANY, deEndpointConfiguration);
        ENDPOINTS.put(Marketplace.FRANCE, frEndpointConfiguration);
        ENDPOINTS.put(Marketplace.JAPAN, jpEndpointConfiguration);
        ENDPOINTS.put(Marketplace.SPAIN, esEndpointConfiguration);
        ENDPOINTS.put(Marketplace.ITALY, itEndpointConfiguration);

        ENDPOINTS.put(Marketplace.ROW_NA, in_nEndpointConfiguration);
        ENDPOINTS.put(Marketplace.ROE_EU, in_eEndpointConfiguration);
        ENDPOINTS.put(Marketplace.ROW_FE, in_fEndpointConfiguration);
    }

    /**
     * Returns the shared table itself, not a copy.
     */
    public static Map<Marketplace, Map<EndpointType, String>> get() {
        return ENDPOINTS;
    }

    private static Map<EndpointType, String> constructConfigurationForMarketplace(Marketplace marketplace) {
        String regionString = getRegionString(marketplace);

        Map<EndpointType, String> endpointConfiguration = new HashMap<>();
        endpointConfiguration.put(EndpointType.CIRRUS, String.format("https://music.amazon.com:443/%s/api/cirrus/v3/", regionString));
        endpointConfiguration.put(EndpointType.DMLS, String.format("https://music.amazon.com:443/%s/api/dmls/", regionString));
        endpointConfiguration.put(EndpointType.MPQS_NON_VOICE_ENABLED, String.format("https://music.amazon.com:443/%s/api/mpqs/nonvoiceenabled/", regionString));
        endpointConfiguration.put(EndpointType.MPQS_VOICE_ENABLED, String.format("https://music.amazon.com:443/%s/api/mpqs/voiceenabled/", regionString));
        endpointConfiguration.put(EndpointType.MUSE, String.format("https://music.amazon.com:443/%s/api/muse/", regionString));
        endpointConfiguration.put(EndpointType.MUSE_BRUSH, String.format("https://music.amazon.com:443/%s/api/musepage/", regionString));
        endpointConfiguration.put(EndpointType.NAUTILUS, String.format("https://music.amazon.com:443/%s/api/mss/", regionString));
        endpointConfiguration.put(EndpointType.NIMBLY, String.format("https://music.amazon.com:443/%s/api/nimbly/", regionString));
        endpointConfiguration.put(EndpointType.PLAYLIST, String.format("https://music.amazon.com:443/%s/api/playlists/", regionString));
        endpointConfiguration.put(EndpointType.STRATUS, String.format("https://music.amazon.com:443/%s/api/stratus/", regionString));
        // The three text search URLs carry no explicit port, unlike the entries above, so the
        // default HTTPS port applies.
        endpointConfiguration.put(EndpointType.TENZING_TEXT_SEARCH, String.format("https://music.amazon.com/%s/api/textsearch/search/v1_1/", regionString));
        endpointConfiguration.put(EndpointType.TENZING_TEXT_SUGGEST, String.format("https://music.amazon.com/%s/api/textsearch/suggest/v1_1/", regionString));
        endpointConfiguration.put(EndpointType.TENZING_TEXT_INSTANT_SEARCH, String.format("https://music.amazon.com/%s/api/textsearch/instantsearch/v1_1/", regionString));
        endpointConfiguration.put(EndpointType.IAM, "https://268mhmtxhj.execute-api.us-east-1.amazonaws.com/prod/v1/inappmessages");
        addLegalUrl(endpointConfiguration, marketplace);
        addHelpUrl(endpointConfiguration, marketplace);
        return endpointConfiguration;
    }

    private static void addHelpUrl(Map<EndpointType, String> endpointConfiguration, Marketplace marketplace)
    {
        String helpUrl;
        if (ROW_MARKETPLACES.contains(marketplace)) {
            helpUrl = "https://music.amazon.com/help?nodeId=202196550 ";
        }
        else {
            helpUrl = String.format("https://www.amazon.%s/gp/help/customer/display.html?nodeId=201650670", DOMAINS.get(marketplace));
        }
        endpointConfiguration.put(EndpointType.HELP, helpUrl);
    }

    private static void addLegalUrl(Map<EndpointType, String> endpointConfiguration, Marketplace marketplace)
    {
        String url;
        if (ROW_MARKETPLACES.contains(marketplace)) {
            url = "https://music.amazon.com/help?nodeId=202196530";
        }
        else if (marketplace.equals(Marketplace.USA)) {
            url = "https://www.amazon.com/gp/help/customer/display.html?nodeId=201482960";
        }
        else {
            url = String.format("https://www.amazon.%s/gp/help/customer/display.html?nodeId=201377350", DOMAINS.get(marketplace));
        }
        endpointConfiguration.put(EndpointType.LEGAL, url);
    }

    /**
     * Any marketplace in neither the EU nor the FE set falls through to "NA". So USA and ROW_NA
     * get NA without NA_MARKETPLACES being consulted.
     */
    private static String getRegionString(Marketplace marketplace) {
        if (EU_MARKETPLACES.contains(marketplace)) {
            return "EU";
        } else if (FE_MARKETPLACES.contains(marketplace)) {
            return "FE";
        } else {
            return "NA";
        }
    }
}
