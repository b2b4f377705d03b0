/*
 * Reports each stage of a track-download migration as a flex metrics event and writes the same
 * values to a debug log. Callers send assessment (success or failure), initiation, queuing,
 * progress and completion events. Each method builds a FlexEvent, hands it to MetricsLogger, and
 * then logs. Library and catalog-playlist counts stay separate in every log line. Initiation and
 * progress sum each pair into one numeric field, while assessment and completion send the two
 * counts in separate fields. The object keeps no state beyond its log tag.
 */
package com.amazon.mp3.download.widevineMigration

import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

object WidevineMigrationTrackerMetrics {

    private val TAG = WidevineMigrationTrackerMetrics::class.java.simpleName

    /**
     * Success case: flexStr1 is "Success", and the two counts go unsummed into flexNum1 and
     * flexNum2. For example, 120 library and 30 playlist tracks are sent as 120.0 and 30.0.
     */
    fun sendMigrationAssessed(totalLibraryTracks: Int, totalCatalogPlaylistTracks: Int) {
        MetricsLogger.sendEvent(FlexEvent
            .builder("androidWidevineMigrationAssessed")
            .withFlexStr1("Success")
            .withFlexNum1(totalLibraryTracks.toFloat())
            .withFlexNum2(totalCatalogPlaylistTracks.toFloat()).build())

        Log.debug(
            TAG,
            "MigrationAnalyzed: \nLibrary Tracks: %s \nCatalog Playlist Tracks: %s ",
            totalLibraryTracks,
            totalCatalogPlaylistTracks
        )
    }

    /**
     * Uses the same event name as sendMigrationAssessed, so the two are told apart only by
     * flexStr1 "Failure". No counts are attached.
     */
    fun sendMigrationAsssessmentFailed() {
        MetricsLogger.sendEvent(FlexEvent.builder("androidWidevineMigrationAssessed")
            .withFlexStr1("Failure")
            .build())
        Log.debug(TAG, "MigrationAnalysisFailed")
    }

    fun sendMigrationInitiated(
        originalLibraryTracks: Int,
        originalCatalogPlaylistTracks: Int,
        toBeDownloadedLibraryTracks: Int,
        toBeDownloadedCatalogPlaylistTracks: Int,
        queuedForDownloadLibraryTracks: Int,
        queuedForDownloadCatalogPlaylistTracks: Int
    ) {
        // Each library/playlist pair collapses into a single total, so 100 original library tracks
        // plus 20 playlist tracks give flexNum1 = 120.0. The per-kind split reaches only the debug
        // log below.
        MetricsLogger.sendEvent(FlexEvent.builder("androidWidevineMigrationInitiated")
            .withFlexNum1((originalLibraryTracks + originalCatalogPlaylistTracks).toFloat())
            .withFlexNum2((toBeDownloadedLibraryTracks + toBeDownloadedCatalogPlaylistTracks).toFloat())
            .withFlexNum3((queuedForDownloadLibraryTracks + queuedForDownloadCatalogPlaylistTracks).toFloat())
            .build())

        Log.debug(TAG,
            "MigrationInitiated: "+
                    "\nOriginal Library Tracks: %s " +
                    "\nOriginal Catalog Playlist Tracks: %s " +
                    "\nTo be downloaded Library Tracks: %s " +
                    "\nTo be downloaded Catalog Playlist Tracks: %s "+
                    "\nQueued for download Library Tracks: %s " +
                    "\nQueued for download Catalog Playlist Tracks: %s",
            originalLibraryTracks, originalCatalogPlaylistTracks,
            toBeDownloadedLibraryTracks, toBeDownloadedCatalogPlaylistTracks,
            queuedForDownloadLibraryTracks, queuedForDownloadCatalogPlaylistTracks)
    }

    /**
     * The event carries no fields, so only its name marks this stage.
     */
    fun sendMigrationQueued() {
        MetricsLogger.sendEvent(FlexEvent.builder("androidWidevineMigrationQueued").build())
        Log.debug(TAG, "MigrationQueued")
    }

    fun sendMigrationProgress(
        progressStatus: String,
        originalLibraryTracks: Int,
        originalCatalogPlaylistTracks: Int,
        remainingLibraryTracks: Int,
        remainingCatalogPlaylistTracks: Int,
        ineligibleLibraryTracks: Int,
        ineligibleCatalogPlaylisTracks: Int,
        downloadState: String,
        lastError: String) {
        // Three totals go out here: originals in flexNum1, remaining in flexNum2 and ineligible in
        // flexNum3. For example, 5 remaining library tracks and 3 remaining playlist tracks give
        // flexNum2 = 8.0. The status, download state and last error strings pass through unchanged
        // into flexStr1, flexStr2 and flexStr3.
        MetricsLogger.sendEvent(FlexEvent.builder("androidWidevineMigrationProgress")
            .withFlexStr1(progressStatus)
            .withFlexNum1((originalLibraryTracks + originalCatalogPlaylistTracks).toFloat())
            .withFlexNum2((remainingLibraryTracks + remainingCatalogPlaylistTracks).toFloat())
            .withFlexNum3((ineligibleLibraryTracks + ineligibleCatalogPlaylisTracks).toFloat())
            .withFlexStr2(downloadState)
            .withFlexStr3(lastError)
            .build())

        Log.debug(
            TAG,
            "MigrationProgress: " +
                    "\nProgress Reason %s " +
                    "\nOriginal Library Tracks: %s " +
                    "\nOriginal Catalog Playlist Tracks: %s " +
                    "\nRemaining Library Tracks: %s " +
                    "\nRemaining Catalog Playlist Tracks: %s " +
                    "\nIneligible Library Tracks: %s "+
                    "\nIneligible Catalog Playlist Tracks: %s " +
                    "\nDownload State: %s " +
                    "\nLast Item Error: %s",
            progressStatus,
            originalLibraryTracks, originalCatalogPlaylistTracks,
            remainingLibraryTracks, remainingCatalogPlaylistTracks,
            ineligibleLibraryTracks, ineligibleCatalogPlaylisTracks,
            downloadState,
            lastError
        )
    }

    fun sendMigrationCompletedSuccessful(
        successReason: String,
        totalLibraryTracks: Int,
        totalCatalogPlaylistTracks: Int) {
        // Unlike initiation, the counts here are not summed. Library goes to flexNum1, playlist to
        // flexNum2, and the reason to flexStr1.
        MetricsLogger.sendEvent(FlexEvent.builder("androidWidevineMigrationCompleted")
            .withFlexStr1(successReason)
            .withFlexNum1(totalLibraryTracks.toFloat())
            .withFlexNum2(totalCatalogPlaylistTracks.toFloat())
            .build())

        Log.debug(TAG,
            "MigrationSuccessful: %s " +
                    "\nOriginal Library Tracks: %s " +
                    "\nOriginal Catalog Playlist Tracks: %s ",
            successReason,
            totalLibraryTracks,
            totalCatalogPlaylistTracks)
    }
}
