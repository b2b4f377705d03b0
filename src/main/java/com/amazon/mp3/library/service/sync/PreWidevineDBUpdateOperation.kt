/*
 * Runs the pre-Widevine database update as a sync step. The database updater runs first, and
 * PreWidevineDRMContentDeletionOperation then runs whatever the result. The result decides the
 * SyncService and SettingsUtil flags and the metrics sent. Each result path emits one value on the
 * shared ReplaySubject and completes it, and a failure also swaps in a new subject. sync returns 0
 * for success or no DRM tracks, and 5 otherwise.
 */
package com.amazon.mp3.library.service.sync

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTracker
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTrackerMetrics
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.PreWidevineDBUpdateResult
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.PreWidevineDBUpdater
import com.amazon.mp3.util.Log

import kotlin.jvm.JvmStatic

import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.ReplaySubject

class PreWidevineDBUpdateOperation(
    context: Context,
    private val db: SQLiteDatabase,
    private val dbUpdater: PreWidevineDBUpdater,
    private val migrationTracker: WidevineMigrationTracker
) : SyncOperation(context, db) {

    private val TAG = PreWidevineDBUpdateOperation::class.java.simpleName
    /**
     * The reason sent with the completed-migration metric when there were no DRM tracks to update.
     */
    private val Success_Reason = "Successful_Empty_Library"

    companion object {
        /**
         * A ReplaySubject replays its emitted value to late subscribers, so a banner that
         * subscribes after the operation has finished still gets the outcome.
         */
        var sMigrationSubject: ReplaySubject<Boolean> = ReplaySubject.create<Boolean>()
            private set
        /**
         * A plain flag: set to true at the start of sync and back to false at the end of each
         * result branch.
         */
        private var isRunning = false

        fun isRunning(): Boolean {
            return isRunning
        }

        @JvmStatic
        fun getMigrationBannerObservable(context: Context): Observable<Boolean> {
            // Until the database update is recorded as complete, subscribers wait on the subject
            // for this operation's result.
            return if (!SettingsUtil.hasCompletedWidevineDatabaseUpdate(context)) {
                sMigrationSubject
            } else {
                return Observable
                    .create(Observable.OnSubscribe<Boolean> { t ->
                        t.onNext(SettingsUtil.shouldShowRedownloadUIUntilAcknowledged(context))
                        t.onCompleted()
                    }).subscribeOn(Schedulers.io())
            }
        }

        @JvmStatic
        fun isAlreadyRunning(): Boolean {
            return PreWidevineDBUpdateOperation.isRunning()
        }
    }

    override fun sync(): Int {
        Log.info(TAG, "Begin marking downloaded tracks and playlists as requiring redownloading.")
        PreWidevineDBUpdateOperation.isRunning = true
        val result = dbUpdater.update(db)
        // File deletion runs before the result is examined, so downloaded files are deleted even
        // when the database update failed.
        PreWidevineDRMContentDeletionOperation(context).sync()
        when (result) {
            PreWidevineDBUpdateResult.SUCCESS -> {
                Log.info(TAG, "Successfully marked downloaded tracks and playlists as requiring redownloading.")
                SyncService.setPreWidevineDBUpdateNeeded(false)
                SettingsUtil.setHasCompletedWidevineDatabaseUpdate(context, true)
                SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context, true)

                sMigrationSubject.onNext(true)
                sMigrationSubject.onCompleted()
                // The tracker is initialised before its original counts are read for the
                // assessment metric.
                migrationTracker.init()
                WidevineMigrationTrackerMetrics.sendMigrationAssessed(
                    migrationTracker.originalLibraryTracksCount,
                    migrationTracker.originalCatalogPlaylistTracksCount
                )
                isRunning = false
            }
            PreWidevineDBUpdateResult.NO_DRM_TRACKS_TO_UPDATE -> {
                SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context, false)
                Log.info(TAG, "No downloaded DRM tracks in database. Skipping Widevine database update.")
                SyncService.setPreWidevineDBUpdateNeeded(false)
                SettingsUtil.setHasCompletedWidevineDatabaseUpdate(context, true)
                SettingsUtil.setHasCompletedWidevineMigration(context, true)

                // false tells banner subscribers that no redownload UI is needed.
                sMigrationSubject.onNext(false)
                sMigrationSubject.onCompleted()
                WidevineMigrationTrackerMetrics.sendMigrationAssessed(0, 0)
                WidevineMigrationTrackerMetrics.sendMigrationCompletedSuccessful(
                    Success_Reason, 0, 0)
                isRunning = false
            }
            else -> {
                SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context, false)
                Log.error(TAG, "Failed to mark downloaded tracks and playlists as requiring redownloading.")
                // Marking the update as needed again lets a later sync retry it.
                SyncService.setPreWidevineDBUpdateNeeded(true)

                sMigrationSubject.onNext(false)
                sMigrationSubject.onCompleted()
                // A completed subject cannot emit again, so a new subject replaces it. Later
                // subscribers then wait for the next attempt rather than replaying this false.
                sMigrationSubject = ReplaySubject.create<Boolean>()
                WidevineMigrationTrackerMetrics.sendMigrationAsssessmentFailed()
                isRunning = false
                // A failure returns 5, where the other two outcomes return 0.
                return 5
            }
        }
        return 0
    }
}
