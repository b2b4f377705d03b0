/*
 * Adapts the playback engine's download coordinator to the app's download interface: each call
 * logs, turns a DownloadItemInfo or ASIN into the engine's identifiers and forwards the request.
 * Results the engine reports later come back through listeners on the shared
 * HarleyDownloadCoordinatorListenerDispatcher, which this class registers and unregisters per
 * operation. Config updates and whole-catalog removal block the calling thread on a CountDownLatch
 * until their listener fires. A successful config update replaces the stored DownloadProperties
 * that choose the download directory, and storage init errors are reduced to one by the
 * companion's priority table.
 */
package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.DownloadCoordinator
import com.amazon.digitalmusicplayback.DownloadEntry
import com.amazon.digitalmusicplayback.DownloadPriority
import com.amazon.digitalmusicplayback.DownloadReason
import com.amazon.digitalmusicplayback.EngineError
import com.amazon.digitalmusicplayback.ErrorCode
import com.amazon.digitalmusicplayback.PlayerAudioQuality
import com.amazon.digitalmusicplayback.StorageInitError
import com.amazon.digitalmusicplayback.TrackQualityEntry
import com.amazon.mp3.library.provider.source.local.DeleteListener
import com.amazon.mp3.playback.harley.DownloadCoordinatorConfigConverter
import com.amazon.mp3.playback.harley.DownloadProperties
import com.amazon.mp3.playback.harley.HarleyDownloadCoordinatorListener
import com.amazon.mp3.playback.harley.HarleyDownloadCoordinatorListenerConverter
import com.amazon.mp3.playback.harley.HarleyDownloadCoordinatorListenerDispatcher
import com.amazon.mp3.playback.harley.HarleyDownloadProperties
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.toString
import com.amazon.music.downloads.DMMDownloadCoordinator
import com.amazon.music.downloads.DownloadItemInfo
import java.util.concurrent.CountDownLatch

/**
 * This class adapts Harley's [DownloadCoordinator] to a service we use "internally"
 * in DDM.
 */
open class DownloadCoordinatorWrapper(private val harleyDownloadCoordinator: DownloadCoordinator, downloadProperties: DownloadProperties) : DownloadCoordinatorWrapperInterface {

    /**
     * Returns null when the engine reports no init errors, whether the list is null or empty;
     * otherwise logs every error and returns the one ranked first by error2Priority.
     */
    override fun getInitError(): StorageInitError? {
        val initErrors = harleyDownloadCoordinator.initErrors
        if (initErrors.isNullOrEmpty()) {
            return null
        }
        Log.info(TAG, "StorageInitErrors occurred on DownloadCoordinator:\n${initErrors.toString("\n")}")
        return initErrors.pickHighestPriorityError()
    }

    /**
     * Replaced only in updateConfigOnCurrentThread, and only after the engine reports SUCCESSFUL,
     * so a rejected config leaves the previous properties in place.
     */
    private var mCurrentProperties: DownloadProperties? = downloadProperties

    init {
        // Registered on the shared dispatcher once per constructed wrapper; this class never
        // unregisters it.
        HarleyDownloadCoordinatorListenerDispatcher.registerListener(MusicDownloaderKt.RedownloadInvalidDownloadListener())
    }

    /**
     * Only called after the caller has ruled out an empty list, so first() always has an element
     * to return.
     */
    private fun ArrayList<StorageInitError>.pickHighestPriorityError(): StorageInitError {
        return sortedWith(Comparator { error1, error2 ->
            val priority1 = DownloadCoordinatorWrapper.error2Priority[error1.storageError.code]
            val priority2 = DownloadCoordinatorWrapper.error2Priority[error2.storageError.code]
            // Reverse order puts higher priorities first and nullsLast puts unmapped codes after
            // them; errors FILEEXCEPTION (8), STORAGEFULL (5) and an unmapped code sort as 8, 5,
            // unmapped, and FILEEXCEPTION is returned.
            nullsLast(Comparator.reverseOrder<Int>()).compare(priority1, priority2)
        }).first()
    }

    override fun getCurrentDownloadProperties(): DownloadProperties? {
        Log.info(TAG, "Current download properties: ${mCurrentProperties}")
        return mCurrentProperties
    }

    /**
     * Start a new download.
     */
    override fun download(downloadItemInfo: DownloadItemInfo) {
        val downloadDirectory = if (downloadItemInfo.id.startsWith("asin://")) {
            mCurrentProperties?.catalogContentDownloadDirectory
        } else {
            mCurrentProperties?.purchasedContentDownloadDirectory
        }

        Log.info(TAG, "Download initiated for $downloadItemInfo, destination directory ${downloadDirectory}.")

        val entry = DownloadEntry(
                downloadItemInfo.id,
                DownloadPriority.valueOf(downloadItemInfo.priorityInfo.priority),
                DownloadReason.valueOf(downloadItemInfo.priorityInfo.reason))

        // The engine takes lists, so the single entry is wrapped in a one-element list.
        harleyDownloadCoordinator.download(arrayListOf(entry))

    }

    /**
     * Pause the downloading of item bearing this download item id.
     */
    override fun pause(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Pause issued with $downloadItemInfo")
        // Pause and cancel take lists of ids, while resume takes a single id.
        harleyDownloadCoordinator.pauseDownloads(arrayListOf(downloadItemInfo.id))
    }

    override fun resume(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Resume issued with $downloadItemInfo")
        harleyDownloadCoordinator.resumeDownload(downloadItemInfo.id)
    }

    override fun cancelDownload(downloadItemInfo: DownloadItemInfo) {
        Log.info(TAG, "Cancel issued with $downloadItemInfo")
        harleyDownloadCoordinator.cancelDownloads(arrayListOf(downloadItemInfo.id))
    }

    override fun registerListener(listener: DMMDownloadCoordinator.DMMDownloadListener) {
        Log.info(TAG, "Registering listener")
        // The app listener is converted to the engine's listener type before it joins the shared
        // dispatcher.
        HarleyDownloadCoordinatorListenerDispatcher.registerListener(
                HarleyDownloadCoordinatorListenerConverter.convert(listener))
    }

    override fun removeDownload(asin: String, deleteListener: DeleteListener?) {
        Log.info(TAG, "Remove download issued for ASIN $asin")
        // Without a deleteListener the removal is only requested. With one, the listener is
        // registered before the request, so a removal event raised during or soon after it is not
        // missed.
        if (deleteListener != null) {
            // Declared before assignment so the lambda can reach the listener it is passed to,
            // letting that listener unregister itself.
            var deleteSuccessfullListener: DeleteSuccessfullListener? = null
            deleteSuccessfullListener = DeleteSuccessfullListener(asin, { success ->
                if (success) {
                    deleteListener.onComplete(DeleteListener.DeletionResult.buildDeletionSuccess(true, 1, 1))
                }

                // The listener is dropped after the first removal event for its ASIN, and
                // deleteListener is told only about a success.
                deleteSuccessfullListener?.let {
                    HarleyDownloadCoordinatorListenerDispatcher.unregisterListener(it)
                }
            }
            )
            HarleyDownloadCoordinatorListenerDispatcher.registerListener(deleteSuccessfullListener)
        }
        // The engine expects the prefixed identifier, and DeleteSuccessfullListener strips
        // everything up to the last '/' to match it back to the bare ASIN.
        harleyDownloadCoordinator.removeDownload("asin://" + asin, DownloadReason.USERINITIATED)
    }

    override fun removeAllDRMDownloads(): Boolean {
        // RemoveAllListener matches the engine's removal events against these same directory
        // strings.
        val directories = arrayListOf(
                HarleyDownloadProperties.getCatalogDownloadDirectory(),
                HarleyDownloadProperties.getAdditionalDownloadStoragePathForCatalog())

        Log.info(TAG, "removeAllDRMDownloads to $directories")

        var removeAllListener: RemoveAllListener? = null
        // Written by the listener callback; the latch's countDown happens-before await returns, so
        // the value read after the wait is the one the callback set.
        var deleteResult = false
        val latch = CountDownLatch(1)

        removeAllListener = RemoveAllListener(directories, { result ->
            deleteResult = result
            Log.info(TAG, "removeAllDRMDownloads returned wih result $deleteResult")
            latch.countDown()
        })

        // Registered before the request so no per-directory event can arrive before the listener
        // exists.
        HarleyDownloadCoordinatorListenerDispatcher.registerListener(removeAllListener)
        harleyDownloadCoordinator.removeAllDownloads(directories)
        Log.info(TAG, "Waiting for removeAllDRMDownloads")
        // Blocks the calling thread with no timeout; only a callback from RemoveAllListener
        // releases it.
        latch.await()
        // Unregistered after the wait so later removal events no longer reach this listener.
        HarleyDownloadCoordinatorListenerDispatcher.unregisterListener(removeAllListener)

        return deleteResult
    }

    @Deprecated("Don't use this", ReplaceWith("getDownloadedItem(identifier, isDrm).isAvailableOffline()"))
    override fun isTrackAvailableOffline(identifier: String, isDrm: Boolean)
            = getDownloadedItem(identifier, isDrm).isAvailableOffline();

    /**
     * For DRM the engine is queried synchronously and the call is timed for the debug log; for
     * non-DRM no engine call is made and the item carries a TrackQualityEntry with UNKNOWN
     * quality.
     */
    override fun getDownloadedItem(identifier: String, isDrm: Boolean): HarleyDownloadedItem {
        return if (isDrm) {

            var start = System.currentTimeMillis()

            //Harley identifies DRM content by its whole URN, so the ASIN gets the asin:// prefix.
            val availableOffline = harleyDownloadCoordinator.isAvailableOffline("asin://" + identifier)

            val stop = System.currentTimeMillis()

            Log.debug(TAG, "getDownloadedItem" +
                    " for $identifier" +
                    " returned $availableOffline" +
                    " taking ${stop - start} ms");

            HarleyDownloadedItem(availableOffline,isDrm)
        } else {
            HarleyDownloadedItem(TrackQualityEntry(PlayerAudioQuality.UNKNOWN, identifier), isDrm)
        }
    }

    override fun isOfflineDRMLicenseAvailable()
            = harleyDownloadCoordinator.isOfflineDRMLicenseAvailable

    override fun setDownloadOnWifiOnly(value: Boolean) {
        Log.info(TAG, "Set DownloadOnWifiOnly to ${value}")

        harleyDownloadCoordinator.setDownloadOnWifiOnly(value)
    }

    override fun updateConfigOnCurrentThread(downloadProperties: DownloadProperties): Long {
        Log.warning(TAG, "updateConfig to $downloadProperties")

        var configUpdateListener: ConfigUpdateListener? = null
        // Starts as FAILED and is overwritten by the callback before the latch is released.
        var updateResult: Long = ConfigUpdateResult.FAILED
        val latch = CountDownLatch(1)

        // Register, request, wait, unregister: the same order as in removeAllDRMDownloads, for the
        // same reasons.
        configUpdateListener = ConfigUpdateListener({ result ->
            updateResult = result

            if (result == ConfigUpdateResult.SUCCESSFUL) {
                mCurrentProperties = downloadProperties
            }

            latch.countDown()
        })

        HarleyDownloadCoordinatorListenerDispatcher.registerListener(configUpdateListener)
        // The properties are converted to the engine's config type; mCurrentProperties keeps the
        // old value until the callback reports success.
        harleyDownloadCoordinator.updateConfig(DownloadCoordinatorConfigConverter.getConfigFromDownloadProperties(downloadProperties))
        Log.info(TAG, "Waiting for updateConfigOnCurrentThread")
        latch.await()
        HarleyDownloadCoordinatorListenerDispatcher.unregisterListener(configUpdateListener)
        return updateResult
    }

    /**
     * Maps NOERROR to SUCCESSFUL and DOWNLOADINPROGRESS to FAILED_BECAUSE_DOWNLOADS_IN_PROGRESS;
     * any other code becomes FAILED.
     */
    class ConfigUpdateListener(private val callback: (Long) -> Unit) : HarleyDownloadCoordinatorListener() {

        override fun configUpdated(engineError: EngineError) {
            Log.debug(TAG, "Config updated, error code: ${engineError}")
            when (engineError.code) {
                ErrorCode.NOERROR -> callback(ConfigUpdateResult.SUCCESSFUL)
                ErrorCode.DOWNLOADINPROGRESS -> callback(ConfigUpdateResult.FAILED_BECAUSE_DOWNLOADS_IN_PROGRESS)
                else -> callback(ConfigUpdateResult.FAILED)
            }
        }

    }

    /**
     * Listens and waits until the removal of all drm downloads has been successfull.
     */
    inner class RemoveAllListener(directoriesToClear: List<String>, private val callback: (Boolean) -> Unit) : HarleyDownloadCoordinatorListener() {
        /**
         * toMutableList copies the caller's list, so ticking directories off here leaves that list
         * untouched.
         */
        private val remainingDirectories = directoriesToClear.toMutableList()
        /**
         * Once set, it stops the success callback even after the last directory reports.
         */
        private var failed = false

        /**
         * Call callback, passing true of all requested downloads are removed.
         * passing false otherwise.
         */
        override fun downloadRemoved(ID: String, engineError: EngineError) {
          // Events for IDs not in the remaining list are ignored, and so are repeat events for a
          // directory already ticked off. With directories A and B: a failure on A calls back
          // false at once; success on A then on B calls back true when B empties the list.
          if (remainingDirectories.remove(ID)) {
              if (engineError.code == ErrorCode.NOERROR) {
                  Log.debug(TAG, "All downloads removed from $ID")
              } else {
                  Log.debug(TAG, "Failed to remove drm downloads from $ID, error ${engineError.code}")

                  failed = true
                  callback(false)
              }

              if (remainingDirectories.isEmpty() && !failed) {
                  callback(true)
              }
          }
        }

    }

    /**
     * Listens and waits until the removal of the given ASIN has been successfull.
     */
    class DeleteSuccessfullListener(private val asin: String, private val callback: (Boolean) -> Unit) : HarleyDownloadCoordinatorListener() {
        override fun downloadRemoved(ID: String, engineError: EngineError) {
            val asinAsFromIdentifier = ID.substring(ID.lastIndexOf("/") + 1);
            if (asinAsFromIdentifier != asin) {
                // Removal events for any other item are ignored.
                return
            }
            if (engineError.code == ErrorCode.NOERROR) {
                // Always passes true here, since a mismatched ID has already returned.
                callback(asinAsFromIdentifier == asin)
            } else {
                callback(false)
            }
        }

    }

    /**
     * Maps Harley's error codes to a priority. Among several init errors, the one with the
     * highest number is picked; unmapped codes come last.
     */
    companion object {
        /**
         * Also used by the nested listener classes for their log lines.
         */
        private val TAG = DownloadCoordinatorWrapper::class.java.simpleName

        @JvmField
        internal val error2Priority: Map<ErrorCode, Int> = mapOf(
                ErrorCode.SYSTEMOTHERERROR to 1,
                ErrorCode.ENGINENOTINITIALIZED to 2,
                ErrorCode.BADREQUEST to 3,
                ErrorCode.CONTENTNOTAVAILABLE to 4,
                ErrorCode.STORAGEFULL to 5,
                ErrorCode.FILEOPENFAILED to 6,
                ErrorCode.CONTENTNOTVALID to 7,
                ErrorCode.FILEEXCEPTION to 8
        )
    }
}
