/*
 * Maps each supported music territory to its two-letter code, with lookups by exact code through a
 * map filled once at class load.
 */
package com.amazon.mp3.environment;

import java.util.HashMap;
import java.util.Map;

public enum MusicTerritory {
    US("US"),
    /**
     * The code differs from the constant's name, so UK is looked up as "GB", not "UK".
     */
    UK("GB"),
    GERMANY("DE"),
    FRANCE("FR"),
    ITALY("IT"),
    SPAIN("ES"),
    JAPAN("JP"),
    INDIA("IN"),
    CANADA("CA"),
    BRAZIL("BR"),
    IRELAND("IE"),
    MEXICO("MX"),
    AUSTRALIA("AU"),
    NEW_ZEALAND("NZ"),
    BELGIUM("BE"),
    NETHERLANDS("NL"),
    COLUMBIA("CO"),
    CHILE("CL"),
    COSTA_RICA("CR"),
    ARGENTINA("AR"),
    PERU("PE");

    private static final Map<String, MusicTerritory> territoryMap = new HashMap<String, MusicTerritory>();
    public final String value;

    static {
        for (MusicTerritory territory : MusicTerritory.values()) {
            territoryMap.put(territory.value, territory);
        }
    }

    MusicTerritory(String value) {
        this.value = value;
    }

    /**
     * Lookup is case-sensitive and returns null for unknown codes: "GB" gives UK and "gb" gives
     * null, while UK.equalsIgnoreCase("gb") is true.
     */
    public static MusicTerritory fromValue(String value) {
        return territoryMap.get(value);
    }

    public boolean equalsIgnoreCase(String territory) {
        return this.value.equalsIgnoreCase(territory);
    }
}
