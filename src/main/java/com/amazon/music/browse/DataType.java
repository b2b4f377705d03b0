package com.amazon.music.browse;

/**
 * The kinds of items the browse service returns, under the names the service uses for them.
 */
public enum DataType {
    TRACK("track"),
    ALBUM("album"),
    PLAYLIST("playlist");

    private final String value;

    DataType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
