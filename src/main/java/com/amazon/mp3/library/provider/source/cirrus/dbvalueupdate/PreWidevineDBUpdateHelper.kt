/*
 * Runs the pre-Widevine database migration in a fixed order: library Track rows first, then prime
 * playlist tracks, then the prime playlists themselves. DBUpdateUtil selects each set and the
 * injected updaters rewrite it. A FAILED track result stops the run before any playlist work.
 * Otherwise the two track results together decide whether the outcome is success or nothing to
 * update.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.util.Log

class PreWidevineDBUpdateHelper(
    private val downloadStateUpdater: DownloadStateUpdater,
    private val primePlaylistDownloadStateUpdater: PrimePlaylistDownloadStateUpdater
) : PreWidevineDBUpdater {

    private val TAG = PreWidevineDBUpdateHelper::class.java.simpleName
    override fun update(db: SQLiteDatabase): PreWidevineDBUpdateResult {

        Log.debug(TAG, "Begin updating Track Table tracks.")

        val downloadedDRMTracksCursor = DBUpdateUtil.getDownloadedDRMTracksCursor(db)
        // Download state 6 marks tracks downloaded before the Widevine upgrade
        val widevineTrackUpdateResult =
            downloadStateUpdater.update(
                downloadedDRMTracksCursor,
                6
            )

        if (DownloadStateUpdateResult.FAILED == widevineTrackUpdateResult) {
            Log.debug(TAG, "Track Table tracks update failed.")
            return PreWidevineDBUpdateResult.FAILED
        }

        Log.debug(TAG, "Begin updating PrimePlaylistTrack Table tracks.")

        val downloadedDRMPrimePlaylistTracksCursor =
            DBUpdateUtil.getDownloadedPrimePlaylistTracksCursor(db)

        val widevinePlaylistTrackUpdateResult =
            primePlaylistDownloadStateUpdater.update(
                downloadedDRMPrimePlaylistTracksCursor,
                6
            )

        // This runs before the playlist track result is checked, so playlists move to state 5 even
        // when that result is FAILED.
        primePlaylistDownloadStateUpdater.updatePlaylist(
            DBUpdateUtil.getDownloadedPrimePlaylistCursor(
                db
            ), 5
        )

        if (DownloadStateUpdateResult.FAILED == widevinePlaylistTrackUpdateResult) {
            Log.debug(TAG, "PrimePlaylistTrack Table tracks update failed.")
            return PreWidevineDBUpdateResult.FAILED
        }

        val combinedUpdateResult =
            combineResults(widevineTrackUpdateResult, widevinePlaylistTrackUpdateResult)

        // Example: no Track rows but some playlist tracks combine to SUCCESS. Only two empty
        // selections give NO_DRM_TRACKS_TO_UPDATE.
        return when(combinedUpdateResult){
            DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE -> PreWidevineDBUpdateResult.NO_DRM_TRACKS_TO_UPDATE
            else -> PreWidevineDBUpdateResult.SUCCESS
        }
    }

    /**
     * Returns NO_TRACKS_TO_UPDATE only when both inputs are NO_TRACKS_TO_UPDATE; any other mix,
     * such as SUCCESS with an empty result, yields SUCCESS. The caller has already returned on
     * FAILED.
     */
    private fun combineResults(
        fromTrackUpdateResult: DownloadStateUpdateResult,
        fromPlaylistUpdateResult: DownloadStateUpdateResult
    ): DownloadStateUpdateResult {
        return if (DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE == fromTrackUpdateResult
            && DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE == fromPlaylistUpdateResult
        ) {
            DownloadStateUpdateResult.NO_TRACKS_TO_UPDATE
        } else DownloadStateUpdateResult.SUCCESS
    }
}
