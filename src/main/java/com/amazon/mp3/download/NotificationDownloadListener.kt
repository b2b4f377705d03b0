/*
 * Turns download callbacks into updates of a notification view, running every callback's work as a
 * task on one single-threaded executor so view changes happen one at a time, in arrival order. The
 * public callbacks for groups and items send errors to onError, other states to the private
 * onStatusUpdate, and progress to the private onProgressUpdate. The shared mRequestIds collection
 * holds the requests this listener still counts. DOWNLOADED or CANCELED removes an id, and the
 * notification is cleared once no remaining id is DOWNLOADING or QUEUED. After shutDown, new
 * callbacks are dropped.
 */
package com.amazon.mp3.download

import com.amazon.mp3.download.service.NotificationView
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.ErrorReason
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.RequestItem
import com.amazon.music.downloads.RequestProvider
import com.amazon.music.downloads.notification.DownloadListener
import com.amazon.music.downloads.notification.NotificationInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * A [DownloadListener] that updates a system notification view based on download
 * events.
 */
class NotificationDownloadListener(
    requestId: MutableCollection<String>,
    downloader: MusicDownloader,
    view: NotificationView
) : DownloadListener(requestId) {
    lateinit var mDownloader: MusicDownloader
    private val TAG = NotificationDownloadListener::class.java.simpleName
    /**
     * Ids are removed only inside tasks on the notification executor, and onError and
     * onProgressUpdate ignore any id no longer in here.
     */
    private val mRequestIds: MutableCollection<String>
    private val mNotificationView: NotificationView = view
    lateinit var mNotificationExecutor: ExecutorService

    init {
        mRequestIds = requestId
        mDownloader = downloader
        // One worker thread with an unbounded queue, so a task is rejected only after shutdown,
        // and DiscardPolicy then drops it silently instead of throwing RejectedExecutionException.
        mNotificationExecutor = ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable?>(),
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    /**
     * shutdown lets tasks already queued finish but accepts no new ones, including Rx results
     * later delivered through Schedulers.from on this executor.
     */
    fun shutDown() {
        if (!mNotificationExecutor.isShutdown()) {
            mNotificationExecutor.shutdown()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatusUpdate(state: DownloadState, id: String, group: Group) {
        // Returns early after shutDown; the DiscardPolicy would drop the task anyway.
        if (mNotificationExecutor.isShutdown() || mNotificationExecutor.isTerminated()) {
            return
        }

        // The group's state is read when the task runs on the worker, not at the moment of the
        // callback.
        mNotificationExecutor.execute(Runnable {
            if (state == DownloadState.ERROR) {
                //check error
                val reason = group.getErrorReason()
                //update notification based on error type
                onError(id, reason)
            } else {
                // Calls the private overload that takes NotificationInfo, not this public one.
                onStatusUpdate(state, id, group.notificationInfo)
            }
        })
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatusUpdate(state: DownloadState, id: String, group: Item) {
        if (mNotificationExecutor.isShutdown() || mNotificationExecutor.isTerminated()) {
            return
        }

        mNotificationExecutor.execute(Runnable {
            if (state == DownloadState.ERROR) {
                //check error
                val reason = group.getErrorReason()
                onError(id, reason)
            } else {
                onStatusUpdate(state, id, group.notificationInfo)
            }
        })
    }

    /**
     * {@inheritDoc}
     */
    override fun onProgressUpdate(
        id: String,
        group: Group,
        percentageDownloaded: Float
    ) {
        if (mNotificationExecutor.isShutdown() || mNotificationExecutor.isTerminated()) {
            return
        }

        // Live progress is always drawn as not paused.
        mNotificationExecutor.execute(Runnable { onProgressUpdate(id, group.notificationInfo, percentageDownloaded, false) })
    }

    /**
     * {@inheritDoc}
     */
    override fun onProgressUpdate(id: String, item: Item, percentageDownloaded: Float) {
        if (mNotificationExecutor.isShutdown() || mNotificationExecutor.isTerminated()) {
            return
        }

        mNotificationExecutor.execute(Runnable { onProgressUpdate(id, item.notificationInfo, percentageDownloaded, false) })
    }

    private fun onStatusUpdate(
        state: DownloadState?,
        downloadId: String,
        notificationInfo: NotificationInfo?
    ) {
        // DOWNLOADED is handled before the notification-enabled check, so the id is removed and
        // the list refreshed even when notifications are off.
        if (state == DownloadState.DOWNLOADED) {
            mRequestIds.remove(downloadId)
            dismissNotificationIfAllRequestsServed()
            refreshDownloadList()
            return
        }

        if (!mNotificationView.isNotificationEnabled()) {
            return
        }

        when (state) {
            DownloadState.PAUSED_USER, DownloadState.PAUSED_POLICY -> {
                // Only the request currently shown is redrawn as paused, reusing its last
                // percentage so the bar keeps its position.
                if (downloadId == mNotificationView.getCurrentNotification().getRequestId()) {
                    onProgressUpdate(
                        downloadId,
                        notificationInfo,
                        mNotificationView.getCurrentNotification().getLastPercentageDownloaded(),
                        true
                    )
                }
            }

            DownloadState.PAUSED_PRIORITY -> Log.info(
                TAG,
                "Background request id: %s paused due to foreground request",
                downloadId
            )

            // Unlike DOWNLOADED, this does not refresh the request list, so a cancel never leads
            // to the completed notification.
            DownloadState.CANCELED -> {
                mRequestIds.remove(downloadId)
                dismissNotificationIfAllRequestsServed()
            }

            else -> {}
        }
    }

    private fun refreshDownloadList() {
        val requestProvider = mDownloader.getRequestProvider()

        requestProvider.getRequests(mRequestCallback)
    }

    private val mRequestCallback: RequestProvider.RequestProviderCallback =
        RequestProvider.RequestProviderCallback { requests ->
            if (requests == null) {
                return@RequestProviderCallback
            }

            // Maps each request to its current state, with unknown types or missing entries
            // becoming null. For example, A DOWNLOADING and B DOWNLOADED give [DOWNLOADING], which
            // is not empty, so no completed notification is shown.
            Observable.from(requests)
                .map<DownloadState?> { input ->
                    if (input.getRequestType() == RequestItem.RequestType.ITEM) {
                        mDownloader.getItem(input.getRequestId())?.getDownloadState()
                    } else if (input.getRequestType() == RequestItem.RequestType.GROUP) {
                        mDownloader.getGroup(input.getRequestId())?.getDownloadState()
                    } else {
                        null
                    }
                }
                .compose<List<DownloadState?>>(getRemainingDownloadState())
                .toSingle()
                .observeOn(Schedulers.from(mNotificationExecutor))
                .subscribe(
                    { t: List<DownloadState?> ->
                        if (t.isEmpty()) {
                            onCompleted()
                        }
                    },
                    { e: Throwable -> Log.error(TAG, e.toString()) })
        }

    /**
     * Errors for ids this listener no longer tracks, or while notifications are off, are ignored.
     */
    private fun onError(downloadId: String, errorReason: ErrorReason) {
        if (!mNotificationView.isNotificationEnabled() || !mRequestIds.contains(downloadId)) {
            return
        }

        val contentView =
            mNotificationView.createErrorNotificationView(downloadId, errorReason)
        if (null == contentView) {
            return
        }

        mNotificationView.showNotification(
            contentView, mNotificationView.getErrorResourceId(), true
        )
    }

    private fun onCompleted() {
        mNotificationView.removeNotificationRunnable()
        val contentView = mNotificationView.createCompleteNotificationView()

        mNotificationView.showCompletedNotification(
            contentView, mNotificationView.getDownloadCompleteResourceId()
        )
    }

    private fun onProgressUpdate(
        downloadId: String,
        notificationInfo: NotificationInfo?,
        percentageDownloaded: Float,
        isPaused: Boolean
    ) {
        if (!mRequestIds.contains(downloadId)) {
            //wrong download request
            return
        }

        if (!mNotificationView.isNotificationEnabled()) {
            return
        }

        // Removes any pending notification runnable before the new progress view is drawn.
        mNotificationView.removeNotificationRunnable()

        val contentView = mNotificationView.createProgressNotificationView(
            downloadId, notificationInfo, percentageDownloaded, isPaused
        )
        if (null == contentView) {
            return
        }

        var layoutId: Int = mNotificationView.getDownloadingResourceId()
        // toInt truncates, so 99.9 still uses the downloading layout and only values from 100 up
        // to below 101 count as complete.
        if (percentageDownloaded.toInt() == 100) {
            layoutId = mNotificationView.getDownloadCompleteResourceId()
            // The lookup runs now on this thread, but its result is observed on the same
            // single-thread executor, so any clearNotification runs after the showNotification
            // below.
            dismissNotificationIfAllRequestsServed()
        }

        mNotificationView.showNotification(contentView, layoutId, isPaused)
    }

    private fun dismissNotificationIfAllRequestsServed() {
        // Clears the notification only when none of the tracked ids is DOWNLOADING or QUEUED.
        // Lookup errors are only logged.
        fetchDownloadingOrQueuedRequests(
            { t: List<DownloadState?> ->
                if (t.isEmpty()) {
                    mNotificationView.clearNotification()
                }
            },
            { e: Throwable -> Log.error(TAG, e.toString()) }
        )
    }

    fun fetchDownloadingOrQueuedRequests(
        onSuccess: Action1<List<DownloadState?>>,
        onError: Action1<Throwable>
    ) {
        // Iterates mRequestIds on the calling thread. Each id is looked up as an item first, then
        // as a group, and becomes null if neither exists.
        Observable.from(mRequestIds)
            .map<DownloadState?>(object : Func1<String, DownloadState?> {
                override fun call(`in`: String): DownloadState? {
                    val item: Item? = mDownloader.getItem(`in`)
                    val group: Group? = mDownloader.getGroup(`in`)
                    if (null != item) {
                        return item.getDownloadState()
                    } else if (null != group) {
                        return group.getDownloadState()
                    }
                    //cant find either item or group
                    return null
                }
            })
            .compose<List<DownloadState?>>(getRemainingDownloadState())
            .toSingle()
            .observeOn(Schedulers.from(mNotificationExecutor))
            .subscribe(onSuccess, onError)
    }


    /**
     * Keeps only DOWNLOADING and QUEUED states and collects them into one list, so an empty list
     * means nothing is still in flight. For example, [QUEUED, null, PAUSED_USER] becomes [QUEUED].
     */
    private fun getRemainingDownloadState(): Observable.Transformer<DownloadState?, List<DownloadState?>> {
        return Observable.Transformer<DownloadState?, List<DownloadState?>> { source: Observable<DownloadState?> ->
            source
                // filter current and queued downloads
                .filter(object : Func1<DownloadState?, Boolean> {
                    override fun call(state: DownloadState?): Boolean {
                        return (state != null
                                && (state == DownloadState.DOWNLOADING || state == DownloadState.QUEUED))
                    }
                })
                .toList()
        }
    }

    companion object
}
