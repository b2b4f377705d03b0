package com.amazon.digitalmusicxp.types

/**
 * This type holds the role of the artist(Ex: composer, performer, conductor, etc.)
 * @property type type of artist role
 * @property sequenceNumber sequence number of the artist role
 */
data class ArtistRole(
    private val type: String,
    private val sequenceNumber: String
)
