package com.amazon.music.curate.provider;

/**
 * Kinds of music entities shown and reported by curate; metrics send the name.
 */
public enum EntityType {
    ALBUM,
    ARTIST,
    CATALOG_PLAYLIST,
    USER_PLAYLIST,
    STATION
}
