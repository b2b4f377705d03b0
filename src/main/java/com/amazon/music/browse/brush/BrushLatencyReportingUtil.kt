/*
 * Maps a page URI to a page-load latency code and reports the given latency leg for it to
 * LatencyTracker. URIs with no code are logged as errors and nothing is tracked.
 * getPageLatencyCode tries exact URIs first, then substring checks in a fixed order where the
 * first hit wins.
 */
package com.amazon.music.browse.brush

import androidx.annotation.VisibleForTesting
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object BrushLatencyReportingUtil {
    private val LOG: Logger = LoggerFactory.getLogger(BrushLatencyReportingUtil::class.java)
    fun trackLatency(uri: String, latencyLeg: LatencyTrackingLeg) {
        val pageLatencyCode = getPageLatencyCode(uri)
        // An unrecognised URI stops here, so no latency event is sent for it.
        if (pageLatencyCode == null) {
            LOG.error("Error reporting latency leg: $latencyLeg for pageUri: $uri")
            return
        }
        LOG.debug("reporting latency leg: $latencyLeg for pageUri: $uri with " +
                "latency code: ${pageLatencyCode.latencyCode}")
        LatencyTracker.track(LatencyEventDescriptor(latencyLeg, pageLatencyCode))
    }

    /**
     * Public for tests; outside tests it is meant to be used as if protected.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun getPageLatencyCode(uri: String): PageLoadLatencyCode? {
        // Exact matches come first, so "carmode-home" gives CAR_MODE_HOME instead of falling
        // through to the "home" substring check.
        return when (uri) {
            "media-browser-home" -> PageLoadLatencyCode.MEDIA_BROWSER_HOME
            "media-browser-library" -> PageLoadLatencyCode.MEDIA_BROWSER_LIBRARY
            "carmode" -> PageLoadLatencyCode.CAR_MODE
            "carmode-home" -> PageLoadLatencyCode.CAR_MODE_HOME
            "carmode-home-prefetch" -> PageLoadLatencyCode.CAR_MODE_HOME_PREFETCH
            "carmode-detail" -> PageLoadLatencyCode.CAR_MODE_DETAIL
            else -> when {
                // Order decides overlaps: "home-recommendations" gives SEE_MORE because
                // "recommendation" is checked before "home", and "new-album" gives ALBUM_DETAIL
                // because "album" precedes "new".
                uri.contains("recommendation") -> PageLoadLatencyCode.SEE_MORE
                uri.contains("home") -> PageLoadLatencyCode.HOME
                uri.contains("find") -> PageLoadLatencyCode.FIND
                uri.contains("artist") -> PageLoadLatencyCode.ARTIST_DETAIL
                uri.contains("album") -> PageLoadLatencyCode.ALBUM_DETAIL
                uri.contains("playlists") -> PageLoadLatencyCode.PLAYLISTS
                uri.contains("profile") -> PageLoadLatencyCode.PROFILE
                uri.contains("videos") -> PageLoadLatencyCode.VIDEOS
                uri.contains("uhd") -> PageLoadLatencyCode.UHD
                uri.contains("3d") -> PageLoadLatencyCode.THREE_D
                uri.contains("genre") -> PageLoadLatencyCode.GENRE
                uri.contains("new") -> PageLoadLatencyCode.NEW_RELEASES
                uri.contains("popular") -> PageLoadLatencyCode.CHARTS
                uri.contains("ra360") -> PageLoadLatencyCode.RA360
                uri.contains("atmos") -> PageLoadLatencyCode.ATMOS
                uri.contains("album") -> PageLoadLatencyCode.ALBUM_DETAIL
                else -> null
            }
        }

    }
}
