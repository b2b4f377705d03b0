/*
 * Rewrites download states for prime playlist data by asin. update passes each row's asin to the
 * track-level writer of TrackDownloadStateUpdater, and updatePlaylist passes it to the
 * playlist-level writer. Both loops count changed rows and notify the Cirrus URI on each change.
 * Each reports NO_TRACKS_TO_UPDATE for an empty cursor and SUCCESS otherwise.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.util.Log

class PrimePlaylistDownloadStateUpdater(
    val context: Context,
    private val db: SQLiteDatabase
) : DownloadStateUpdater {

    private val TAG = PrimePlaylistDownloadStateUpdater::class.java.simpleName

    override fun update(cursor: Cursor, newState: Int): DownloadStateUpdateResult {
        cursor.use {
            if (!cursor.moveToFirst()) {
                Log.verbose(TAG, "No downloaded prime playlist tracks to update.")
                cursor.close()
                return DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE
            }

            val nTracks = cursor.count
            var nPlaylistTracks = 0
            var affectedRows = 0

            while (!cursor.isAfterLast) {
                // The cursor must carry an asin column. Rows are matched by asin alone, not by a
                // built track object as in the library updater.
                val asin: String = cursor.getString(cursor.getColumnIndex("asin"))

                val rowsAffected = TrackDownloadStateUpdater.updatePrimePlaylistTrack(db, asin, newState)

                // Each changed row sends its own notification, so a large cursor sends many.
                if (rowsAffected > 0) {
                    nPlaylistTracks++
                    context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
                }

                affectedRows += rowsAffected

                cursor.moveToNext()
            }
            Log.debug(
                TAG,
                "Updated the download states for $nPlaylistTracks out of $nTracks prime playlist tracks, affecting " +
                        "$affectedRows rows"
            )
        }
        cursor.close()
        return DownloadStateUpdateResult.SUCCESS
    }

    /**
     * Same loop as update, but each asin goes to updatePrimePlaylist, so the cursor should yield
     * playlist rows. PreWidevineDBUpdateHelper feeds it PrimePlaylists rows with state 5.
     */
    fun updatePlaylist(cursor: Cursor, newState: Int): DownloadStateUpdateResult {
        cursor.use {
            if (!cursor.moveToFirst()) {
                Log.verbose(TAG, "No downloaded prime playlist tracks to updateTracks.")
                cursor.close()
                return DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE
            }

            val nTracks = cursor.count
            var nPlaylistTracks = 0
            var affectedRows = 0

            while (!cursor.isAfterLast) {
                // Here the asin identifies a playlist rather than a track.
                val playlistAsin: String = cursor.getString(cursor.getColumnIndex("asin"))

                val rowsAffected =
                    TrackDownloadStateUpdater.updatePrimePlaylist(db, playlistAsin, newState)

                if (rowsAffected > 0) {
                    nPlaylistTracks++
                    context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
                }

                affectedRows += rowsAffected

                cursor.moveToNext()
            }

            Log.debug(
                TAG,
                "Updated the download states for $nPlaylistTracks out of $nTracks prime playlist , affecting " +
                        "$affectedRows rows"
            )
        }
        cursor.close()
        return DownloadStateUpdateResult.SUCCESS
    }
}
