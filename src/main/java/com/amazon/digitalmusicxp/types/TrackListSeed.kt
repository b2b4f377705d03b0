package com.amazon.digitalmusicxp.types

/**
 * Data class representing the track list.
 *
 * @property tracks The list of track references.
 */
public data class TrackListSeed(
    public val tracks: List<TrackReference>,
)
