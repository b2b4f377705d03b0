/*
 * Holds the raw SQL selections that feed the download state updaters. Each method runs an
 * unparameterized query on the given database and passes the cursor through CursorSelector before
 * returning it. Callers own the returned cursor and must close it; the updaters do this through
 * use.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.library.db.CursorSelector

object DBUpdateUtil {

    /**
     * Picks Track rows with download_state 0, 3 or 4 and source 0, excluding ownership_status
     * '150'. Rows whose ownership_status is NULL also drop out, because NOT applied to a NULL
     * comparison is still NULL.
     */
    fun getDownloadedDRMTracksCursor(db: SQLiteDatabase): Cursor {
        return CursorSelector.getProperCursor(
            db.rawQuery(
                """
                SELECT *
                FROM Track
                WHERE (download_state = 0 OR download_state = 3 OR download_state = 4)
                    AND source = 0
                    AND NOT (ownership_status = '150')
                 """, null
            )
        )
    }

    /**
     * Matches source 1 rows whose download_state is anything but 0; a NULL state is excluded as
     * well.
     */
    fun getNotDownloadedLocalTracksCursor(db: SQLiteDatabase): Cursor =
        CursorSelector.getProperCursor(db.rawQuery("Select * from Track where download_state != 0 and source == 1", null))

    fun getDownloadedPrimePlaylistTracksCursor(db: SQLiteDatabase): Cursor =
        getPrimePlaylistCursorForDownloadedState(db)

    fun getDownloadedPrimePlaylistCursor(db: SQLiteDatabase): Cursor =
        CursorSelector.getProperCursor(db.rawQuery("Select * from PrimePlaylists where download_state = 3 OR download_state = 4 ", null))

    private fun getPrimePlaylistCursorForDownloadedState(db: SQLiteDatabase): Cursor =
        CursorSelector.getProperCursor(db.rawQuery("Select * from PrimePlaylistTracks where download_state = 0 OR download_state = 3 OR download_state = 4", null))

    /**
     * Excludes states 0 and 5. Because != against NULL is never true, rows with no download_state
     * are left out too.
     */
    fun getPrimePlaylistTracksCursorNotDownloadedAndNotInitated(db: SQLiteDatabase): Cursor =
        CursorSelector.getProperCursor(
            db.rawQuery(
                """
                SELECT *
                FROM PrimePlaylistTracks
                WHERE download_state != 0
                    AND download_state != 5
                 """, null
            )
        )

    /**
     * Uses the same source and ownership filters as the downloaded DRM query, but selects state 6,
     * the value the pre-Widevine update writes.
     */
    fun getPreWidevineCloudTracksCursor(db: SQLiteDatabase): Cursor {
        return CursorSelector.getProperCursor(
            db.rawQuery(
                """
                SELECT *
                FROM Track
                WHERE download_state = 6
                    AND source = 0
                    AND NOT (ownership_status = '150')
                 """, null
            )
        )
    }


    fun getPreWidevinePrimePlaylistTracksCursor(db: SQLiteDatabase): Cursor {
        return CursorSelector.getProperCursor(
            db.rawQuery(
                """
            SELECT *
            FROM PrimePlaylistTracks
            WHERE download_state = 6
             """, null
            )
        )
    }
}
