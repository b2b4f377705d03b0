/*
 * Follows one title's download through the central change listener and turns each update into
 * DownloadOperationEvents for the registered callbacks. Construction registers an inner listener
 * under the title's asin. Its callbacks replace the volatile currentDownload snapshot, from which
 * state, percentComplete and the identifier are read. Each event is logged and then handed to the
 * executor as one task that calls every callback. State and progress updates also check the
 * progress threshold, and a flag set when the ready-for-playback event is sent stops later updates
 * from sending it again.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.google.common.collect.ImmutableSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ScheduledExecutorService

/**
 * One title's download while it runs. Follows the library's updates for the title (through the
 * central listener) and passes them to its listeners as [DownloadOperationEvent]s, on the
 * executor: progress, state changes, errors, and once the download has reached
 * [minimumDownloadProgressForPlayback] percent, the content that can be played.
 */
class DownloadOperationImpl(
    val contentConfig: ContentConfigData,
    val quality: DownloadQuality,
    val audioStreamMatchers: List<AudioStreamMatcher>?,
    val timedTextStreamMatchers: List<TimedTextStreamMatcher>?,
    private val minimumDownloadProgressForPlayback: Double,
    playbackDownload: PlaybackDownload,
    private val context: Context,
    private val executor: ScheduledExecutorService,
    private val centralChangeListener: PlaybackDownloadCentralChangeListener
) : DownloadIdentifiable {

    /**
     * Copy-on-write, so a callback can be added or removed while an executor task iterates; that
     * task sees the set as it was when forEach began.
     */
    private val listeners = CopyOnWriteArraySet<(DownloadOperationEvent) -> Unit>()

    @Volatile
    private var currentDownload: PlaybackDownload = playbackDownload

    @Volatile
    private var readyForPlaybackSent = false

    /** Held here because the central listener holds it weakly. */
    private val changeListener = OperationChangeListener()

    val state: DownloadOperationState
        get() = DownloadOperationState.fromUserDownloadState(currentDownload.state)

    val percentComplete: Double
        get() = currentDownload.percentageDownloaded

    init {
        // Registers under the constructor argument's asin, while getIdentifier later reads the
        // asin of whichever snapshot is current.
        centralChangeListener.registerListener(playbackDownload.asin, changeListener)
    }

    override fun getIdentifier(): String = currentDownload.asin

    fun addEventListener(listener: (DownloadOperationEvent) -> Unit) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: (DownloadOperationEvent) -> Unit) {
        listeners.remove(listener)
    }

    private fun dispatch(event: DownloadOperationEvent) {
        DLog.logf("DWNLD_SDK DownloadOperationImpl %s %s", currentDownload.asin, event)
        // Each dispatch is a separate task, so the order in which callbacks see events follows the
        // executor's ordering of tasks.
        executor.execute { listeners.forEach { it(event) } }
    }

    private fun checkReadyForPlayback(download: PlaybackDownload) {
        // E.g. with a threshold of 25.0, updates at 10.0 and 24.9 send nothing, the first at 25.0
        // or more sends the event and sets the flag, and a later 60.0 sends nothing.
        if (!readyForPlaybackSent && download.percentageDownloaded >= minimumDownloadProgressForPlayback) {
            readyForPlaybackSent = true
            dispatch(DownloadOperationEvent.DownloadedContentReadyForPlayback(
                DownloadedContentImpl(download, context, centralChangeListener)))
        }
    }

    private inner class OperationChangeListener : PlaybackDownloadChangeListener {
        override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>) {
            // Availability is followed by DownloadFeatureImpl.
        }

        override fun onDownloadAvailabilityChanged(download: PlaybackDownload) {
            // Availability changes only refresh the snapshot and send no event.
            currentDownload = download
        }

        override fun onDownloadStateChanged(download: PlaybackDownload) {
            currentDownload = download
            dispatch(DownloadOperationEvent.DownloadOperationStateChange(
                DownloadOperationState.fromUserDownloadState(download.state)))
            // An ERROR state sends an error event only when errorCode holds a value and skips the
            // readiness check; every other state, deletion states included, runs that check.
            if (download.state == UserDownloadState.ERROR) {
                download.errorCode.orNull()?.let {
                    dispatch(DownloadOperationEvent.DownloadOperationError(PlaybackErrorImpl(it, context)))
                }
            } else {
                checkReadyForPlayback(download)
            }
        }

        override fun onDownloadProgressChanged(download: PlaybackDownload) {
            currentDownload = download
            // The progress task is submitted before the readiness check, so the update that
            // crosses the threshold is dispatched ahead of the ready event.
            dispatch(DownloadOperationEvent.DownloadProgress(download.percentageDownloaded))
            checkReadyForPlayback(download)
        }
    }
}
