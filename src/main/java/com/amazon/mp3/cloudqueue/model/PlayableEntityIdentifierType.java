package com.amazon.mp3.cloudqueue.model;

/**
 * What kind of id a {@link PlayableEntityIdentifier} holds.
 */
public enum PlayableEntityIdentifierType {
    /** A catalogue ASIN (track, album or playlist). */
    ASIN,
    /** A customer's playlist id. */
    PLAYLIST_ID,
    /** The key of a station. */
    STATION_KEY,
    /** The id of the entity a station is seeded from. */
    STATION_SEED_ID
}
