/*
 * Room entity for one track keyed by asin, which is the parent column that PlaylistTrack's foreign
 * key on track_asin points to. BadgeConverter turns the badge list into a storable column value
 * and back.
 */
package com.amazon.music.curate.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.amazon.music.curate.data.database.BadgeConverter

/**
 * As a data class, equality covers every field including badges and entryId. The artwork_url
 * column maps to albumImageUrl. entryId is the only optional field and defaults to null.
 */
@Entity
@TypeConverters(BadgeConverter::class)
data class Track(
        @PrimaryKey
        val asin: String,
        val title: String,
        @ColumnInfo(name="artist_name")
        val artistName: String,
        @ColumnInfo(name="artwork_url")
        val albumImageUrl: String,
        val badges: List<Badge>,
        @ColumnInfo(name="artist_asin")
        val artistAsin: String,
        @ColumnInfo(name="album_asin")
        val albumAsin: String,
        @ColumnInfo(name="album_name")
        val albumName: String,
        @ColumnInfo(name="is_in_library")
        val isInLibrary: Boolean,
        val duration: Int,
        val marketplace: String,

        @ColumnInfo(name="entry_id")
        val entryId: String? = null
)
