/*
 * Maps a media browser page URI string to its page-load latency code and reports one leg of that
 * page's load to the LatencyTracker. Only the four MediaBrowserPageUri strings have a code; any
 * other string is logged as an error and not reported.
 */
package com.amazon.music.media.auto.util

import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode

/**
 * Reports a leg of a media browser page load to the [LatencyTracker].
 */
object LatencyTrackUtil {
    private val TAG = LatencyTrackUtil::class.java.simpleName

    /**
     * A URI that is not one of [MediaBrowserPageUri] is logged and dropped.
     */
    fun trackLatency(uri: String, latencyLeg: LatencyTrackingLeg) {
        // Matching is on the exact string. For example, "media-browser-episode" is reported under
        // the podcast detail code, since the latency codes have no episode entry.
        val code = when (uri) {
            MediaBrowserPageUri.MEDIA_BROWSER_HOME.uri -> PageLoadLatencyCode.MEDIA_BROWSER_HOME
            MediaBrowserPageUri.MEDIA_BROWSER_LIBRARY.uri -> PageLoadLatencyCode.MEDIA_BROWSER_LIBRARY
            MediaBrowserPageUri.MEDIA_BROWSER_PODCAST.uri -> PageLoadLatencyCode.MEDIA_BROWSER_PODCAST
            MediaBrowserPageUri.MEDIA_BROWSER_EPISODE.uri -> PageLoadLatencyCode.MEDIA_BROWSER_PODCAST_DETAIL
            else -> null
        }
        // An unknown URI, or a case difference such as "Media-Browser-Home", ends here, so that
        // leg goes unreported.
        if (code == null) {
            AutoLog.error(TAG, "No latency code for pageUri: $uri, leg $latencyLeg not reported")
            return
        }
        LatencyTracker.track(LatencyEventDescriptor(latencyLeg, code))
    }
}
