/*
 * Wipes the FIND module's Room database: it opens the database, clears every table and closes it
 * in a finally block, logging each step at debug level. A null context does nothing. Any exception
 * is logged and swallowed, so callers cannot tell whether the wipe succeeded.
 */
package com.amazon.music.find.service

import android.content.Context

import androidx.room.RoomDatabase

import com.amazon.music.find.data.database.AppDatabase

import org.slf4j.LoggerFactory

object FindService {
    private const val TAG = "SPL"
    private val logger = LoggerFactory.getLogger(FindService::class.java.name)

    /**
     * Cleans all data from the FIND module
     */
    fun clearAppState(context: Context?) {
        if (context == null) {return}
        try {
            logger.debug("$TAG::Clearing FIND module data")
            val database: RoomDatabase = AppDatabase.getDatabase(context)
            try {
                database.clearAllTables()
                logger.debug("$TAG::Clearing FIND module data completed")
            } finally {
                // Closing in finally releases the database even when clearAllTables throws.
                database.close()
                logger.debug("$TAG::Closing FIND db completed")
            }
        } catch (exception: Exception) {
            logger.debug("$TAG::Unhandled exception occured during clearing FIND module data ${exception.message}")
        }
    }
}
