package com.amazon.mp3.playback.fragment

import android.os.SystemClock
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.playback.fragment.NPSViews.LYRICS_AUTOMATED_PREVIEW
import com.amazon.mp3.playback.fragment.NPSViews.LYRICS_FULL_SCREEN
import com.amazon.mp3.playback.fragment.NPSViews.LYRICS_PREVIEW
import com.amazon.mp3.playback.fragment.NPSViews.XRAY_FULL_SCREEN
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * NPSOverlayMetricsReporter(NOMR) to log for metrics related to the different overlays
 * shown over the NowPlaying page (lyrics and xray).
 * Owning onPlaybackEvent and onPlayStateChangedListener to store the last captured media item for
 * each NPS overlays
 */
class NPSOverlayMetricsReporter {

    private var isViewVisible = false
    private var currentView: NPSViews? = null;
    private var duration: Long = 0
    /**
     * -1 means no interval is running, so a second stopTimer without a startTimer adds nothing.
     */
    private var lastReportedStartTime: Long = -1
    var firstLyricsLineStartTime: Long = 0
    var positionOnNextPreviousButtonClick: Long = 0
    private val listOfOverlayToSendOverlayMetrics = listOf(LYRICS_FULL_SCREEN,
        LYRICS_AUTOMATED_PREVIEW, LYRICS_PREVIEW, XRAY_FULL_SCREEN);

    private val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /* When the media item changes while an overlay is visible, report the elapsed time and
     * restart the timer for the full screen overlays */
    private val onPlayStateChangedListener = OnPlayStateChangedListener {
        // A null current item is ignored and mediaItem keeps the previous value.
        playbackController.currentMediaItem?.let {
            if (it != mediaItem) {
                if (isViewVisible && currentView != null) {
                    // Stopping before mediaItem is updated attributes the report to the item that
                    // was on screen.
                    stopTimer(currentView!!, true)
                    // Only full-screen overlays resume timing; preview timers stay stopped until
                    // startTimer is called again.
                    if (currentView == NPSViews.LYRICS_FULL_SCREEN ||
                        currentView == NPSViews.XRAY_FULL_SCREEN) {
                        startTimer(currentView!!)
                    }
                }

                mediaItem = it
            }
        }
    }

    private val onPlaybackEventListener = OnPlaybackEventListener { event, _ ->
        // Playback events 4 and 27 close the current timing interval
        val isMetricsRelevantEventReceived =
            event == 4 || event == 27

        if (isMetricsRelevantEventReceived) {
            if (isViewVisible && currentView != null) {
                // Report the elapsed time and start timing the same overlay again
                stopTimer(currentView!!, true)
                startTimer(currentView!!)
            }

            // Updated after the report, so the stopped interval is attributed to the previous
            // item.
            mediaItem = playbackController.currentMediaItem
        }
    }

    /**
     * Must stay above the init block: initializers run in declaration order, so a later "= null"
     * would overwrite the value set in init.
     */
    private var mediaItem: MediaItem? = null

    init {
        /**
         * Listen to playback changes so overlay timers are reported when the media item changes
         */
        playbackController.addOnPlaybackEventListener(onPlaybackEventListener)
        playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener)
        mediaItem = playbackController.currentMediaItem
    }


    /**
     * Ignored while an overlay is being timed, so the first start time and view win until
     * stopTimer is called.
     */
    fun startTimer(currentView: NPSViews) {
        if (isViewVisible) return

        isViewVisible = true
        this.currentView = currentView

        lastReportedStartTime = SystemClock.uptimeMillis()
    }

    /**
     * Always clears visibility and records the view, even if no interval was running; in that case
     * nothing is sent.
     */
    fun stopTimer(currentView: NPSViews, fromPlaybackEventListener: Boolean = false) {
        isViewVisible = false
        this.currentView = currentView

        if (lastReportedStartTime != -1L) {
            // Uptime-based interval, for example a start at 10000 and a stop at 13500 adds 3500.
            duration += SystemClock.uptimeMillis() - lastReportedStartTime
            sendMetrics(fromPlaybackEventListener)
        }
        lastReportedStartTime = -1L
    }

    /*
     * Metrics are only sent when the player is not in stage mode and the overlay is one of
     * listOfOverlayToSendOverlayMetrics.
     * For the automated lyrics preview, metrics are only sent once the playback position (or the
     * position captured on a next/previous click, when triggered by a playback listener) has
     * reached the first lyrics line.
     */

    private fun sendMetrics(fromPlaybackEventListener: Boolean) {
        currentView?.let {
            if (!isStage() && listOfOverlayToSendOverlayMetrics.contains(it)) {
                if (it == LYRICS_AUTOMATED_PREVIEW) {
                    if (fromPlaybackEventListener) {
                        // Returning here skips the duration reset, so the elapsed time carries
                        // into the next stop.
                        if (positionOnNextPreviousButtonClick < firstLyricsLineStartTime) return
                    } else if (playbackController.positionMillis < firstLyricsLineStartTime) {
                        return
                    }
                }

                // The entity id comes from mediaItem; without an ASIN it is the text "null".
                UiContentViewEvent.clientEventBuilder()
                    .withContentName(getContentNameFromOverlayType(it))
                    .withPageType(PageType.NOW_PLAYING.metricValue)
                    .withEntityId(mediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id.toString())
                    .withEntityType(EntityType.TRACK)
                    .withEntityIdType(EntityIdType.ASIN)
                    .build().apply {
                        MetricsLogger.sendEvent(this)
                    }

                // Reset the accumulated duration
                duration = 0
                return
            }
        }

        // Overlays that are not reported (stage mode, ALBUM_ART or no view) still drop their
        // elapsed time.
        duration = 0
    }

    /**
     * Method to log DwellTime Metrics for the NowPlaying page
     */
    fun sendDwellTimeMetrics(sendStart: Boolean) {
        val contentName: ContentName = if (sendStart) {
            ContentName.NOW_PLAYING_START
        } else {
            ContentName.NOW_PLAYING_STOP
        }

        UiContentViewEvent.clientEventBuilder()
            .withContentName(contentName)
            .withPageType(PageType.NOW_PLAYING.metricValue)
            .withEntityId(mediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id.toString())
            .withEntityType(EntityType.TRACK)
            .withEntityIdType(EntityIdType.ASIN)
            .build().apply {
                MetricsLogger.sendEvent(this)
            }
    }

    private fun getContentNameFromOverlayType(currentView: NPSViews?): ContentName? {
        return when (currentView) {
            LYRICS_AUTOMATED_PREVIEW -> ContentName.LYRICS_VIEWED_PREVIEW
            LYRICS_PREVIEW -> ContentName.LYRICS_VIEWED_MANUAL
            LYRICS_FULL_SCREEN -> ContentName.LYRICS_VIEWED_FULLSCREEN
            XRAY_FULL_SCREEN -> ContentName.XRAY_VIEWED_FULLSCREEN
            else -> null
        }
    }

    private fun isStage(): Boolean {
        // Stage mode is read from the isYAImmerseEnabled capability on every send.
        return AmazonApplication.getCapabilities().isYAImmerseEnabled
    }

    companion object {
        private var instance: NPSOverlayMetricsReporter? = null

        /**
         * Created on first access, and creating it registers both playback listeners on the APP_UI
         * controller.
         */
        val nPSOverlayMetricsReporter: NPSOverlayMetricsReporter
            get() {
                if (instance == null) {
                    instance = NPSOverlayMetricsReporter()
                }

                return instance as NPSOverlayMetricsReporter
            }
    }
}
