package com.amazon.mp3.download

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.amazon.digitalmusicplayback.DownloadPriority
import com.amazon.digitalmusicplayback.DownloadReason
import com.amazon.digitalmusicplayback.EngineError
import com.amazon.digitalmusicplayback.ErrorCode
import com.amazon.mp3.download.generator.ItemGenerator
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.TrackType
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.TrackDownloadStateUpdater
import com.amazon.mp3.library.provider.source.local.DeleteUtil
import com.amazon.mp3.playback.harley.HarleyDownloadCoordinatorListener
import com.amazon.mp3.prime.TrackRequester
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.PriorityInfo
import com.amazon.music.externalstorage.StorageLocation
import com.amazon.music.externalstorage.StorageLocationPreference
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import rx.Observable
import rx.schedulers.Schedulers

/** Handles invalid EngineErrors received by DMM and attempts to re-download
 *
 *  If a corrupted file is found, this will detect the download,
 *  delete the file, and then re-download the file at low priority
 */
object MusicDownloaderKt {
    private val TAG: String = MusicDownloaderKt::class.java.simpleName

    /**
     * A set, so registering the same listener twice notifies it only once per corrupted track.
     */
    private val offlineCorruptionListeners: MutableSet<OfflineTrackCorruptedListener> = CopyOnWriteArraySet<OfflineTrackCorruptedListener>()

    /** Listener that triggers when an invalid download EngineError is returned
     *
     *  Attempts to delete the corrupted download and to re-download it.
     */
    class RedownloadInvalidDownloadListener : HarleyDownloadCoordinatorListener() {

        /** Class function that performs the deletion and re-download tasks
         *
         * Deletes the corrupted track, and then if the track was deleted,
         * creates a new DMM download item, and starts the item downloading
         *
         * @param id - The content id of the track to deleted and re-download
         * @param engineError - The corruption error
         */
        override fun invalidDownloadDetected(id: String, engineError: EngineError) {
            Log.warning(TAG, "Invalid Download: id = $id, EngineError = $engineError")
            // Only FILEFORMAT errors lead to delete and re-download. Any other code is logged and
            // left alone.
            if (engineError.code == ErrorCode.FILEFORMAT) {
                // concatMap keeps the steps in order: the re-download starts only after the delete
                // has emitted. If no track is emitted, the chain completes and nothing is deleted.
                // Errors from any step, including the generation timeout, end up in
                // onRedownloadTrackError.
                getCorruptedTracksObservable(id)
                    .concatMap { track -> getDeleteObservable(track) }
                    .concatMap { track -> redownloadTrack(track) }
                    .subscribe(
                        { },
                        { e -> onRedownloadTrackError(e) }
                    )
            } else {
                Log.warning(TAG, "This error type is not handled: $engineError")
            }
        }

        /**
         * Method for collect the corrupted tracks that may need re-download.
         *
         * @param id - The content id of the track to over write the old content file with new one
         * @return Observable stream of the MusicTrack with corrupted tracks
         */
        private fun getCorruptedTracksObservable(id: String): Observable<MusicTrack> {
            return Observable.create(Observable.OnSubscribe<MusicTrack> { subscriber ->
                val currentActivity = AndroidUtils.getCurrentActivity()

                // Current activity might be null, skip everything if it happens.
                if (currentActivity != null && currentActivity.isAvailable()) {
                    // Keeps only the text after the last "/", e.g. "a/b/B00X" gives "B00X". With
                    // no "/", lastIndexOf is -1, so the whole id is used.
                    val extractedId = id.substring(id.lastIndexOf("/") + 1)
                    val requester = TrackRequester(currentActivity)
                    val musicTrack = requester.getTrackFromAsin(extractedId)

                    // An unknown track emits nothing, so the delete and re-download steps never
                    // run.
                    if (musicTrack != null) {
                        // Mark the track's download state as corrupted
                        TrackDownloadStateUpdater.update(
                            CirrusDatabase.getWritableDatabase(currentActivity),
                            musicTrack,
                            7
                        )
                        // Listeners get the extracted id, while the metric below gets the full id.
                        for (offlineCorruptionListener in offlineCorruptionListeners) {
                            offlineCorruptionListener.onOfflineTrackCorrupted(extractedId)
                        }
                        // The connection check is reported as "Online" or "Offline" in the metric.
                        sendCorruptedDownloadDetectedMetric(id,
                                MusicDownloader.getInstance(currentActivity).hasSuitableConnection(true))
                        subscriber.onNext(musicTrack)
                    }
                }
                // Completes in every case, including an unavailable activity or a missing track,
                // so the downstream chain always terminates.
                subscriber.onCompleted()
            }).subscribeOn(Schedulers.computation())
        }

        /**
         * Helper to send metrics for detected corrupted download
         *
         * @param id - The content id of the corrupted track
         * @param isOnline boolean for whether network connection is available
         */
        private fun sendCorruptedDownloadDetectedMetric(id: String, isOnline: Boolean) {
            // Any storage location other than DEVICE is reported as "External Storage".
            val preferredStorage = StorageLocationPreference(AndroidUtils.getCurrentActivity()).preferredStorageLocation
            val event = FlexEvent.builder("corruptedDownloadDetected")
                .withFlexStr1(id)
                .withFlexStr2(if (isOnline) "Online" else "Offline")
                .withFlexStr3(if (AndroidUtils.isApplicationInForeground()) "Foreground" else "Background")
                .withFlexStr4(if (preferredStorage == StorageLocation.DEVICE) "Internal Storage" else "External Storage")
                .build()
            MetricsLogger.sendEvent(event)
        }
    }

    /** Method for attempting to delete a corrupted file
     *
     *  Attempts to delete the corrupted track and emits the removed track
     *
     *  @param track - The MusicTrack object representing the corrupted track to delete
     *  @return - Observable stream of the deleted MusicTrack
     *  @see DeleteUtil#deleteTrackByAsin
     */
    private fun getDeleteObservable(track: MusicTrack): Observable<MusicTrack> {
        // Emits only when DeleteUtil invokes the callback. Until then the chain waits and the
        // re-download does not start.
        return Observable.create<MusicTrack> { subscriber ->
            DeleteUtil.deleteTrackByAsin(track.asin) {
                Log.warning(TAG, "Deleted Invalid Download: asin = ${track.asin}")
                subscriber.onNext(track)
                subscriber.onCompleted()
            }
        }
    }

    /** Method for handling re-downloading a new track from corrupted track asin
     *
     * Generates a MusicDownloader item with BACKFILL priority for the track,
     * and then downloads the item.
     *
     * @param track - The MusicTrack to be re-downloaded
     * @return - Observable stream of the generated download Item
     * @see MusicDownloader#download
     */
    private fun redownloadTrack(track: MusicTrack): Observable<Item> {
        return Observable.create<Item> { subscriber ->
            val currentActivity = AndroidUtils.getCurrentActivity()
            if (currentActivity == null || !currentActivity.isAvailable()) {
                Log.warning(TAG, "Activity is null, can't redownload track")
                subscriber.onCompleted()
                return@create
            }
            Log.warning(TAG, "Redownloading Invalid Download: asin = ${track.asin}")
            // The second argument is true for every track type except LIBRARY. Priority and reason
            // are passed as enum names.
            val downloadItem = ItemGenerator(currentActivity,
                    MusicDownloader.getInstance(currentActivity).storageLocationFileManager).generate(track.getContentUri(),
                    if (track.type.typeId == TrackType.LIBRARY.typeId) false else true,
                    PriorityInfo(DownloadPriority.BACKFILL.name, DownloadReason.AUTOMATICDOWNLOAD.name),
                    null)
            subscriber.onNext(downloadItem)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.computation()).timeout(5, TimeUnit.SECONDS).doOnNext {
            // The activity is read again because it may have changed while the item was generated.
            val currentActivity = AndroidUtils.getCurrentActivity()
            if (currentActivity == null || !currentActivity.isAvailable()) {
                Log.warning(TAG, "Activity is null, can't redownload track")
            } else {
                MusicDownloader.getInstance(currentActivity).download(track.asin, it)
            }
        }
    }

    /**
     * Failures are only logged. There is no retry.
     */
    private fun onRedownloadTrackError(e: Throwable) {
        Log.error(TAG, "ItemGenerator error occurred on redownloadTrack()")
        if (e is TimeoutException) {
            Log.error(TAG, "Timeout error occurred, there might be an ANR when it generated the download item.")
        }
    }

    fun showQueueInvalidTrackRedownloadDialog(asin: String, activity: Activity?) {
        // A non-FragmentActivity becomes null here. The lookup still runs, but no dialog is shown.
        // The early return applies only to an unavailable FragmentActivity.
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity != null && !fragmentActivity.isAvailable()) return

        // The track lookup runs on the computation scheduler. Only showing the dialog is moved to
        // the UI thread.
        Observable.create<Unit> { subscriber ->
            val requester = TrackRequester(activity)
            val musicTrack = requester.getTrackFromAsin(asin)

            if (musicTrack == null) {
                subscriber.onCompleted()
            } else {
                val redownloadDialog = RedownloadCorruptTracksDialog.newInstance(
                        onQueueDownload = {
                            val currentActivity = AndroidUtils.getCurrentActivity()
                            if (currentActivity != null && currentActivity.isAvailable()) {
                                // The re-download started from the dialog does not delete the
                                // existing file first.
                                redownloadTrack(musicTrack)
                                        .subscribe(
                                                { },
                                                {
                                                    e -> onRedownloadTrackError(e)
                                                }
                                        )
                            }
                        },
                        onDismiss = {
                            Log.verbose(TAG, "Dialog Dismissed")
                        })
                // Availability is checked again because the lookup ran asynchronously and the
                // activity may have gone away meanwhile.
                if (fragmentActivity != null && fragmentActivity.isAvailable()) {
                    fragmentActivity.runOnUiThread {
                        redownloadDialog.show(fragmentActivity.supportFragmentManager,
                                RedownloadCorruptTracksDialog::class.java.simpleName)
                    }
                }

                subscriber.onCompleted()
            }
        }.subscribeOn(Schedulers.computation())
                .toCompletable()
                .subscribe(
                        { },
                        { e -> Log.error(TAG, "Error attempting to show track redownload dialog: ", e) }
                )
    }

    /**
     * Registers an OfflineTrackCorruptedListener to be notified of corrupted offline tracks
     */
    fun registerOfflineTrackCorruptedListener(offlineTrackCorruptedListener: OfflineTrackCorruptedListener?) {
        // Null is ignored, so the set never holds null.
        if (offlineTrackCorruptedListener != null) {
            offlineCorruptionListeners.add(offlineTrackCorruptedListener)
        }
    }

    /**
     * Unregisters an OfflineTrackCorruptedListener
     */
    fun unregisterOfflineTrackCorruptedListener(offlineTrackCorruptedListener: OfflineTrackCorruptedListener?) {
        // Null is ignored. Removing a listener that was never registered has no effect.
        if (offlineTrackCorruptedListener != null) {
            offlineCorruptionListeners.remove(offlineTrackCorruptedListener)
        }
    }
}
