/*
 * Owns the PreWidevineTracks table that holds the migration snapshot: one row per track, with
 * asin, luid and a type flag. Callers create or recreate the table, insert and delete in bulk
 * inside transactions, and read rows back by type. Rows carry an autoincrement id, but they are
 * matched on their values.
 */
package com.amazon.mp3.download.widevineMigration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.util.Log

class WidevineMigrationTrackerDAO constructor(
    val db: SQLiteDatabase
) {
    private val TAG = WidevineMigrationTrackerDAO::class.java.simpleName
    private val TABLE_NAME  = "PreWidevineTracks"
    private val ASIN  = "asin"
    private val LUID = "luid"
    private val TYPE = "type"
    private val ID = "_id"

    fun onCreate() {
        Log.debug(TAG, "createTable")
        db.beginTransaction()
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME ( $ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$ASIN TEXT , $LUID TEXT , $TYPE TEXT NOT NULL );"
        )

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    fun onUpgrade() {
        // Dropping the table discards every stored row; rows come back only through a later
        // insert, such as the one in the tracker's init.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate()
    }

    fun insert(migrationTracks: List<WidevineMigrationRequiredTrack>) {
        db.beginTransaction()
        // One ContentValues is reused, and all three keys are overwritten for each track, so no
        // value carries over between rows.
        val values = ContentValues(3)
        migrationTracks.forEach { track ->
            Log.debug(TAG, "Insert %s %s %s", track.asin, track.luid, track.type)
            values.put(ASIN, track.asin)
            values.put(LUID, track.luid)
            values.put(TYPE, track.type)
            db.insert(TABLE_NAME, null, values)
        }
        // All inserts are committed together when the transaction ends.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    fun getTracksByType(type: Int): List<WidevineMigrationRequiredTrack> {
        // Returned rows are given the requested type rather than the stored column value, and use
        // closes the cursor when the return leaves the block.
        db.rawQuery(
            """
                SELECT *
                FROM $TABLE_NAME
                WHERE $TYPE = $type
                 """,
            null
        ).use { cursor ->
            val tracks = mutableListOf<WidevineMigrationRequiredTrack>()
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast == false) {
                    val luid = cursor.getString(cursor.getColumnIndex(LUID))
                    val asin = cursor.getString(cursor.getColumnIndex(ASIN))
                    tracks.add(WidevineMigrationRequiredTrack(asin, luid, type))
                    cursor.moveToNext()
                }
            }
            return tracks
        }

    }

    /**
     * A null where clause removes every row.
     */
    fun clearAll() {
        db.delete(
            TABLE_NAME,
            null,
            null
        )
    }

    fun delete(migratedTracks: List<WidevineMigrationRequiredTrack>) {
        db.beginTransaction()
        migratedTracks.forEach { migratedTrack ->
            Log.debug(TAG, "Delete Track %s %s %s", migratedTrack.asin, migratedTrack.luid, migratedTrack.type)
            // Rows are matched on exact asin, luid and type. Every row with that
            // combination is removed, including duplicates.
            db.delete(
                TABLE_NAME,
                "$ASIN = ? AND $LUID = ? AND $TYPE = ? ",
                arrayOf(migratedTrack.asin, migratedTrack.luid, migratedTrack.type.toString())
            )
        }
        // All deletions are committed together once the transaction ends successfully.
        db.setTransactionSuccessful()
        db.endTransaction()
    }
}
