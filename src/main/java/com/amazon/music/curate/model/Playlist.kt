/*
 * Room entity that stores one playlist per row, keyed by its id, with each multi-word property
 * mapped to a snake_case column through @ColumnInfo. Required fields are the id, title, both
 * artwork URLs, version and expiry time. Every other field has a default. The flag fields are
 * nullable Booleans defaulting to false, so a stored null stays distinct from false. The class is
 * open rather than a data class, so equality is by reference and the string form is written by
 * hand below.
 */
package com.amazon.music.curate.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of a Playlist.
 */
@Entity
open class Playlist(
        @PrimaryKey
        val id: String,
        val title: String,
        @ColumnInfo(name="artwork_url")
        val artworkUrl: String,
        @ColumnInfo(name="banner_artwork_url")
        val bannerArtworkUrl: String,
        @ColumnInfo(name="num_songs")
        val numSongs: Int = 0,
        @ColumnInfo(name="duration_seconds")
        val durationSeconds: Int? = 0,
        val version: String,
        @ColumnInfo(name="expiry_time")
        val expiryTime: Long,
        @ColumnInfo(name="is_personalized")
        val isPersonalized: Boolean? = false,
        @ColumnInfo(name="is_followed")
        val isFollowed: Boolean? = false,
        @ColumnInfo(name="is_shareable")
        val isShareable: Boolean? = false,
        @ColumnInfo(name="is_prime")
        val isPrime: Boolean? = false,
        @ColumnInfo(name="is_music_unlimited")
        val isMusicUnlimited: Boolean? = false,
        @ColumnInfo(name="is_nightwing")
        val isNightwing: Boolean? = false,
        @ColumnInfo(name="is_nightwing_on_demand")
        val isNightwingOnDemand: Boolean? = false,
        @ColumnInfo(name="can_rename")
        val canRename: Boolean? = false,
        @ColumnInfo(name="can_edit_content")
        val canEditContent: Boolean? = false,
        @ColumnInfo(name="can_remove")
        val canRemove: Boolean? = false
) {
    /**
     * Builds the debug text by hand, since a plain class only gets the default identity-based
     * toString. Every constructor property is listed except expiryTime.
     */
    override fun toString(): String {
        // String fields are wrapped in single quotes while numbers and flags are not. A null
        // duration or flag prints as the word null, for example isPrime=null.
        return "Playlist(id='$id', title='$title', artworkUrl='$artworkUrl', " +
                "bannerArtworkUrl='$bannerArtworkUrl', numSongs=$numSongs, " +
                "durationSeconds=$durationSeconds, version='$version', " +
                "isPersonalized=$isPersonalized, isFollowed=$isFollowed, " +
                "isShareable=$isShareable, isPrime=$isPrime, " +
                "isMusicUnlimited=$isMusicUnlimited, isNightwing=$isNightwing, " +
                "isNightwingOnDemand=$isNightwingOnDemand, canRename=$canRename, " +
                "canEditContent=$canEditContent, canRemove=$canRemove)"
    }
}
