package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.database.Cursor

/**
 * Writes a new download state to the rows named by a cursor of tracks.
 */
interface DownloadStateUpdater {
    fun update(cursor: Cursor, newState: Int): DownloadStateUpdateResult
}
