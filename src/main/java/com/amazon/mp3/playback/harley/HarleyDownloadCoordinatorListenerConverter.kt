/*
 * Wraps a DMMDownloadListener in an anonymous harley DownloadCoordinatorListener so that engine
 * download callbacks reach it. Four callbacks are passed on: downloadComplete, downloadPaused and
 * downloadResumed, each with its EngineError mapped through HarleyToDownloadManagerErrorConverter,
 * and progressUpdate unchanged. The other callbacks have empty bodies, so config, merge, removal,
 * stall, background-session and invalid-download events never reach the wrapped listener. Each
 * call to convert builds a new object, so a caller that later removes it from a listener set must
 * keep the returned instance.
 */
package com.amazon.mp3.playback.harley

import com.amazon.digitalmusicplayback.DownloadCoordinatorListener
import com.amazon.digitalmusicplayback.EngineError
import com.amazon.music.downloads.DMMDownloadCoordinator

/**
 * Simple converter which transforms the `DownloadCoordinatorListener` callbacks from the
 * harley-api interface to the equivalent callback defined by the client reusable
 * `DMMDownloadListener` interface
 */
object HarleyDownloadCoordinatorListenerConverter {
    fun convert(dmmDownloadCoordinatorListener: DMMDownloadCoordinator.DMMDownloadListener): DownloadCoordinatorListener {
        return object : DownloadCoordinatorListener() {
            override fun configUpdated(engineError: EngineError?) {
            }

            override fun downloadComplete(id: String, engineError: EngineError, location: String) {
                // The id and location pass through unchanged; only the error is converted.
                dmmDownloadCoordinatorListener.downloadComplete(
                    id,
                    HarleyToDownloadManagerErrorConverter.convert(engineError),
                    location
                )
            }

            override fun mergeCompleted(from: String, error: EngineError) {
            }

            override fun mergeUpdate(from: String, progress: Float) {
            }

            override fun downloadRemoved(id: String, engineError: EngineError) {
            }

            override fun downloadPaused(id: String, engineError: EngineError) {
                dmmDownloadCoordinatorListener.downloadPaused(
                    id,
                    HarleyToDownloadManagerErrorConverter.convert(engineError)
                )
            }

            override fun downloadResumed(id: String, engineError: EngineError) {
                dmmDownloadCoordinatorListener.downloadResumed(
                    id,
                    HarleyToDownloadManagerErrorConverter.convert(engineError)
                )
            }

            override fun progressUpdate(id: String, percent: Float) {
                // The percent is forwarded as received, with no scaling or throttling here.
                dmmDownloadCoordinatorListener.progressUpdate(id, percent)
            }

            override fun downloadsStalled(stalled: Boolean, engineError: EngineError?) {
            }

            override fun backgroundDownloadSessionIdentifierSet(id: String) {
            }

            override fun backgroundDownloadsDidFinish() {
            }

            override fun invalidDownloadDetected(id: String, engineError: EngineError) {
            }
        }
    }
}
