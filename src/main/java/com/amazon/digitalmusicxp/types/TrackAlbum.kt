package com.amazon.digitalmusicxp.types

/**
 * Data class representing an album.
 *
 * @property artistName The name of the artist of the album.
 * @property artists The list of artists of the album.
 * @property asin The asin of the album.
 * @property name The name of the album.
 */
public data class TrackAlbum(
    private val artistName: String?,
    private val artists: List<TrackArtist>?,
    public val asin: String?,
    public val name: String,
)
