package com.amazon.mp3.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Marketplace ids for devo and prod environments.
 */
public enum Market {
    /**
     * Arguments are the prod id, the devo id, the official domain, the primary country code and
     * the country codes this market serves.
     */
    US("ATVPDKIKX0DER", "ATVPDKIKX0DER", "Amazon.com", "US", new String[]{"US"}),
    UK("A1F83G8C2ARO7P", "A1F83G8C2ARO7P", "Amazon.co.uk", "UK", new String[]{"UK", "GB"}),
    GERMANY("A1PA6795UKMFR9", "A1PA6795UKMFR9", "Amazon.de", "DE", new String[]{"DE", "AT",
            "CH"}),
    FRANCE("A13V1IB3VIYZZH", "A13V1IB3VIYZZH", "Amazon.fr", "FR", new String[]{"FR"}),
    SPAIN("A1RKKUPIHCS9HS", "AJZF8LZ1EJVJN", "Amazon.es", "ES", new String[]{"ES"}),
    ITALY("APJ6JRA9NG5V4", "A3HOBANJMCMD83", "Amazon.it", "IT", new String[]{"IT"}),
    JAPAN("A1VC38T7YXB528", "A1VC38T7YXB528", "Amazon.co.jp", "JP", new String[]{"JP"}),
    CANADA("A2EUQ1WTGCTBG2", "A2EUQ1WTGCTBG2", "Amazon.ca", "CA", new String[]{"CA"}),
    CHINA("AAHKV2X7AFYLW", "AAHKV2X7AFYLW", "Amazon.cn", "CN", new String[]{"CN"}),
    BRAZIL("A2Q3Y263D00KWC", "A2Q3Y263D00KWC", "Amazon.com.br", "BR", new String[]{"BR"}),
    INDIA("A21TJRUUN4KGV", "A2XZLSVIQ0F4JT", "Amazon.in", "IN", new String[]{"IN"}),
    MEXICO("A1AM78C64UM0Y8", "A3P3J5A7D2ZVXI", "Amazon.com.mx", "MX", new String[]{"MX"}),
    AUSTRALIA("A39IBJ37TRP1C6", "A1RNPCQ4K8U27I", "Amazon.com.au", "AU", new String[]{"AU"}),
    NETHERLANDS("A1805IZSGTT6HS", "A1M3WC0SJ3A38T", "Amazon.nl", "NL", new String[]{"NL"});

    private static final String SUBDOMAIN_MUSIC = "music";
    private static final Market DEFAULT_MARKET = US;

    private static final Map<String, Market> OBFUSCATED_MARKET_TO_MARKET;
    private static final Map<String, Market> COUNTRY_TO_MARKET;

    static {
        final Market[] markets = values();
        // Capacities allow for the 0.75 load factor. With 14 markets, two ids each give (28 / 0.75
        // + 0.5) -> 37, and countries give (14 / 0.75 + 0.5) -> 19. The maps still resize if they
        // hold more.
        OBFUSCATED_MARKET_TO_MARKET = new HashMap<String, Market>(
                (int)((markets.length * 2) / 0.75f + 0.5f));
        COUNTRY_TO_MARKET = new HashMap<String, Market>(
                (int)(markets.length / 0.75f + 0.5f));

        for (Market m : markets) {
            // When prod and devo ids are equal, the same key is written twice with the same
            // market. If two markets shared an id, the later one in declaration order would win.
            OBFUSCATED_MARKET_TO_MARKET.put(m.mProdObfuscatedMarket, m);
            OBFUSCATED_MARKET_TO_MARKET.put(m.mDevoObfuscatedMarket, m);
            final String[] countries = m.mSupportedCountryCodes;
            final int len = countries.length;
            for (int idx = 0; idx < len; ++idx) {
                // Keys are upper-cased with Locale.ROOT, so lookups must upper-case the same way.
                // "GB" and "UK" both map to UK.
                COUNTRY_TO_MARKET.put(countries[idx].toUpperCase(Locale.ROOT), m);
            }
        }
    }

    private final String mProdObfuscatedMarket;
    private final String mDevoObfuscatedMarket;
    private final String mOfficialDomain;
    private final String mCountryCode;
    private final String[] mSupportedCountryCodes;

    private Market(final String prodObfuscatedMarket,
               final String devoObfuscatedMarket,
               final String officialDomain,
               final String country,
               final String[] supportedCountryCodes) {
        mProdObfuscatedMarket = prodObfuscatedMarket;
        mDevoObfuscatedMarket = devoObfuscatedMarket;
        mOfficialDomain = officialDomain;
        mCountryCode = country;
        mSupportedCountryCodes = supportedCountryCodes;
    }

    /**
     * @return the primary country code to use for this market.
     */
    public String getPrimaryCountryCode() {
        return mCountryCode;
    }

    /**
     * Get the marketplace id of this market for the prod environment.
     *
     * @return String the marketplace id for prod environment
     */
    public String getProdObfuscatedMarket() {
        return mProdObfuscatedMarket;
    }

    /**
     * Get an instance of the Market enum based on the supplied obfuscated market.
     *
     * @param obfuscatedMarket A marketplace id that is obfuscated.
     * @return The instance of Market with the given obfuscated market or the DEFAULT_MARKET if
     * it doesn't exist.
     */
    public static Market fromObfuscatedMarket(final String obfuscatedMarket) {
        // An unknown or null id falls back to US.
        final Market m = OBFUSCATED_MARKET_TO_MARKET.get(obfuscatedMarket);
        return m == null ? DEFAULT_MARKET : m;
    }
}
