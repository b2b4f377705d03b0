package com.amazon.podcast.endpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum of all the music territories.
 */
public enum MusicTerritory {
    /**
     * Each constant holds a two-letter country code. The code can differ from the constant name:
     * UK uses "GB".
     */
    US("US"),
    UK("GB"),
    GERMANY("DE"),
    FRANCE("FR"),
    ITALY("IT"),
    SPAIN("ES"),
    IRELAND("IE"),
    JAPAN("JP"),
    AUSTRALIA("AU"),
    NEW_ZEALAND("NZ"),
    INDIA("IN"),
    CANADA("CA"),
    BRAZIL("BR"),
    MEXICO("MX"),
    COLOMBIA("CO"),
    CHILE("CL"),
    SAUDIARABIA("SA"),
    UAE("AE"),
    EGYPT("EG"),
    ARGENTINA("AR"),
    PERU("PE"),
    ECUADOR("EC"),
    COSTRICA("CR"),
    BOLIVIA("BO"),
    GUATEMALA("GT"),
    NICARAGUA("NI"),
    PARAGUAY("PY"),
    ELSALADOR("SV"),
    URUGUAY("UY"),
    PANAMA("PA"),
    DOMINICANREPUBLIC("DO"),
    HONDURAS("HN");

    /**
     * Keyed by the country code, not the constant name. It is filled once when the class loads.
     */
    private static final Map<String, MusicTerritory> territoryMap = new HashMap<>();

    static {
        for (MusicTerritory territory : MusicTerritory.values()) {
            territoryMap.put(territory.value, territory);
        }
    }

    /**
     * The value of a given enum.
     */
    public final String value;

    /**
     * Constructor.
     *
     * @param valueIn The initial value of the enum.
     */
    MusicTerritory(String valueIn) {
        this.value = valueIn;
    }

    /**
     * Lookup function based on the string value.
     *
     * @param valueIn The value of the enum to find
     * @return The actual enum.
     */
    public static MusicTerritory fromValue(String valueIn) {
        // The match is case-sensitive and uses the code only. fromValue("GB") returns UK, while
        // "gb" or "UK" return null.
        return territoryMap.get(valueIn);
    }

    /**
     * Compares the enum's value to the given string, ignoring case.
     *
     * @param anotherString The string to compare to.
     * @return Whether the string derived from the enum matches the string.
     */
    public boolean equalsIgnoreCase(String anotherString) {
        // This compares against the code, not the name. UK.equalsIgnoreCase("gb") is true, and
        // "uk" is false.
        return value.equalsIgnoreCase(anotherString);
    }
}
