/*
 * Merges two OfflineStatus outcomes, deferring to reduceFailures when either failed and otherwise
 * ORing each flag separately.
 */
package com.amazon.music.platform.playback.capabilities.reduce

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.OfflineStatus

internal interface ReducibleOfflineStatus : Reducible<OfflineStatus> {

    override fun reduce(
        outcome1: Outcome<OfflineStatus>,
        outcome2: Outcome<OfflineStatus>
    ): Outcome<OfflineStatus> {

        return reduceFailures(outcome1, outcome2) ?: run {
            val status1 = (outcome1 as Outcome.Success).value
            val status2 = (outcome2 as Outcome.Success).value

            // Each flag is combined on its own, so merging (downloadable, not downloaded) with
            // (not downloadable, downloaded) makes both flags true, a mix neither input reported.
            val isPlayableOffline = status1.isPlayableOffline || status2.isPlayableOffline
            val isDownloadable = status1.isDownloadable || status2.isDownloadable
            val isDownloaded = status1.isDownloaded || status2.isDownloaded

            val status = OfflineStatus(isDownloadable, isDownloaded, isPlayableOffline)
            Outcome.Success(status)
        }
    }
}
