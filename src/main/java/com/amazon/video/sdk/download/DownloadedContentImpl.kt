/*
 * Wraps one download, keeps its latest PlaybackDownload snapshot with a filter matching it, and
 * turns state-change callbacks into DownloadedContentEvent notifications. The constructor
 * registers an inner listener with the shared PlaybackDownloadCentralChangeListener under the
 * download's asin. From then on the central listener calls onDownloadStateChanged, which stores
 * the new snapshot, maps its state, notifies state-change listeners and, for the Error state, also
 * notifies error listeners. Listener sets come in pairs: a persistent set and a one-time set that
 * onDownloadedContentEvent empties after each dispatch.
 */
package com.amazon.video.sdk.download

import android.content.Context

import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.google.common.collect.ImmutableSet

import java.util.LinkedHashSet

/**
 * Non-thread safe implementation of [DownloadedContent].
 */
class DownloadedContentImpl(
    private val existingPlaybackDownload: PlaybackDownload,
    private val context: Context,
    private val centralChangeListener: PlaybackDownloadCentralChangeListener,
    private val playbackDownloadManager: PlaybackDownloadManager = PlaybackDownloads.getInstance().downloadManager
) : DownloadedContent, DownloadIdentifiable {

    /**
     * Stays null until init calls setPlaybackDownload, so that first call always builds a filter.
     */
    private var currentPlaybackDownloadFilter: PlaybackDownloadFilter? = null
    /**
     * Has no initializer, so init must assign it before setPlaybackDownload compares against it.
     */
    private var currentPlaybackDownload: PlaybackDownload

    /**
     * An inner class, so its callbacks update this object's snapshot and reach its listener sets.
     */
    private val downloadChangeListener = DownloadedContentImplChangeListener()

    /**
     * LinkedHashSet keeps registration order, so listeners are notified in the order they were
     * added, and adding the same listener twice has no effect.
     */
    private val downloadLicenseRefreshEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()
    private val downloadLicenseRefreshOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()

    private val downloadLicenseRefreshErrorEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()
    private val downloadLicenseRefreshErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()

    private val downloadLicenseSyncEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()
    private val downloadLicenseSyncOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()

    private val downloadLicenseSyncErrorEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()
    private val downloadLicenseSyncErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()

    private val downloadLicenseReleaseEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()
    private val downloadLicenseReleaseOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<Any>> =
        LinkedHashSet()

    /**
     * Fed by onDownloadStateChanged for every state change of this download.
     */
    private val downloadStateChangeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>> =
        LinkedHashSet()
    private val downloadStateChangeOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>> =
        LinkedHashSet()

    /**
     * Fed only when the new state is Error and the snapshot carries an error code.
     */
    private val downloadedContentErrorEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>> =
        LinkedHashSet()
    private val downloadedContentErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>> =
        LinkedHashSet()

    init {
        // Must come before setPlaybackDownload, which reads this field in its comparison.
        currentPlaybackDownload = existingPlaybackDownload
        // The filter is still null here, so this call builds it from the initial download.
        setPlaybackDownload(existingPlaybackDownload)
        // Keyed by the initial download's asin; the central listener only forwards callbacks whose
        // download has the same asin.
        centralChangeListener.registerListener(
            existingPlaybackDownload.asin,
            downloadChangeListener
        )
    }

    private fun setPlaybackDownload(newPlaybackDownload: PlaybackDownload) {
        // The filter is rebuilt on the first call or when the snapshot is not equal to the current
        // one; an equal snapshot keeps the existing filter, while the snapshot itself is still
        // replaced.
        if (currentPlaybackDownloadFilter == null || newPlaybackDownload != currentPlaybackDownload) {
            currentPlaybackDownloadFilter = PlaybackDownloadFilter.matches(newPlaybackDownload)
        }
        currentPlaybackDownload = newPlaybackDownload
    }

    /**
     * Persistent listeners run before one-time listeners; a one-time listener fires for the next
     * event of its kind and is then dropped.
     */
    private fun <E : DownloadedContentEvent> onDownloadedContentEvent(
        event: E,
        eventListenerSet: Set<DownloadedContentEventListener<E>>,
        eventOneTimeListenerSet: MutableSet<DownloadedContentEventListener<E>>
    ) {
        DLog.logf("DWNLD_SDK DownloadedContentImpl onDownloadedContentEvent %s", event)

        eventListenerSet.forEach { it.on(event) }
        eventOneTimeListenerSet.forEach { it.on(event) }
        // Clearing after the loop means one-time listeners registered during this dispatch are
        // removed without being called.
        eventOneTimeListenerSet.clear()
    }

    override fun getIdentifier(): String {
        return currentPlaybackDownload.asin
    }

    fun getError(): PlaybackError? {
        return userDownloadToError(currentPlaybackDownload)
    }

    /**
     * errorCode is an Optional; orNull turns an absent code into null, so a download without an
     * error code yields no PlaybackError.
     */
    private fun userDownloadToError(userDownload: PlaybackDownload): PlaybackError? {
        val mediaErrorCode: MediaErrorCode? = userDownload.errorCode.orNull()
        return if (mediaErrorCode == null) null else PlaybackErrorImpl(
            mediaErrorCode,
            context
        )
    }

    private inner class DownloadedContentImplChangeListener : PlaybackDownloadChangeListener {
        override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadsAvailabilityChanged %s", downloads)
        }

        override fun onDownloadAvailabilityChanged(download: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadAvailabilityChanged %s", download)
        }

        override fun onDownloadStateChanged(download: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadStateChanged %s %s", download.state, this)

            // The snapshot is stored before any event goes out, so listeners that call getError or
            // getIdentifier see the new download.
            setPlaybackDownload(download)
            // Throws UnsupportedOperationException for an unmapped state, which leaves this
            // callback before any listener is notified.
            val newState = DownloadedContentState.fromPlaybackDownloadState(download.state)

            onDownloadedContentEvent(
                DownloadedContentEvent.DownloadedContentStateChange(newState),
                downloadStateChangeEventListenerSet,
                downloadStateChangeOneTimeEventListenerSet
            )
            // For Error, the error listeners run after the state-change listeners; if the snapshot
            // has no error code, only a warning is logged and no error event is sent.
            when (newState) {
                DownloadedContentState.Error -> getError()?.let {
                    onDownloadedContentEvent(
                        DownloadedContentEvent.DownloadedContentError(it),
                        downloadedContentErrorEventListenerSet,
                        downloadedContentErrorOneTimeEventListenerSet
                    )
                } ?: DLog.warnf(
                    "DownloadedContentImpl switched to error state without setting error property: %s",
                    download.errorCode
                )
                else -> { }
            }
        }

        override fun onDownloadProgressChanged(download: PlaybackDownload) {
            // Progress updates are not forwarded.
        }
    }
}
