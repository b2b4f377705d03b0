package com.amazon.music.station;

/**
 * The content tier station requests ask for; value is what the request carries.
 */
public enum StationContentSelector {
    PRIME("PRIME"),
    MUSIC_SUBSCRIPTION("MUSIC_SUBSCRIPTION"),
    KATANA("KATANA"),
    SONIC_RUSH("SONIC_RUSH"),
    FREE("FREE");

    public final String value;

    StationContentSelector(final String value) {
        this.value = value;
    }
}
