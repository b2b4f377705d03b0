package com.amazon.music.curate.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Join table model for a M:N association between Tracks and Playlists.
 * Note that a track can appear in a playlist multiple times, but at different position.
 */
@Entity(
        primaryKeys = ["playlist_id", "position_in_playlist"],
        foreignKeys = [
            ForeignKey(
                    entity = Track::class,
                    parentColumns = ["asin"],
                    childColumns = ["track_asin"]
            )
        ]
)
/**
 * The key is playlist plus position, so each slot holds exactly one track while the same asin may
 * fill several slots. track_asin must already exist as a Track asin.
 */
data class PlaylistTrack(
        @ColumnInfo(name="playlist_id")
        val playlistId: String,
        @ColumnInfo(index=true, name="track_asin")
        val trackAsin: String,
        @ColumnInfo(name="position_in_playlist")
        val positionInPlaylist: Int
)
