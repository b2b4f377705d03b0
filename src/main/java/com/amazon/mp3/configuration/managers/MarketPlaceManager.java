package com.amazon.mp3.configuration.managers;

import com.amazon.mp3.configuration.maps.MarketPlaceMap;
import com.amazon.mp3.configuration.models.MarketPlace;
import com.amazon.mp3.util.Log;

public class MarketPlaceManager {

    private static final String TAG = MarketPlaceManager.class.getSimpleName();
    private MarketPlaceMap mMarketPlaces;

    public static class UnknownMarketplaceException extends Exception {
    }

    /**
     * Holds the given map itself, so later additions to it are visible here.
     */
    public MarketPlaceManager(MarketPlaceMap marketPlaces) {
        mMarketPlaces = marketPlaces;
    }

    public MarketPlace obfuscatedId(String obfuscatedId) throws UnknownMarketplaceException {
        MarketPlace marketPlace = mMarketPlaces.obfuscatedId(obfuscatedId);
        if (marketPlace == null) {
            Log.error(TAG, "%s obfuscatedId not defined in the environment file.", obfuscatedId);
            throw new UnknownMarketplaceException();
        }
        return marketPlace;
    }
}
