/*
 * Gives every callback of the engine's download coordinator listener an empty body. A subclass of
 * this open class then handles only the events it needs, and every other event is dropped.
 */
package com.amazon.mp3.playback.harley

import com.amazon.digitalmusicplayback.DownloadCoordinatorListener
import com.amazon.digitalmusicplayback.EngineError

/**
 * A [DownloadCoordinatorListener] that ignores every callback, so a listener overrides only the
 * callbacks it waits for.
 */
open class HarleyDownloadCoordinatorListener : DownloadCoordinatorListener() {
    /**
     * No default here calls super, so a base implementation in DownloadCoordinatorListener runs
     * only if a subclass override calls it itself.
     */
    override fun configUpdated(engineError: EngineError) {}

    override fun downloadComplete(id: String, engineError: EngineError, location: String) {}

    override fun mergeCompleted(from: String, engineError: EngineError) {}

    override fun mergeUpdate(from: String, progress: Float) {}

    override fun downloadRemoved(ID: String, engineError: EngineError) {}

    override fun downloadPaused(id: String, engineError: EngineError) {}

    override fun downloadResumed(id: String, engineError: EngineError) {}

    override fun progressUpdate(id: String, percent: Float) {}

    override fun downloadsStalled(stalled: Boolean, engineError: EngineError) {}

    override fun backgroundDownloadSessionIdentifierSet(id: String) {}

    override fun backgroundDownloadsDidFinish() {}

    override fun invalidDownloadDetected(id: String, engineError: EngineError) {}
}
