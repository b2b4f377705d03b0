/*
 * Resolves base URLs, hosts and domains for the services the app calls, choosing each from the
 * signed-in account's home marketplace and, for some services, its music territory of residence.
 * Static lookup tables are filled once in the class initializer and are only read afterwards. Each
 * getter reads the current account state from AccountDetailUtil at call time and caches nothing,
 * so results follow account changes. Where a service has both a territory-keyed and a
 * marketplace-keyed table, the territory table is tried first and the marketplace table answers
 * only on a miss. Other getters hand the marketplace to a component EndpointProvider or a
 * FeedEndpointFactory, or read the ConfigurableURLs enum or the feature configuration; the shared
 * instance that holds those helpers comes from get().
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.feed.FeedEndpointFactory;
import com.amazon.mp3.hawkfire.upsell.UnsupportedMarketplaceException;
import com.amazon.mp3.util.Log;
import com.amazon.music.endpoint.EndpointProvider;
import com.amazon.music.endpoint.EndpointURLRequest;
import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Resolves service endpoints based on the home marketplace and music territory.
 */
public class EndpointsProvider {

    /**
     * Log tag used when the webview URL cannot be parsed and when the cloud-queue auth setting is
     * absent from configuration.
     */
    private static final String TAG = "EndpointsProvider";

    /**
     * Lazily created shared instance returned by get(); volatile, so once a thread has written the
     * reference, other threads reading the field see the constructed object it points to.
     */
    private static volatile EndpointsProvider mEndpoints;

    /**
     * Library provider that builds URLs from an EndpointURLRequest; every getter below that builds
     * a request routes through this one object.
     */
    private EndpointProvider mComponentEndpointProvider;

    /**
     * Turns a home marketplace into the activity feed endpoint; assigned once in the constructor.
     */
    private final FeedEndpointFactory feedEndpointFactory;

    /**
     * Keyed by Marketplace, like most tables here; a marketplace with no entry makes the lookup
     * return null, and the URL-returning getters pass that null straight to the URL constructor,
     * which then throws.
     */
    private static final HashMap<Marketplace, String> CLOUDPLAYER_ENDPOint_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> CLIENTBUDDY_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> WEBVIEW_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> WEBVIEW_MUSIC_ENDPOINT_MAP = new HashMap<>();

    /**
     * Keyed by the music territory string rather than by Marketplace; getWebviewEndpoint checks
     * this table before any other.
     */
    private static final HashMap<String, String> WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP = new HashMap<>();

    /**
     * Second table in the webview fallback chain; it is read only when the prime-only table has no
     * entry for the territory.
     */
    private static final HashMap<String, String> WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP = new HashMap<>();

    /**
     * Territory table behind getApexRowMusicEndpoint, whose misses fall back to a fixed global
     * music root instead of returning null.
     */
    private static final HashMap<String, String> WEBVIEW_ROW_MUSIC_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> STORE_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> STATION_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> LYRICS_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> CANTILEVER_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> AVS_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> MPQS_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> MPQS_V2_ENDPOINT_MAP = new HashMap<>();

    /**
     * Keyed by the string id each Marketplace returns, not by the Marketplace object, so every
     * lookup must convert the marketplace the same way; the three rest-of-world marketplaces all
     * share the US domain here.
     */
    private static final HashMap<String, String> DOMAIN_MAP = new HashMap<>();

    /**
     * Territory-to-domain table that getDomain tries before DOMAIN_MAP; Australia and New Zealand
     * share one domain, and the set of territories is wider than in the webview tables.
     */
    private static final HashMap<String, String> DOMAIN_TERRITORY_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> BMWV_ENDPOINT_MAP = new HashMap<>();

    /**
     * Account management pages by marketplace; getAccountWebViewEndpoint uses it only after the
     * territory table misses.
     */
    private static final HashMap<Marketplace, String> ACCOUNT_WEBVIEW_MARKETPLACE_MAP = new HashMap<>();

    /**
     * Territory-keyed account pages checked first by getAccountWebViewEndpoint; only the six
     * rest-of-world territories have entries.
     */
    private static final HashMap<String, String> ACCOUNT_WEBVIEW_TERRITORY_MAP = new HashMap<>();

    /**
     * Its getter is the only table lookup that turns a missing entry into
     * UnsupportedMarketplaceException rather than returning null or failing in the URL
     * constructor.
     */
    private static final HashMap<Marketplace, String> RESOV2_ENDPOINT_MAP = new HashMap<>();

    /**
     * Marketplace-keyed avatar roots, read only after the territory avatar table misses; these
     * values end with a trailing slash.
     */
    private static final HashMap<Marketplace, String> PROFILE_AVATAR_SERVICE_MAP = new HashMap<>();

    /**
     * Territory-keyed avatar roots checked before the marketplace table; its values end without a
     * trailing slash, unlike the marketplace-keyed ones.
     */
    private static final HashMap<String, String> PROFILE_AVATAR_SERVICE_TERRITORY_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> MUSIC_PROFILE_SERVICE_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> AD_PREFS_ENDPOINT_MAP = new HashMap<>();

    /**
     * Only USA has an entry, so for any other home marketplace the customer lookup results getter
     * returns null.
     */
    private static final HashMap<Marketplace, String> CUSTOMER_LOOKUP_RESULTS_ENDPOINT_MAP = new HashMap<>();

    /**
     * Like the results table, only USA has an entry; other marketplaces get null from the
     * suggestions getter.
     */
    private static final HashMap<Marketplace, String> CUSTOMER_LOOKUP_SUGGESTIONS_ENDPOINT_MAP = new HashMap<>();

    /**
     * Has an entry for Marketplace.NONE but none for the three rest-of-world marketplaces, so
     * those get null.
     */
    private static final HashMap<Marketplace, String> LIBRARY_HELP_ENDPOINT_MAP = new HashMap<>();

    /**
     * Also carries a Marketplace.NONE entry, so an account whose home marketplace is NONE still
     * gets a hint endpoint.
     */
    private static final HashMap<Marketplace, String> ALEXA_HINT_SERVICE_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> ALEXA_HELP_ENDPOINT_MAP = new HashMap<>();

    /**
     * Covers only USA, UK and the three rest-of-world marketplaces; the other country marketplaces
     * get null, and their URL getter then throws.
     */
    private static final HashMap<Marketplace, String> MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP = new HashMap<>();

    /**
     * Same five marketplaces as the identity service table, with the same null result for the
     * others.
     */
    private static final HashMap<Marketplace, String> SOPRANOS_SERVICE_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> EARLY_USE_NOTIFICAION_FTU_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<String, String> EARLY_USE_NOTIFICAION_FTU_MUSICTERRITORY_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<Marketplace, String> EARLY_USE_NOTIFICAION_ATC_ENDPOINT_MAP = new HashMap<>();

    private static final HashMap<String, String> EARLY_USE_NOTIFICAION_ATC_MUSICTERRITORY_ENDPOINT_MAP = new HashMap<>();

    static {
        // The class initializer fills every table once, when the class is first loaded, so any
        // lookup made through an instance already sees complete tables; no code below writes to
        // them.
        DOMAIN_MAP.put(Marketplace.USA.getObfuscatedId(), "amazon.com");
        DOMAIN_MAP.put(Marketplace.UK.getObfuscatedId(), "amazon.co.uk");
        DOMAIN_MAP.put(Marketplace.GERMANY.getObfuscatedId(), "amazon.de");
        DOMAIN_MAP.put(Marketplace.FRANCE.getObfuscatedId(), "amazon.fr");
        DOMAIN_MAP.put(Marketplace.ITALY.getObfuscatedId(), "amazon.it");
        DOMAIN_MAP.put(Marketplace.SPAIN.getObfuscatedId(), "amazon.es");
        DOMAIN_MAP.put(Marketplace.JAPAN.getObfuscatedId(), "amazon.co.jp");
        // The rest-of-world marketplaces fall back to the US domain in this table even though
        // other tables route ROE_EU and ROW_FE to European or Far East hosts.
        DOMAIN_MAP.put(Marketplace.ROW_NA.getObfuscatedId(), "amazon.com");
        DOMAIN_MAP.put(Marketplace.ROE_EU.getObfuscatedId(), "amazon.com");
        DOMAIN_MAP.put(Marketplace.ROW_FE.getObfuscatedId(), "amazon.com");

        // Territory keys are MusicTerritory.value strings; the territory getters pass the result
        // of AccountDetailUtil.getMusicTerritoryOfResidence straight in as the key, so both must
        // use the same strings.
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.INDIA.value, "amazon.in");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.CANADA.value, "amazon.ca");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.AUSTRALIA.value, "amazon.com.au");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.NEW_ZEALAND.value, "amazon.com.au");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.US.value, "amazon.com");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.UK.value, "amazon.co.uk");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.GERMANY.value, "amazon.de");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.FRANCE.value, "amazon.fr");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.ITALY.value, "amazon.it");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.SPAIN.value, "amazon.es");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.JAPAN.value, "amazon.co.jp");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.MEXICO.value, "amazon.com.mx");
        DOMAIN_TERRITORY_MAP.put(MusicTerritory.BRAZIL.value, "amazon.com.br");

        // Paths carry a region segment: USA and ROW_NA use NA; UK, Germany, France, Italy, Spain
        // and ROE_EU use EU; Japan and ROW_FE use FE. The station, play queue, resov2, identity
        // and soprano tables repeat this grouping.
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.USA, "https://music.amazon.com:443/NA/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.UK, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.GERMANY, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.FRANCE, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.ITALY, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.SPAIN, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.JAPAN, "https://music.amazon.com:443/FE/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/NA/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/EU/api/cirrus/");
        CLOUDPLAYER_ENDPOint_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/FE/api/cirrus/");

        // Hosts here are per country, and each rest-of-world marketplace borrows the host of its
        // region's country: NA uses the US host, EU the UK host and FE the Japan host.
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.USA, "https://www.amazon.com:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.UK, "https://www.amazon.co.uk:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://www.amazon.de:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.ITALY, "https://www.amazon.it:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://www.amazon.es:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://www.amazon.com:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://www.amazon.co.uk:443/clientbuddy/");
        CLIENTBUDDY_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://www.amazon.co.jp:443/clientbuddy/");

        // Country marketplaces get their own store root, while the three rest-of-world
        // marketplaces point at the global music host instead.
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.USA, "https://www.amazon.com:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.UK, "https://www.amazon.co.uk:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://www.amazon.de:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.ITALY, "https://www.amazon.it:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://www.amazon.es:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp:443/");
        // These three rest-of-world entries are what getWebviewEndpoint returns when neither
        // territory table matches for an account in those marketplaces.
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/");
        WEBVIEW_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/");

        // Music roots per marketplace; getMusicEndpoint reads this table and falls back to the
        // global music root for marketplaces not listed, such as NONE.
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.co.uk:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://music.amazon.de:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://music.amazon.fr:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.ITALY, "https://music.amazon.it:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://music.amazon.es:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://music.amazon.co.jp:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/");
        WEBVIEW_MUSIC_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/");

        // Prime-only webview roots for six territories; India is the one territory here with no
        // entry in the localized table.
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.CANADA.value, "https://www.amazon.ca:443/");
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.INDIA.value, "https://www.amazon.in:443/");
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.MEXICO.value, "https://music.amazon.com.mx:443/");
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.AUSTRALIA.value, "https://music.amazon.com.au:443/");
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.NEW_ZEALAND.value, "https://music.amazon.com.au:443/");
        WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.put(MusicTerritory.BRAZIL.value, "https://music.amazon.com.br:443/");

        // Music roots for the same six territories; any other territory makes
        // getApexRowMusicEndpoint return the global root.
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.CANADA.value, "https://music.amazon.ca:443/");
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.INDIA.value, "https://music.amazon.in:443/");
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.AUSTRALIA.value, "https://music.amazon.com.au:443/");
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.NEW_ZEALAND.value, "https://music.amazon.com.au:443/");
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.MEXICO.value, "https://music.amazon.com.mx:443/");
        WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.put(MusicTerritory.BRAZIL.value, "https://music.amazon.com.br:443/");

        // Localized store roots for five territories, consulted only after the prime-only table
        // has missed.
        WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.put(MusicTerritory.AUSTRALIA.value, "https://www.amazon.com.au:443/");
        WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.put(MusicTerritory.NEW_ZEALAND.value, "https://www.amazon.com.au:443/");
        WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.put(MusicTerritory.CANADA.value, "https://www.amazon.ca:443/");
        WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.put(MusicTerritory.MEXICO.value, "https://www.amazon.com.mx:443/");
        WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.put(MusicTerritory.BRAZIL.value, "https://www.amazon.com.br:443/");

        // Store roots follow the same country and region pattern as the client buddy table,
        // without its path suffix.
        STORE_ENDPOINT_MAP.put(Marketplace.USA, "https://www.amazon.com:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.UK, "https://www.amazon.co.uk:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://www.amazon.de:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.ITALY, "https://www.amazon.it:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://www.amazon.es:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://www.amazon.com:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://www.amazon.co.uk:443/");
        STORE_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://www.amazon.co.jp:443/");

        // Station roots use the non-voice-enabled play queue path, while MPQS_ENDPOINT_MAP below
        // uses the voice-enabled one.
        STATION_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com:443/NA/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.ITALY, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://music.amazon.com:443/FE/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/NA/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/EU/api/mpqs/nonvoiceenabled/");
        STATION_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/FE/api/mpqs/nonvoiceenabled/");

        // Values are bare host names with no scheme, port or trailing slash, so getLyricsEndpoint
        // returns a host rather than a full URL; regions map to the com, eu and co.jp host
        // variants.
        LYRICS_ENDPOINT_MAP.put(Marketplace.USA, "music-xray-service.amazon.com");
        LYRICS_ENDPOINT_MAP.put(Marketplace.UK, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.GERMANY, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.FRANCE, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.ITALY, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.SPAIN, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.JAPAN, "music-xray-service.amazon.co.jp");
        LYRICS_ENDPOINT_MAP.put(Marketplace.ROW_NA, "music-xray-service.amazon.com");
        LYRICS_ENDPOINT_MAP.put(Marketplace.ROE_EU, "music-xray-service.amazon.eu");
        LYRICS_ENDPOINT_MAP.put(Marketplace.ROW_FE, "music-xray-service.amazon.co.jp");

        // All European marketplaces, ROE_EU included, share the UK host; NA and FE follow the US
        // and Japan hosts.
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.USA, "https://digprjsurvey.amazon.com/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.UK, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.ITALY, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://digprjsurvey.amazon.co.jp/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://digprjsurvey.amazon.com/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://digprjsurvey.amazon.co.uk/");
        CANTILEVER_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://digprjsurvey.amazon.co.jp/");

        // Play queue roots leave out the explicit 443 port that most other tables include, and use
        // the voice-enabled path.
        MPQS_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com/NA/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://music.amazon.com/FE/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.ITALY, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com/NA/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com/EU/api/mpqs/voiceenabled/");
        MPQS_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com/FE/api/mpqs/voiceenabled/");

        // Same layout as MPQS_ENDPOINT_MAP with an extra v2 segment before voiceenabled.
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com/NA/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://music.amazon.com/FE/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.ITALY, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com/NA/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com/EU/api/mpqs/v2/voiceenabled/");
        MPQS_V2_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com/FE/api/mpqs/v2/voiceenabled/");

        // Regional voice hosts without a trailing slash, so a caller appending a path needs its
        // own leading slash.
        AVS_ENDPOINT_MAP.put(Marketplace.USA, "https://avs.na.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.UK, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.ITALY, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://avs.fe.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://avs.na.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://avs.eu.amazonalexa.com");
        AVS_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://avs.fe.amazonalexa.com");


        // Country marketplaces get the plain store root, while rest-of-world marketplaces get the
        // music host with a region segment and a BMWV path.
        BMWV_ENDPOINT_MAP.put(Marketplace.USA, "https://www.amazon.com:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.UK, "https://www.amazon.co.uk:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://www.amazon.de:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.ITALY, "https://www.amazon.it:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://www.amazon.es:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp:443/");
        BMWV_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/NA/BMWV/");
        BMWV_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/EU/BMWV/");
        BMWV_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/FE/BMWV/");

        // Account pages on per-country music hosts; the rest-of-world marketplaces instead add
        // their region segment on the global music host.
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.USA, "https://music.amazon.com/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.UK, "https://music.amazon.co.uk/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.GERMANY, "https://music.amazon.de/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.FRANCE, "https://music.amazon.fr/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.ITALY, "https://music.amazon.it/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.SPAIN, "https://music.amazon.es/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.JAPAN, "https://music.amazon.co.jp/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com/NA/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com/EU/account/manage");
        ACCOUNT_WEBVIEW_MARKETPLACE_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com/FE/account/manage");

        // Territory pages, preferred by getAccountWebViewEndpoint, for the same six territories as
        // the prime-only webview table.
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.INDIA.value, "https://music.amazon.in/account/manage");
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.CANADA.value, "https://music.amazon.ca/account/manage");
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.AUSTRALIA.value, "https://music.amazon.com.au/account/manage");
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.NEW_ZEALAND.value, "https://music.amazon.com.au/account/manage");
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.MEXICO.value, "https://music.amazon.com.mx/account/manage");
        ACCOUNT_WEBVIEW_TERRITORY_MAP.put(MusicTerritory.BRAZIL.value, "https://music.amazon.com.br/account/manage");

        // Keys are listed in a different order from other tables, but every one of the ten
        // marketplaces is present; only a marketplace outside them, such as NONE, reaches the
        // exception path.
        RESOV2_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com/NA/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.ITALY, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://music.amazon.com/FE/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com/NA/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com/EU/api/msos/");
        RESOV2_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com/FE/api/msos/");

        // Avatar roots end with a slash; ROW_FE points at the Australian host here, while in most
        // other tables ROW_FE follows Japan.
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.USA, "https://www.amazon.com/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.UK, "https://www.amazon.co.uk/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.GERMANY, "https://www.amazon.de/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.ITALY, "https://www.amazon.it/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.SPAIN, "https://www.amazon.es/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.ROW_NA, "https://www.amazon.com/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.ROE_EU, "https://www.amazon.co.uk/avatar/default/");
        PROFILE_AVATAR_SERVICE_MAP.put(Marketplace.ROW_FE, "https://www.amazon.com.au/avatar/default/");

        // Territory avatar roots without a trailing slash; Australia and New Zealand share one
        // host.
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.INDIA.value, "https://www.amazon.in/avatar/default");
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.CANADA.value, "https://www.amazon.ca/avatar/default");
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.AUSTRALIA.value, "https://www.amazon.com.au/avatar/default");
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.NEW_ZEALAND.value, "https://www.amazon.com.au/avatar/default");
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.MEXICO.value, "https://www.amazon.com.mx/avatar/default");
        PROFILE_AVATAR_SERVICE_TERRITORY_MAP.put(MusicTerritory.BRAZIL.value, "https://www.amazon.com.br/avatar/default");

        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.USA, "https://music.amazon.com/NA/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.UK, "https://music.amazon.com/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.GERMANY, "https://music.amazon.de/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.FRANCE, "https://music.amazon.fr/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.ITALY, "https://music.amazon.it/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.SPAIN, "https://music.amazon.es/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.JAPAN, "https://music.amazon.co.jp/FE/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com/NA/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com/EU/api/mps/");
        MUSIC_PROFILE_SERVICE_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com/FE/api/mps/");

        AD_PREFS_ENDPOINT_MAP.put(Marketplace.USA, "amazon.com/adprefs");
        AD_PREFS_ENDPOINT_MAP.put(Marketplace.UK, "amazon.co.uk/adprefs");
        AD_PREFS_ENDPOINT_MAP.put(Marketplace.GERMANY, "amazon.de/werbeeinstellungen");
        AD_PREFS_ENDPOINT_MAP.put(Marketplace.FRANCE, "amazon.fr/PreferencesPublicites");
        AD_PREFS_ENDPOINT_MAP.put(Marketplace.ITALY, "amazon.it/anpref");
        AD_PREFS_ENDPOINT_MAP.put(Marketplace.SPAIN, "amazon.es/PreferenciasdePublicidad");

        CUSTOMER_LOOKUP_RESULTS_ENDPOINT_MAP.put(Marketplace.USA, "https://am4mso2bjk.execute-api.us-west-2.amazonaws.com/live/results");

        CUSTOMER_LOOKUP_SUGGESTIONS_ENDPOINT_MAP.put(Marketplace.USA, "https://am4mso2bjk.execute-api.us-west-2.amazonaws.com/live/suggestions");

        // The NA and ROW_NA hosts carry no region label, while EU and FE use labelled hosts; NONE
        // is routed to the unlabelled host.
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.USA, "https://api.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.UK, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://api.fe.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.ITALY, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://api.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://api.fe.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://api.eu.amazonalexa.com");
        ALEXA_HINT_SERVICE_ENDPOINT_MAP.put(Marketplace.NONE, "https://api.amazonalexa.com");

        // All pages share one help path and differ only by host; NONE maps to the US page, and the
        // rest-of-world marketplaces are absent and get null.
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.USA, "https://www.amazon.com/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.UK, "https://www.amazon.co.uk/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.GERMANY, "https://www.amazon.de/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.FRANCE, "https://www.amazon.fr/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.SPAIN, "https://www.amazon.es/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.ITALY, "https://www.amazon.it/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");
        LIBRARY_HELP_ENDPOINT_MAP.put(Marketplace.NONE, "https://www.amazon.com/gp/help/customer/display.html?ie=UTF8&nodeId=201650670&pop-up=1");

        // Only Japan has an Alexa help page.
        ALEXA_HELP_ENDPOINT_MAP.put(Marketplace.JAPAN, "https://www.amazon.co.jp/b?ie=UTF8&node=5503743051");

        // Region-pathed identity service roots for the five marketplaces listed; see the field
        // comment for the others.
        MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com:443/NA/api/mis/");
        MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com:443/EU/api/mis/");
        MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/EU/api/mis/");
        MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/FE/api/mis/");
        MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/NA/api/mis/");

        SOPRANOS_SERVICE_ENDPOINT_MAP.put(Marketplace.USA, "https://music.amazon.com:443/NA/api/soprano/");
        SOPRANOS_SERVICE_ENDPOINT_MAP.put(Marketplace.UK, "https://music.amazon.com:443/EU/api/soprano/");
        SOPRANOS_SERVICE_ENDPOINT_MAP.put(Marketplace.ROE_EU, "https://music.amazon.com:443/EU/api/soprano/");
        SOPRANOS_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_FE, "https://music.amazon.com:443/FE/api/soprano/");
        SOPRANOS_SERVICE_ENDPOINT_MAP.put(Marketplace.ROW_NA, "https://music.amazon.com:443/NA/api/soprano/");
    }

    /**
     * Creates the instance the first time it finds the field null and returns the stored object on
     * every later call.
     */
    public static EndpointsProvider get() {
        if (mEndpoints == null) {
            mEndpoints = new EndpointsProvider();
        }
        return mEndpoints;
    }

    /**
     * Private, so instances come only through get(); it builds the two helper objects, while the
     * static tables are already filled by class initialization.
     */
    private EndpointsProvider() {
        mComponentEndpointProvider = new EndpointProvider();
        feedEndpointFactory = new FeedEndpointFactory();
    }

    /**
     * Builds the union of both domain tables through a HashSet, so a domain mapped from several
     * keys is listed once; for example, the US domain is reached from USA, three rest-of-world
     * marketplaces and the US territory but appears a single time. The list order follows the
     * set's iteration order, which HashMap-backed sets leave unspecified.
     */
    public List<String> getSupportedDomains() {
        Set<String> resultSet = new HashSet<>();
        resultSet.addAll(DOMAIN_TERRITORY_MAP.values());
        resultSet.addAll(DOMAIN_MAP.values());
        // The list is presized to the deduplicated count and filled from the set in one call.
        final List<String> resultList = new ArrayList<>(resultSet.size());
        resultList.addAll(resultSet);
        return resultList;
    }

    /**
     * Returns the domain ("amazon.com" or "amazon.co.uk" etc) based on the home territory. The
     * music territory of residence is preferred over the home marketplace, as the marketplace is
     * coarser in nature. For example, even if the music account belongs to the Australian territory,
     * the home marketplace might show the US marketplace, which would cause the incorrect domain
     * to be used ("amazon.com" instead of "amazon.com.au").
     */
    public String getDomain() {
        // A territory absent from the territory table, or a null territory, makes this lookup
        // return null and sends control to the marketplace fallback below.
        final String domain = getDomainForMusicTerritory(AccountDetailUtil.getMusicTerritoryOfResidence());
        if (domain != null) {
            return domain;
        }
        // DOMAIN_MAP is keyed by the marketplace's string id, so the marketplace is converted
        // before lookup; a marketplace with no entry, such as NONE, gives null, which
        // getMusicDomain replaces with the default domain.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return DOMAIN_MAP.get(homeMarketPlace.getObfuscatedId());
    }

    /**
     * Plain territory lookup with no fallback; it returns null for territories outside the table.
     */
    public String getDomainForMusicTerritory(final String musicTerritory) {
        return DOMAIN_TERRITORY_MAP.get(musicTerritory);
    }

    /**
     * Returns the default domain ("amazon.com") to use if there's no local marketplace preference.
     */
    public String getDefaultDomain() {
        // Reads the USA entry of DOMAIN_MAP, so it changes only if that entry does.
        return DOMAIN_MAP.get(Marketplace.USA.getObfuscatedId());
    }

    /**
     * This gets the locale-specific music domain (ie. "music.amazon.co.uk") which should be
     * used for accessing Cloud Player services. It is treated as a root and additional
     * API-specific routes (ie. "NA/api/cirrus") should be appended when making requests.
     */
    public String getMusicDomain() {
        // Resolves the domain through the same territory-then-marketplace order that getDomain
        // applies.
        String domain = getDomain();

        // Covers the case where neither table matches, so the prefix below is never joined to
        // null.
        if (domain == null) {
            domain = getDefaultDomain();
        }

        // The result is a bare host with no scheme or trailing slash, lowercased; for example, a
        // resolved domain of X.Y becomes music.x.y. The early-use deeplink getters append their
        // paths to this value.
        return ("music." + domain).toLowerCase();
    }

    /**
     * Returns the URL for the Cirrus endpoint for the current home marketplace.
     */
    public URL getCirrusEndpoint() throws Exception {
        // Like the other delegating getters, it wraps the home marketplace in an
        // EndpointURLRequest and lets the component provider choose the URL; anything that
        // provider throws passes out through the broad throws clause.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getCirrusEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Playlist endpoint for the current home marketplace.
     */
    public URL getPlaylistEndpoint() throws Exception {
        // Same request-and-delegate pattern as getCirrusEndpoint, but for the playlist endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getPlaylistEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Muse endpoint for the current home marketplace.
     */
    public URL getMuseEndpoint() throws Exception {
        // Same request-and-delegate pattern, for the Muse endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getMuseEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the MuseBrush endpoint for the current home marketplace.
     */
    public URL getMuseBrushEndpoint() throws Exception {
        // Same request-and-delegate pattern, for the MuseBrush endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getMuseBrushEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Stratus endpoint for the current home marketplace.
     */
    public URL getStratusEndpoint() throws Exception {
        // Same pattern, for the Stratus endpoint; getDefaultStratusEndpoint below differs only in
        // the marketplace it passes.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getStratusEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Music Identity Service endpoint for the current home marketplace.
     */
    public URL getMusicIdentityServiceEndpoint() throws Exception {
        // Direct table lookup instead of delegation; a marketplace outside the five-entry table
        // gives the URL constructor null, and it throws.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(MUSIC_IDENTITY_SERVICE_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the Sopranos Service endpoint for the current home marketplace.
     */
    public URL getSopranosServiceEndpoint() throws Exception {
        // Same direct lookup against the soprano table, with the same failure for marketplaces it
        // does not list.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(SOPRANOS_SERVICE_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the Stratus endpoint for the US Marketplace.
     */
    public URL getDefaultStratusEndpoint() throws Exception {
        // Ignores the account entirely and always builds the request for the USA marketplace.
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(Marketplace.USA).build();
        return mComponentEndpointProvider.getStratusEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the DMLS endpoint for the current home marketplace.
     */
    public URL getDMLSEndpoint() throws Exception {
        // Same request-and-delegate pattern, for the DMLS endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getDMLSEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Tenzing endpoint for the current home marketplace.
     */
    public URL getTenzingEndpoint() throws Exception {
        // Delegates to the provider's text search method, so the Tenzing name here maps to text
        // search specifically.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getTenzingTextSearchEndpoint(endpointURLRequest);
    }

    /**
     * Returns the URL for the Tenzing Suggestion endpoint for the current home marketplace.
     */
    public URL getTenzingSuggestionEndpoint() throws Exception {
        // Delegates to the provider's suggest method with a request for the home marketplace.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getTenzingSuggestEndpoint(endpointURLRequest);
    }

    /**
     * Get tenzing url for instant search for home marketplace.
     */
    public URL getTenzingInstantSearchEndpoint() throws Exception {
        // Delegates to the provider's instant search method with a request for the home
        // marketplace.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getTenzingInstantSearchEndpoint(endpointURLRequest);
    }

    /**
     * Get nautilus url for home marketplace.
     */
    public URL getNautilusEndpoint() throws Exception {
        // Same request-and-delegate pattern, for the Nautilus endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest endpointURLRequest =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getNautilusEndpoint(endpointURLRequest);
    }

    /**
     * Returns IAMEndpoint based on the Marketplace
     */
    public URL getIAMEndpointUrl() throws Exception {
        // Same request-and-delegate pattern, for the IAM endpoint.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final EndpointURLRequest request =
                new EndpointURLRequest.Builder(homeMarketPlace).build();
        return mComponentEndpointProvider.getIAMEndpoint(request);
    }

    /**
     * Returns the URL for the Cloudplayer endpoint for the current home marketplace.
     */
    public URL getCloudplayerEndpoint() throws Exception {
        // Reads the region-pathed cloud player table; a marketplace not in it, such as NONE, makes
        // the URL constructor throw.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(CLOUDPLAYER_ENDPOint_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the Clientbuddy endpoint for the current home marketplace.
     */
    public URL getClientbuddyEndpoint() throws MalformedURLException {
        // Only MalformedURLException is declared because this is a plain table lookup; a
        // marketplace with no entry makes the constructor throw it.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(CLIENTBUDDY_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the ResoV2 endpoint for the current home marketplace
     */
    public URL getRESOV2Endpoint() throws UnsupportedMarketplaceException, MalformedURLException {
        // Unlike the other table getters, a miss is checked before any URL is built, so the caller
        // gets an exception naming the marketplace's id.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        final String endpoint = RESOV2_ENDPOINT_MAP.get(homeMarketPlace);
        if (endpoint != null) {
            return new URL(endpoint);
        } else {
            throw new UnsupportedMarketplaceException(String
                    .format("Marketplace: %s not supported.", homeMarketPlace.getId()));
        }
    }

    /**
     * Returns the URL for Music HD learn more page which is dependent on marketplace.
     */
    public URL getKatanaLearnMoreEndpoint()
            throws UnsupportedMarketplaceException, MalformedURLException {
        // The marketplace or territory choice is made inside ConfigurableURLs; this method only
        // turns a null value into UnsupportedMarketplaceException.
        final URL url = ConfigurableURLs.MUSIC_HD_LEARN_MORE_URL.getValue();
        if (url != null) {
            return url;
        } else {
            throw new UnsupportedMarketplaceException(
                    "Current marketplace/music territory has no URL endpoint");
        }
    }

    /**
     * Returns the URL for PFM learn more page which is dependent on Marketplace.
     */
    public URL getIvyLearnMoreEndpoint()
            throws UnsupportedMarketplaceException {
        // Same null-to-exception conversion as getKatanaLearnMoreEndpoint, applied to the IVY
        // learn-more value.
        final URL url = ConfigurableURLs.IVY_LEARN_MORE_URL.getValue();
        if (url != null) {
            return url;
        } else {
            throw new UnsupportedMarketplaceException(
                    "Current marketplace/music territory has no URL endpoint");
        }
    }

    /**
     * Returns the necessary configurable URL
     * @param urlEnum the enum corresponding to the specific configurable URL to be retrieved
     * @return URL for the respective ConfigurableURL Enum
     */
    public URL getConfigurableURLEndPoint(ConfigurableURLs urlEnum)
            throws UnsupportedMarketplaceException {
        // Works for any ConfigurableURLs member, returning its current value or failing when that
        // value is null.
        URL url = urlEnum.getValue();
        // The home marketplace is used only in the exception message, yet it is read before the
        // null check, so it is fetched on the success path too.
        Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        if (url != null) {
            return url;
        } else {
            throw new UnsupportedMarketplaceException(String
                    .format("Marketplace: %s not supported for %s url.", homeMarketPlace.getId(),
                            urlEnum.name()));
        }
    }

    /**
     * Returns the URL for the Webview endpoint for the current home marketplace.
     */
    public URL getWebviewEndpoint() throws MalformedURLException {
        // Resolution order is the prime-only territory table, then the localized territory table,
        // then the marketplace table. For example, an India territory is answered by the first
        // table, while a US territory is in neither territory table and falls through to the home
        // marketplace.
        String endpointURL = getWebviewRowPrimeOnlyEndpoint();
        if (endpointURL == null) {
            endpointURL = getWebviewRowLocalizedEndpoint();
        }
        // Reached only when both territory lookups returned null.
        if (endpointURL == null) {
            final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
            endpointURL = WEBVIEW_ENDPOINT_MAP.get(homeMarketPlace);
        }
        // If no table matched, endpointURL is still null here and the URL constructor fails.
        try {
            return new URL(endpointURL);
        } catch (MalformedURLException e) {
            Log.error(TAG, "The url passed to java.net.URL is invalid. Url was: %s ", endpointURL);
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the raw string, or null for any territory outside the six listed, which
     * getWebviewEndpoint treats as its cue to try the next table.
     */
    public String getWebviewRowPrimeOnlyEndpoint() {
        final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        return WEBVIEW_ROW_PRIME_ONLY_ENDPOINT_MAP.get(musicTerritoryOfResidence);
    }

    /**
     * Also returns null on a miss; India and non-rest-of-world territories have no entry here.
     */
    public String getWebviewRowLocalizedEndpoint() {
        final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        return WEBVIEW_ROW_LOCALIZED_ENDPOINT_MAP.get(musicTerritoryOfResidence);
    }

    /**
     * Never returns null: a territory not in the table, such as the US territory, gets the fixed
     * global music root.
     */
    public String getApexRowMusicEndpoint() {
        final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        return WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.containsKey(musicTerritoryOfResidence)
                ? WEBVIEW_ROW_MUSIC_ENDPOINT_MAP.get(musicTerritoryOfResidence)
                : "https://music.amazon.com:443/";
    }

    public String getMusicEndpoint() {
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        // containsKey guards the get, so a marketplace outside the table, for example NONE, gets
        // the global music root instead of null.
        return WEBVIEW_MUSIC_ENDPOINT_MAP.containsKey(homeMarketPlace)
                ? WEBVIEW_MUSIC_ENDPOINT_MAP.get(homeMarketPlace)
                : "https://music.amazon.com:443/";
    }

    /**
     * Returns the URL for the Store endpoint for the current home marketplace.
     */
    public URL getStoreEndpoint() throws MalformedURLException {
        // A missing marketplace entry makes the URL constructor throw, as with the other direct
        // table getters.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(STORE_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the Station endpoint for the current home marketplace.
     */
    public URL getStationEndpoint() throws MalformedURLException {
        // Returns the non-voice-enabled play queue root for the marketplace's region.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(STATION_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the URL for the Lyrics Enpoint for the current home marketplace.
     */
    public String getLyricsEndpoint() {
        // Returns the bare host from the lyrics table, or null for a marketplace it does not list.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return LYRICS_ENDPOINT_MAP.get(homeMarketPlace);
    }

    /**
     * Returns the URL for the Cantilever Endpoint for the current home market place.
     */
    public String getCantileverEndpoint() {
        // Returns the string root as stored, trailing slash included, or null when the marketplace
        // has no entry.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return CANTILEVER_ENDPOINT_MAP.get(homeMarketPlace);
    }

    /**
     * Returns the url for MusicPlayqueueService
     */
    public URL getMusicPlayqueueServiceUrl() throws MalformedURLException {
        // Voice-enabled play queue root; a marketplace absent from the table makes the constructor
        // throw.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(MPQS_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Returns the url for MusicPlayqueueService V2
     */
    public URL getMusicPlayqueueServiceV2Url() throws MalformedURLException {
        // Same lookup as getMusicPlayqueueServiceUrl, against the v2 table.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(MPQS_V2_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Builds a URL from the regional voice host, which has no trailing slash.
     */
    public URL getAlexaVoiceServiceUrl() throws MalformedURLException {
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(AVS_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Country marketplaces get a store root and rest-of-world marketplaces a region-pathed music
     * URL, both coming from the same table lookup.
     */
    public URL getBMWVEndpoint() throws MalformedURLException {
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return new URL(BMWV_ENDPOINT_MAP.get(homeMarketPlace));
    }

    /**
     * Retrieves the account webview endpoint, preferring the music territory of residence
     * over the home marketplace.
     * */
    public String getAccountWebViewEndpoint() {
        String endpoint = null;
        final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        // For example, a Mexico territory returns its territory page here, while a UK territory
        // has no entry and falls through to the marketplace table.
        endpoint = ACCOUNT_WEBVIEW_TERRITORY_MAP.get(musicTerritoryOfResidence);
        if (endpoint != null) {
            return endpoint;
        }

        // Reached only on a territory miss; the result is null for a marketplace outside the
        // table, such as NONE.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return ACCOUNT_WEBVIEW_MARKETPLACE_MAP.get(homeMarketPlace);
    }

    /**
     * Retrieves the profile avatar endpoint, preferring the music territory of residence
     * over the home marketplace.
     * */
    public String getProfileAvatarServiceEndpoint() {
        String endpoint = null;
        final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        // Territory answers end without a trailing slash and marketplace answers with one, so the
        // returned string's ending depends on which table matched.
        endpoint = PROFILE_AVATAR_SERVICE_TERRITORY_MAP.get(musicTerritoryOfResidence);
        if (endpoint != null) {
            return endpoint;
        }

        // Fallback when the territory is absent; ROW_FE accounts get the Australian avatar root
        // here.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return PROFILE_AVATAR_SERVICE_MAP.get(homeMarketPlace);
    }

    /***
     * Retrieve the appropriate endpoint for activity feed
     * The endpoint is dependent on user's marketPlace
     *
     * @return The activity feed api endpoint
     */
    public String getActivityFeedApiEndpoint() {
        // Endpoint selection is left entirely to FeedEndpointFactory, which receives the home
        // marketplace.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return feedEndpointFactory.getCurrentEndpoint(homeMarketPlace);
    }

    /***
     * Retrieve the appropriate endpoint for customer lookup results.
     * The endpoint is dependent on user's marketPlace
     *
     * @return the endpoint for customer lookup results
     */
    public String getCustomerLookupResultsApiEndpoint() {
        // Returns null for every home marketplace except USA, since only USA has an entry.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return CUSTOMER_LOOKUP_RESULTS_ENDPOINT_MAP.get(homeMarketPlace);
    }

    /***
     * Retrieve the appropriate endpoint for customer lookup suggestions.
     * The endpoint is dependent on user's marketPlace
     *
     * @return the endpoint for customer lookup suggestions
     */
    public String getCustomerLookupSuggestionsApiEndpoint() {
        // Same single-entry table behaviour as the results getter: USA or null.
        final Marketplace homeMarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return CUSTOMER_LOOKUP_SUGGESTIONS_ENDPOINT_MAP.get(homeMarketPlace);
    }

    /**
     * Get cloud-queue auth url from config, if config does not contain this item, use default String
     * @return cloud-queue auth url
     */
    public String getCloudQueueAuthApiEndpoint() {
        String cloudQueueAuthEndpoint = null;
        // The configuration comes from the platform locator and may be absent, in which case no
        // configured value is read.
        Configuration config = (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
        if (config != null) {
            cloudQueueAuthEndpoint = config.string("cloud_queue_auth_url");
        }
        // Covers both a missing configuration and a missing key: the error is logged and the
        // built-in production host is used.
        if (cloudQueueAuthEndpoint == null) {
            Log.error(TAG, "config cloud_queue_auth_url not found");
            cloudQueueAuthEndpoint = "https://iad.prod.auth.cloud-queue.music.amazon.dev";
        }

        // Only the gamma override changes the result. The production stage value inside the host
        // string is replaced by the override id, so the configured or default host is rewritten to
        // its gamma form; any other override id leaves the host unchanged.
        String currentOverrideId = Environment.CLOUD_QUEUE_AUTH.getCurrentOverrideId();
        if ((CloudQueueAuthEndpointURLFactory.STAGE.GAMMA.getValue()).equals(currentOverrideId)) {
            cloudQueueAuthEndpoint = cloudQueueAuthEndpoint
                    .replace(CloudQueueAuthEndpointURLFactory.STAGE.PROD.getValue(),
                            currentOverrideId);
        }
        return cloudQueueAuthEndpoint;
    }

    /***
     * Retrieve appropriate endpoint for help on library management.
     */
    public String getLibraryHelpEndPoint() {
        // Plain table lookup; rest-of-world marketplaces are absent and get null, while NONE gets
        // the US page.
        final Marketplace MarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return LIBRARY_HELP_ENDPOINT_MAP.get(MarketPlace);
    }

    /**
     * Retrieves the Alexa Hint Service endpoint
     */
    public String getAlexaHintServiceEndpoint() {
        // Returns null only for a marketplace outside the table, since NONE and all ten
        // marketplaces have entries.
        final Marketplace MarketPlace = AccountDetailUtil.get().getHomeMarketPlace();
        return ALEXA_HINT_SERVICE_ENDPOINT_MAP.get(MarketPlace);
    }

    /**
     * Retrieves the early use notification FTU deeplink endpoint
     */
    public String getEarlyUseNotificationFTUDeeplinkEndpoint() {
        // Built on getMusicDomain, so the result has no scheme: music host, tastes path and a ref
        // query parameter.
        return getMusicDomain() + "/tastes?ref=dm_early_use_ftu_push";
    }

    /**
     * Retrieves the early use notification ATC deeplink endpoint
     */
    public String getEarlyUseNotificationATCDeeplinkEndpoint() {
        // Same scheme-less music host, with only a ref query parameter appended directly after it.
        return getMusicDomain() + "?ref=dm_early_use_atc_push";
    }

    /**
     * Retrieves the endpoint for playlist import. Default to the default playlist import page
     * if the configuration is not available.
     */
    public String getPlaylistImportEndpoint() {
        // The built-in help page is used only when no configuration object is available.
        Configuration config = (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
        if (config == null) {
            return "https://www.amazon.com/gp/help/customer/display.html?nodeId=GSC84ZE725QPVRBU&view-type=content-only";
        }
        // When configuration exists its value is returned as is, with no fallback to the built-in
        // page applied on this path.
        return config.string("playlist_import_endpoint_url");
    }

    /**
     * Fixed global music root, independent of the account; the same string is the fallback in
     * getApexRowMusicEndpoint and getMusicEndpoint.
     */
    public String getRowMusicDomain() {
        return "https://music.amazon.com:443/";
    }
}
