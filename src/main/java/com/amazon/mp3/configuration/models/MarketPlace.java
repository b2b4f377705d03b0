/*
 * Value object for one marketplace, read by MarketPlaceMap to build its indexes; its fields are
 * set only in the constructor.
 */
package com.amazon.mp3.configuration.models;

public final class MarketPlace {

    private String mCountryCode;
    private String mId;
    private String mObfuscatedId;
    private String[] mLocales;

    public MarketPlace(String countryCode, String id, String obfuscatedId, String[] locales) {
        mCountryCode = countryCode;
        mId = id;
        mObfuscatedId = obfuscatedId;
        mLocales = locales;
    }

    public String countryCode() {
        return mCountryCode;
    }

    public String id() {
        return mId;
    }

    public String obfuscatedId() {
        return mObfuscatedId;
    }

    /**
     * Returns the array passed to the constructor, not a copy, so writes to it alter this
     * marketplace.
     */
    public String[] locales() {
        return mLocales;
    }
}
