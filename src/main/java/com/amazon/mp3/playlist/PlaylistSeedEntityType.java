package com.amazon.mp3.playlist;

/**
 * The kind of entity an entity playlist is seeded from.
 */
public enum PlaylistSeedEntityType {
    ALBUM,
    ARTIST,
    GENRE,
    PLAYLIST,
    TRACK
}
