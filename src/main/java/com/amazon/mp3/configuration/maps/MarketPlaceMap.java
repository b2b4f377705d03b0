package com.amazon.mp3.configuration.maps;

import com.amazon.mp3.configuration.models.MarketPlace;

public class MarketPlaceMap extends MultiKeyMap<String, String, MarketPlace> {

    public MarketPlaceMap() {
        super("countryCode", "id", "obfuscatedId", "locale");
    }

    public MarketPlace obfuscatedId(String obfuscatedId) {
        return get("obfuscatedId", obfuscatedId);
    }

    public MarketPlace put(MarketPlace obj) {
        put("countryCode", obj.countryCode(), obj);
        put("id", obj.id(), obj);
        put("obfuscatedId", obj.obfuscatedId(), obj);
        // Each locale maps to the same marketplace, and an entry with an equal value is replaced.
        put("locale", obj.locales(), obj);
        return null;
    }
}
