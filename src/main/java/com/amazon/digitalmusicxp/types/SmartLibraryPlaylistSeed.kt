/*
 * Wraps an optional smart-playlist identifier, and its equality, hashing and text form all depend
 * only on that id.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.SmartLibraryPlaylistIdentifierEnum

/**
 * Class to pass the seed for smart playlists.
 */
public class SmartLibraryPlaylistSeed {
    private var id: SmartLibraryPlaylistIdentifierEnum? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SmartLibraryPlaylistSeed) {
            return false
        }
        return id == other.id
    }

    /**
     * A null id hashes to 0, so two seeds with null ids are equal and hash alike.
     */
    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String = "SmartLibraryPlaylistSeed(id=$id)"
}
