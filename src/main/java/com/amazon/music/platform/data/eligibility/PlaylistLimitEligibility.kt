/*
 * Holds a playlist's size and edit-limit figures as an Eligibility tagged PLAYLIST_LIMIT. The init
 * block copies the constructor arguments into read-only properties. Every argument has a default,
 * so an instance built with no arguments is unrestricted, with zero counts and null add/remove
 * counts. equals, hashCode and toString cover all five fields, like a data class.
 */
package com.amazon.music.platform.data.eligibility

class PlaylistLimitEligibility(
    isPlaylistRestricted: Boolean = false,
    numTracksInPlaylist: Int = 0,
    numTracksToAdd: Int? = null,
    numTracksToRemove: Int? = null,
    numChangesRemaining: Int = 0,
) : Eligibility {
    /**
     * Fixed discriminator string, computed by the getter rather than stored.
     */
    override val TYPE: String
        get() = "PLAYLIST_LIMIT"
    val isPlaylistRestricted: Boolean
    val numTracksInPlaylist: Int
    /**
     * Null means no count was supplied, and equals treats null and 0 as different.
     */
    val numTracksToAdd: Int?
    val numTracksToRemove: Int?
    val numChangesRemaining: Int

    companion object {
    }

    /**
     * The properties above have no initializers, so this block must assign each one.
     */
    init {
        this.isPlaylistRestricted = isPlaylistRestricted
        this.numTracksInPlaylist = numTracksInPlaylist
        this.numTracksToAdd = numTracksToAdd
        this.numTracksToRemove = numTracksToRemove
        this.numChangesRemaining = numChangesRemaining
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistLimitEligibility) return false

        if (isPlaylistRestricted != other.isPlaylistRestricted) return false
        if (numTracksInPlaylist != other.numTracksInPlaylist) return false
        if (numTracksToAdd != other.numTracksToAdd) return false
        if (numTracksToRemove != other.numTracksToRemove) return false
        if (numChangesRemaining != other.numChangesRemaining) return false
        return true
    }

    override fun hashCode(): Int {
        // The Boolean seeds the hash as 1 or 0. Each later field is folded in as 31 times the
        // running result plus the field's hash, with null counting as 0.
        var result = if (isPlaylistRestricted) 1 else 0
        result = 31 * result + numTracksInPlaylist.hashCode()
        result = 31 * result + (numTracksToAdd?.hashCode() ?: 0)
        result = 31 * result + (numTracksToRemove?.hashCode() ?: 0)
        result = 31 * result + numChangesRemaining.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaylistLimitEligibility(isPlaylistRestricted=$isPlaylistRestricted, numTracksInPlaylist=$numTracksInPlaylist, numTracksToAdd=$numTracksToAdd, numTracksToRemove=$numTracksToRemove, numChangesRemaining=$numChangesRemaining)"
    }


}
