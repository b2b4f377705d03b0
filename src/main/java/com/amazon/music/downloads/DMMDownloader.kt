/*
 * Bridges callers that track downloads by request ID and a coordinator that reports by item ID.
 * download records both mappings, emits an added event and hands the item to the coordinator. The
 * coordinator listener then resolves each callback back to a request ID and forwards it as an
 * event through the single EventThread. Completion or cancel removes both mappings, after which
 * later coordinator callbacks for that item are dropped and contains returns false. The
 * DownloadableItem flags are kept in step so that resume can choose between resuming and starting
 * over.
 */
package com.amazon.music.downloads

import java.util.Collections
import java.util.HashMap

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implementation of the {@link Downloader} that routes requested downloads
 * to the download coordinator.
 */
class DMMDownloader(val downloadCoordinator: DMMDownloadCoordinator) : Downloader
{
    private val mLog: Logger = LoggerFactory.getLogger(DMMDownloader::class.java.simpleName)

    // Keyed by DownloadItemInfo.id. A second download with the same item id overwrites the entry,
    // so coordinator callbacks for that id then resolve only to the newer request ID.
    private var mDownloadParamToRequestIDMap = Collections.synchronizedMap(HashMap<String, String>())
    private val mRequestIDtoDownloadableItemMap = Collections.synchronizedMap(HashMap<String, DownloadableItem>())
    private val mEventThread = EventThread()

    /** Listener used to translate events coming from the download coordinator into download events. */
    private val mDownloadCoordinatorListener = object : DMMDownloadCoordinator.DMMDownloadListener {
        override fun downloadComplete(paramID: String, reason: ErrorReason, fileName: String)
        {
            val requestID = mDownloadParamToRequestIDMap[paramID]
            if (requestID != null)
            {
                val dlRequest = mRequestIDtoDownloadableItemMap[requestID]
                if (dlRequest != null)
                    dlRequest.setProcessing(false)
                // Both entries are removed before the event is queued, so a listener reacting to
                // completion already sees contains return false for this request.
                mRequestIDtoDownloadableItemMap.remove(requestID)
                mDownloadParamToRequestIDMap.remove(paramID)

                when (reason) {
                    ErrorReason.NO_ERROR -> {
                        mLog.debug("Download complete for ID $paramID, requestID $requestID, error $reason, location $fileName")
                        mEventThread.onDownloaded(requestID, fileName)
                    }
                    else -> {
                        mLog.debug("Download failed for ID $paramID, requestID $requestID, error $reason, location $fileName")
                        mEventThread.onError(requestID, reason)
                    }
                }
            }
        }

        override fun progressUpdate(paramID: String, percentComplete: Float)
        {
            val requestID = mDownloadParamToRequestIDMap[paramID]
            if (requestID != null)
            {
                mEventThread.onProgress(requestID, percentComplete)
            }
        }

        override fun downloadPaused(paramID: String, reason: ErrorReason)
        {
            val requestID = mDownloadParamToRequestIDMap[paramID]
            if (requestID != null)
            {
                mLog.debug("Download paused for ID $paramID, requestID $requestID, error $reason")
                mEventThread.onPaused(requestID)
            }
        }

        override fun downloadResumed(paramID: String, reason: ErrorReason)
        {
            val requestID = mDownloadParamToRequestIDMap[paramID]
            if (requestID != null)
            {
                mLog.debug("Download resumed for ID $paramID, requestID $requestID, error $reason")
                mEventThread.onResumed(requestID)
            }
        }
    }

    // This block must stay below the listener field: Kotlin runs initializers in declaration
    // order, so an earlier init would register a not-yet-assigned listener.
    init
    {
        downloadCoordinator.registerListener(mDownloadCoordinatorListener)
    }

    override fun download(requestId: String, downloadableItem: DownloadableItem)
    {
        mLog.debug("Downloading ${downloadableItem.downloadItemInfo} with ID $requestId")

        // The maps are filled before the coordinator is called so that a callback arriving at once
        // can still find the request ID. onAdded is queued first on the single-thread executor, so
        // listeners receive it before any progress for this request.
        mRequestIDtoDownloadableItemMap[requestId] = downloadableItem
        mDownloadParamToRequestIDMap[downloadableItem.downloadItemInfo.id] = requestId

        mEventThread.onAdded(requestId)
        downloadableItem.setProcessing(true)
        downloadableItem.setQueued(false)
        downloadCoordinator.download(downloadableItem.downloadItemInfo)
    }

    override fun cancel(requestId: String)
    {
        mLog.debug("Canceling download with request ID $requestId.")
        val downloadableItem = mRequestIDtoDownloadableItemMap[requestId]
        if (downloadableItem != null)
        {
            downloadableItem.setCanceled(true)
            downloadableItem.setProcessing(false)
            downloadCoordinator.cancelDownload(downloadableItem.downloadItemInfo)
            mRequestIDtoDownloadableItemMap.remove(requestId)
            mDownloadParamToRequestIDMap.remove(downloadableItem.downloadItemInfo.id)
        }

        // This event is sent even when the request ID is unknown, so cancelling an already
        // finished request still produces a canceled event.
        mEventThread.onCanceled(requestId)
    }

    override fun cancel(requestIds: Collection<String>)
    {
        for (requestId in requestIds)
            cancel(requestId)
    }

    override fun pause(requestId: String)
    {
        mLog.debug("Pausing download with ID $requestId.")
        // Unknown request IDs are ignored. No paused event is sent here; one is sent only when the
        // coordinator reports downloadPaused.
        val downloadableItem = mRequestIDtoDownloadableItemMap[requestId]
        if (downloadableItem != null)
        {
            downloadableItem.setPaused(true)
            downloadCoordinator.pause(downloadableItem.downloadItemInfo)
        }
    }

    override fun pause(ids: Collection<String>)
    {
        for (id in ids)
            pause(id)
    }

    override fun resume(requestId: String)
    {
        mLog.debug("Resuming download with ID $requestId.")
        val downloadableItem = mRequestIDtoDownloadableItemMap[requestId]
        if (downloadableItem != null)
        {
            downloadableItem.setPaused(false)
            // An item still queued or processing is resumed in place. Otherwise download runs
            // again, re-adding the mappings and sending a fresh added event.
            if (downloadableItem.isQueued || downloadableItem.isProcessing)
                downloadCoordinator.resume(downloadableItem.downloadItemInfo)
            else
                download(requestId, downloadableItem)
        }
    }

    override operator fun contains(requestId: String): Boolean {
        return mRequestIDtoDownloadableItemMap.containsKey(requestId)
    }

    override fun registerDownloadEventListener(listener: DownloadEventListener)
    {
        mEventThread.registerDownloadEventListener(listener)
    }

    override fun unregisterDownloadEventListener(listener: DownloadEventListener)
    {
        mEventThread.unregisterDownloadEventListener(listener)
    }
}
