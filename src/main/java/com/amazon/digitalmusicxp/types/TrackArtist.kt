package com.amazon.digitalmusicxp.types

/**
 * Data class representing an artist within the payload.
 *
 * @property asin The asin of the artist.
 * @property contributorAsin The asin of the contributor.
 * @property name The name of the artist.
 * @property roles The roles of the artist.
 */
public data class TrackArtist(
    public val asin: String,
    private val contributorAsin: String? = null,
    public val name: String,
    private val roles: List<ArtistRole>,
)
