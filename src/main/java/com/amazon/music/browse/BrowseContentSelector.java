package com.amazon.music.browse;

/**
 * The content tier browse requests ask for; value (also the string form) is what requests carry.
 */
public enum BrowseContentSelector {
    PRIME("PRIME"),
    MUSIC_SUBSCRIPTION("MUSIC_SUBSCRIPTION"),
    KATANA("KATANA"),
    SONIC_RUSH("SONIC_RUSH"),
    FREE("FREE"),
    ALL_STREAMABLE("ALL_STREAMABLE"),
    FULL_CATALOG("FULL_CATALOG");

    public final String value;

    BrowseContentSelector(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
