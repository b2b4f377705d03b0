package com.amazon.music.browse.artist;

/**
 * Orders of an artist's items, under the names the service uses for them.
 */
public enum SortBy {
    POPULARITY("popularity"),
    RELEASE_DATE("releaseDate");

    private final String value;

    SortBy(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
