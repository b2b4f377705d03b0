/*
 * Wraps one required artist name as a value compared by content.
 */
package com.amazon.digitalmusicxp.types

data class LibraryArtistSeed(
    val artistName: String,
)
