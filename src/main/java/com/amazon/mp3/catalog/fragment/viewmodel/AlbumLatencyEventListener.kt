/*
 * Records the RESPONSE leg of album detail page latency when an album request completes, but only
 * while album_detail_telemetry_correction is on. In that case AlbumBrushViewModel tracks only the
 * PROCESSING leg itself. The listener is handed to CtaAlbumRequester by
 * AlbumBrushViewModel.fetchInitPage.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.prime.cta.CtaAlbumRequester
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode

/**
 * The Album detail latency event listener tracks the response leg of latency
 * telemetry once the album request has completed.
 */
class AlbumLatencyEventListener : CtaAlbumRequester.AlbumResponseListener {
    /**
     * requestedAlbumAsin is not used. Each completion with the feature on tracks one RESPONSE
     * event under the ALBUM_DETAIL page code.
     */
    override fun onAlbumRequestComplete(requestedAlbumAsin: String?) {
        if (Feature.album_detail_telemetry_correction.isEnabled()) {
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.RESPONSE,
                    PageLoadLatencyCode.ALBUM_DETAIL
                )
            )
            Log.debug(AlbumBrushViewModel.TAG, "Begin LatencyTrackingLeg.RESPONSE")
        }
    }
}
