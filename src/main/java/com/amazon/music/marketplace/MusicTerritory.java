package com.amazon.music.marketplace;

import java.util.HashMap;
import java.util.Map;

/**
 * Music territories by their two-letter country code, as the account service reports them.
 */
public enum MusicTerritory {
    US("US"),
    /** The code is "GB", not the constant's name. */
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
    PERU("PE"),
    EGYPT("EG"),
    SAUDI_ARABIA("SA"),
    UAE("AE");

    private static final Map<String, MusicTerritory> territoryMap = new HashMap<>();

    public final String value;

    static {
        for (MusicTerritory territory : MusicTerritory.values()) {
            territoryMap.put(territory.value, territory);
        }
    }

    MusicTerritory(final String value) {
        this.value = value;
    }

    /**
     * @return the territory with this code, or null; the code is matched case-sensitively
     */
    public static MusicTerritory fromValue(final String value) {
        return territoryMap.get(value);
    }

    /**
     * @return true when the code equals the given one, ignoring case; false for null
     */
    public boolean equalsIgnoreCase(final String territory) {
        return this.value.equalsIgnoreCase(territory);
    }
}
