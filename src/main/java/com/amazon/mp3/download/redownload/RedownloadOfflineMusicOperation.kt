/*
 * Finds tracks stored in the pre-Widevine format and submits them to MusicDownloader as two
 * download groups, one for cloud tracks and one for prime playlist tracks. Both groups use
 * backfill priority with the new-DRM reason. redownload reads both cursors from a read-only
 * database and builds each group with its generator. From what was submitted it either marks the
 * migration complete or sends an initiated metric, and it reports whether any tracks were found.
 * cancel removes both groups by the same resource-string names redownload gives them, and both
 * methods are synchronized on the instance.
 */
package com.amazon.mp3.download.redownload

import android.content.Context
import android.os.Environment
import com.amazon.digitalmusicplayback.DownloadPriority
import com.amazon.digitalmusicplayback.DownloadReason
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.generator.CannotGenerateGroupException
import com.amazon.mp3.download.generator.GroupGenerator
import com.amazon.mp3.download.generator.PrimePlaylistGroupGenerator
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTracker
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTrackerMetrics
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.DBUpdateUtil
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.PriorityInfo
import com.amazon.music.externalstorage.DeviceStorageConfiguration
import com.amazon.music.externalstorage.StorageLocationFileManager

class RedownloadOfflineMusicOperation {

    private val TAG = RedownloadOfflineMusicOperation::class.java.simpleName

    @Synchronized
    fun redownload(context: Context, shouldSendServiceInitiatedEvent: Boolean): Result {
        // open a read only database
        val database = CirrusDatabase.getReadOnlyDatabase(context)
        // These count tracks actually placed in groups, which can differ from the cursor counts.
        // They alone decide whether migration counts as started.
        var redownloadedTracksCount = 0
        var redownloadedPrimeTracksCount = 0

        // Get cursor for all tracks that need to be re-downloaded
        val preWidevineCloudTracksCursor = DBUpdateUtil.getPreWidevineCloudTracksCursor(
            database
        )
        var preWidevineCloudTracksCount = 0
        // use closes the cursor when the block ends, even if generation throws. The lambda
        // parameter shadows the outer variable of the same name.
        preWidevineCloudTracksCursor.use { preWidevineCloudTracksCursor ->
            preWidevineCloudTracksCount = preWidevineCloudTracksCursor.count
            val tracksGroupName =
                context.resources.getString(R.string.dmusic_redownload_group_name_tracks)
            Log.info(TAG, "Found $preWidevineCloudTracksCount tracks that need to be re-downloaded. ")

            // An empty cursor skips building a group, so the count stays 0.
            if (preWidevineCloudTracksCount > 0) {
                val storageLocationFileManager = getStorageLocationFileManager(context)
                val tracksGroupGenerator = GroupGenerator(
                    context,
                    null,
                    tracksGroupName,
                    tracksGroupName,
                    null,
                    storageLocationFileManager
                )
                val tracksGroup = tracksGroupGenerator.generate(
                    preWidevineCloudTracksCursor,
                    false,
                    PriorityInfo(DownloadPriority.BACKFILL.name, DownloadReason.NEWDRMDOWNLOAD.name),
                    6
                )

                // A null group means nothing is downloaded and redownloadedTracksCount stays 0.
                if (tracksGroup != null) {
                    redownloadedTracksCount = tracksGroup.size()
                    Log.info(TAG, "Redownloading $redownloadedTracksCount tracks: $tracksGroup.")
                    MusicDownloader.getInstance(context).download(tracksGroupName, tracksGroup)
                } else {
                    Log.info(TAG, "Redownloading not proceeding: track group null.")
                }
            }
        }

        // Get cursor for all prime playlist tracks that need to be re-downloaded
        val preWidevinePrimePlaylistTracksCursor = DBUpdateUtil.getPreWidevinePrimePlaylistTracksCursor(
            database
        )
        var preWidevinePrimePlaylistTracksCount = 0
        // This cursor is also closed by use, independently of the first one.
        preWidevinePrimePlaylistTracksCursor.use { primePlaylistTracksCursor ->
            preWidevinePrimePlaylistTracksCount = primePlaylistTracksCursor.count
            Log.info(
                TAG,
                "Found $preWidevinePrimePlaylistTracksCount prime playlist tracks that need to be re-downloaded"
            )
            if (preWidevinePrimePlaylistTracksCount > 0) {
                // Only CannotGenerateGroupException is caught. It leaves
                // redownloadedPrimeTracksCount at 0 and lets the method continue, while any other
                // exception propagates out of redownload.
                try {
                    val primePlaylistTracksGroupName =
                        context.resources.getString(R.string.dmusic_redownload_group_name_prime_playlists)
                    val storageLocationFileManager = getStorageLocationFileManager(context)
                    val primePlaylistTracksGroupGenerator = PrimePlaylistGroupGenerator(
                        null,
                        context,
                        primePlaylistTracksGroupName,
                        primePlaylistTracksGroupName,
                        null,
                        storageLocationFileManager
                    )
                    val primePlaylistTracksGroup =
                        primePlaylistTracksGroupGenerator.generate(
                            primePlaylistTracksCursor,
                            PriorityInfo(DownloadPriority.BACKFILL.name, DownloadReason.NEWDRMDOWNLOAD.name),
                            6
                        )
                    redownloadedPrimeTracksCount = primePlaylistTracksGroup.size()
                    Log.info(
                        TAG,
                        "Redownloading $redownloadedPrimeTracksCount prime playlist tracks: $primePlaylistTracksGroup."
                    )
                    MusicDownloader.getInstance(context)
                        .download(primePlaylistTracksGroupName, primePlaylistTracksGroup)
                } catch (ex: CannotGenerateGroupException) {
                    Log.info(TAG, "Redownloading not proceeding, fail to generate primePlaylistTracksGroup, reason: ${ex.reason}", ex)
                }
            }
        }

        // Worked example: 5 cloud tracks found but a null group and no prime tracks gives
        // hasMigrationStarted false. Migration is then marked complete while the result below is
        // still SUCCESS.
        val hasMigrationStarted = redownloadedTracksCount != 0 || redownloadedPrimeTracksCount != 0
        if (!hasMigrationStarted) {
            SettingsUtil.setHasCompletedWidevineMigration(context, true)
        }

        // The metric is sent only when the caller asks for it and something was submitted. The
        // tracker is built on the same read-only database.
        if (shouldSendServiceInitiatedEvent && hasMigrationStarted) {
            val tracker = WidevineMigrationTracker(context, database)
            WidevineMigrationTrackerMetrics.sendMigrationInitiated(
                tracker.originalLibraryTracksCount,
                tracker.originalCatalogPlaylistTracksCount,
                preWidevineCloudTracksCount,
                preWidevinePrimePlaylistTracksCount,
                redownloadedTracksCount,
                redownloadedPrimeTracksCount
            )
        }
        // The result comes from the cursor counts, not from what was submitted. For example,
        // counts 3 and 0 give SUCCESS even if the track group was null.
        return if (preWidevineCloudTracksCount + preWidevinePrimePlaylistTracksCount == 0) {
            Log.warning(TAG, "Started re downloading operation but found no tracks that need to be re downloaded.")
            Result.NO_TRACKS_FOUND
        } else {
            Result.SUCCESS
        }
    }

    @Synchronized
    fun cancel(context: Context) {
        // These names must match the strings redownload used, because MusicDownloader cancels
        // groups by name.
        val primePlaylistTracksGroupName =
            context.resources.getString(R.string.dmusic_redownload_group_name_prime_playlists)
        val tracksGroupName =
            context.resources.getString(R.string.dmusic_redownload_group_name_tracks)
        MusicDownloader.getInstance(context).cancel(tracksGroupName)
        MusicDownloader.getInstance(context).cancel(primePlaylistTracksGroupName)
    }

    /**
     * A new manager is made on each call, with the standard music directory used both for the
     * storage configuration and as the path argument.
     */
    private fun getStorageLocationFileManager(context: Context): StorageLocationFileManager {
        return StorageLocationFileManager.create(
            context,
            DeviceStorageConfiguration(context, Environment.DIRECTORY_MUSIC),
            Environment.DIRECTORY_MUSIC
        )
    }

    /**
     * Outcome of a redownload run: SUCCESS once tracks needing a redownload were found,
     * NO_TRACKS_FOUND when there were none.
     */
    enum class Result {
        SUCCESS,
        NO_TRACKS_FOUND
    }
}
