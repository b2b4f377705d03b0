/*
 * Deletes every imported track, one luid at a time, from the local-URI and track tables and
 * reports the outcome as a metrics event. run compares the number of deleted rows with the
 * cursor's count taken before deletion and returns true only if the two match.
 */
package com.amazon.mp3.automaticimport

import android.database.Cursor
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

public object RemoveImportedContentOperation {
    private val TAG = RemoveImportedContentOperation::class.java.simpleName
    private const val IMPORTED_CONTENT_REMOVAL_SUCCESS = "importedContentRemovalSuccess"
    private const val IMPORTED_CONTENT_REMOVAL_FAILURE = "importedContentRemovalFailure"

    fun run(localTrackUtil: LocalTrackUtil, trackDataUtil: TrackDataUtil): Boolean {
        try {
            val imported = localTrackUtil.queryForAllImportedTracks()
            // Captured before removeImportedTracksFromTables consumes and closes the cursor.
            val countBeforeDeletion = imported.count
            val numDeleted = removeImportedTracksFromTables(imported, localTrackUtil, trackDataUtil)

            Log.debug(TAG, "number of imported items deleted: $numDeleted")

            // For example, 10 imported rows with 9 deletions is a failure and logs 9 and 10. An
            // empty result gives 0 == 0 and counts as success.
            val success = numDeleted == countBeforeDeletion
            if (success) {
                MetricsLogger.sendEvent(
                    FlexEvent.builder(IMPORTED_CONTENT_REMOVAL_SUCCESS)
                        .withFlexNum1(numDeleted.toFloat())
                        .build()
                )
            } else {
                MetricsLogger.sendEvent(
                    FlexEvent.builder(IMPORTED_CONTENT_REMOVAL_FAILURE)
                        .withFlexNum1(numDeleted.toFloat())
                        .withFlexNum2(countBeforeDeletion.toFloat())
                        .build()
                )
            }
            return success
        } catch (e: Exception) {
            MetricsLogger.sendEvent(
                FlexEvent.builder(IMPORTED_CONTENT_REMOVAL_FAILURE)
                    .build()
            )
            return false
        }
    }

    private fun removeImportedTracksFromTables(cursor: Cursor?, localTrackUtil: LocalTrackUtil, trackDataUtil: TrackDataUtil): Int {
        var numItemsDeleted = 0
        // use closes the cursor after the loop even if a delete throws, and a null cursor yields
        // 0.
        cursor?.use {
            val index = it.getColumnIndex("track_luid")
            if (it.moveToFirst()) {
                do {
                    val luid = it.getString(index)
                    val luids = arrayOf(luid)
                    localTrackUtil.deleteTrackLocalUrisByLuids(luids)
                    val rowDeleted = trackDataUtil.deleteTracksByLuid(luids)
                    if (rowDeleted < 1) {
                        Log.error(TAG, "Failed to delete Track: luid = $luid")
                    }
                    // Only rows removed from the track table are counted; the local-URI deletions
                    // are not.
                    numItemsDeleted += rowDeleted
                } while (it.moveToNext())
            }
        }
        return numItemsDeleted
    }
}
