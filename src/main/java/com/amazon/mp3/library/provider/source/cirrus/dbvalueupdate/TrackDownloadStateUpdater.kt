/*
 * Writes a new download_state into the Track, PrimePlaylistTracks or PrimePlaylists table, each
 * method building a one-column ContentValues and returning how many rows the update changed. Prime
 * playlist tracks and prime playlists are matched by ASIN only, so every row sharing that ASIN
 * receives the new state.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.util.Log

object TrackDownloadStateUpdater {
    private val TAG = TrackDownloadStateUpdater::class.java.simpleName
    
    fun update(db: SQLiteDatabase, track: MusicTrack, newState: Int): Int {
        Log.debug(TAG, "Updating the Track with ASIN ${track.asin}, luid ${track.luid} to status $newState")
        val values = ContentValues()
        values.put("download_state", newState)
        
        // An all-owned track with a luid is matched by luid so only its own row changes; otherwise
        // matching is by ASIN, e.g. two Track rows with one ASIN both update and 2 is returned.
        return if (track.isAllOwned && track.luid != null) {
            db.update("Track", values, "luid = ?", arrayOf(track.luid.toString()))
        } else {
            db.update("Track", values, "asin = ?", arrayOf(track.asin.toString()))
        }
    }
    
    fun updatePrimePlaylistTrack(db: SQLiteDatabase, asin: String, newState: Int): Int {
        Log.debug(TAG, "Updating Prime Playlist Track with ASIN $asin to status $newState")
        val values = ContentValues()
        values.put("download_state", newState)
        return db.update("PrimePlaylistTracks", values, "asin = ?", arrayOf(asin))
    }
    
    fun updatePrimePlaylist(db: SQLiteDatabase, asin: String, newState: Int): Int {
        Log.debug(TAG, "Updating Prime Playlist Track with ASIN $asin to status $newState")
        val values = ContentValues()
        values.put("download_state", newState)
        return db.update("PrimePlaylists", values, "asin = ?", arrayOf(asin))
    }
}
