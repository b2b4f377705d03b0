/*
 * Rewrites the download state of every track row a cursor yields. Each row is turned into a
 * MusicTrack by the library item factory and passed to TrackDownloadStateUpdater. Any change
 * triggers a notification on the Cirrus URI so that observers reload. The result separates an
 * empty cursor from a completed pass.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.util.Log

class DownloadStateUpdaterHelper(
    val context: Context,
    private val db: SQLiteDatabase
) : DownloadStateUpdater {

    private val TAG = DownloadStateUpdaterHelper::class.java.simpleName

    override fun update(cursor: Cursor, newState: Int): DownloadStateUpdateResult {
        cursor.use {
            if (!cursor.moveToFirst()) {
                Log.verbose(TAG, "No downloaded tracks to update.")
                cursor.close()
                return DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE
            }

            val numTracks = cursor.count
            var numUpdatedTracks = 0
            var affectedRows = 0

            while (!cursor.isAfterLast) {
                // A row the factory cannot turn into a track counts as zero rows changed; it is
                // skipped, not treated as a failure.
                val track: MusicTrack? = AmazonApplication.getLibraryItemFactory().getTrack(cursor)

                val rowsAffected = if (track != null) {
                    TrackDownloadStateUpdater.update(db, track, newState)
                } else {
                    0 // No rows affected
                }

                // Notifies once per changed track, so observers may be told several times in one
                // pass.
                if (rowsAffected > 0) {
                    numUpdatedTracks++
                    context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
                }

                affectedRows += rowsAffected
                cursor.moveToNext()
            }

            Log.debug(
                TAG,
                "Updated the download states for $numUpdatedTracks tracks out of $numTracks tracks, affecting $affectedRows rows"
            )
        }
        cursor.close()
        return DownloadStateUpdateResult.SUCCESS

    }

}
