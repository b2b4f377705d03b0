/*
 * Stores pending ASIN substitutions, each a pair of a new and an old ASIN, in a SQLite table.
 * createTable must run before the other calls. After that, rows are inserted, the whole table is
 * read back as (new, old) pairs, and rows are removed by new ASIN. Both columns are unique, so a
 * row that reuses either ASIN is rejected and logged instead of stored.
 */
package com.amazon.mp3.library.provider.source.cirrus.asinupdate

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import com.amazon.mp3.util.Log

class TracksToUpdateDAO(database: SQLiteDatabase) {
    private val TAG = TracksToUpdateDAO::class.java.simpleName
    private val mDatabase: SQLiteDatabase
    private val TABLE_NAME = "TracksToUpdate"
    private val NEW_ASIN = "newasin"
    private val OLD_ASIN = "oldasin"

    private val ID = "_id"

    init {
        mDatabase = database
    }

    /**
     * Can be called repeatedly; IF NOT EXISTS keeps an existing table and its rows.
     */
    fun createTable() {
        mDatabase.beginTransaction()

        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_NAME ( " +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$NEW_ASIN TEXT NOT NULL UNIQUE, " +
                "$OLD_ASIN TEXT NOT NULL UNIQUE " +
                ");")
        mDatabase.setTransactionSuccessful()
        mDatabase.endTransaction()
    }

    /**
     * Returns the new row id, or -1 when either ASIN is already present. Other SQLite errors are
     * not caught here and propagate to the caller.
     */
    internal fun insertForAsinSubstitution(newAsin: String, oldAsin: String): Long {
        var result: Long = -1
        try {
            val values = ContentValues()

            values.put(NEW_ASIN, newAsin)
            values.put(OLD_ASIN, oldAsin)

            result = mDatabase.insertOrThrow(TABLE_NAME, null, values)
        }catch (e: SQLiteConstraintException){
            Log.error(TAG,"receive duplicate asin from service new asin : $newAsin old asin : $oldAsin",e)
        }
        return result
    }

    /**
     * Returns the number of rows removed; because newasin is unique, this is 0 or 1.
     */
    internal fun deleteUpdateAsin(downloadedASin: String): Int {
        val selection = "$NEW_ASIN=?"
        val selectionArgs = arrayOf(downloadedASin)
        // Specify arguments in placeholder order.
        val selectionArgs1 = selectionArgs
        // Issue SQL statement.
        return mDatabase.delete(TABLE_NAME, selection, selectionArgs1)
    }

    internal fun getAllUpdatedAsin(): List<Pair<String, String>> {

        // use closes the cursor even if reading throws; an empty table gives an empty list.
        val noOfTracks = mDatabase.rawQuery("Select *  from $TABLE_NAME", null)
        val trackUpdateList : MutableList<Pair<String, String>> = ArrayList()
        noOfTracks.use {
            while (it.moveToNext()) {
                val newAsin = it.getString(it.getColumnIndex(NEW_ASIN))
                val oldAsin = it.getString(it.getColumnIndex(OLD_ASIN))
                // Pair.first holds the new ASIN and Pair.second the old one, which is the order
                // callers read them in.
                trackUpdateList.add(Pair(newAsin, oldAsin))
            }
        }
        return trackUpdateList
    }
}
