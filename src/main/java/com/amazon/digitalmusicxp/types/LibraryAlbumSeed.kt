/*
 * Holds an album name and artist name as one immutable value, compared by content.
 */
package com.amazon.digitalmusicxp.types

data class LibraryAlbumSeed(
    val albumName: String,
    val artistName: String,
)
