/*
 * Maps the playback layer's UserDownloadState values onto the five public DownloadedContentState
 * values. fromPlaybackDownloadState logs the waiting causes for WAITING, then checks states in a
 * fixed order and returns the first match, throwing for any state it cannot place.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.util.DLog

import java.util.Arrays

/**
 * Represents the state of a piece of [DownloadedContent].
 */
enum class DownloadedContentState {
    Downloading,
    Downloaded,
    Deleting,
    Deleted,
    Error;

    companion object {
        /**
         * Maps playback's [UserDownloadState] to [DownloadedContentState].
         * @param userDownloadState playback state
         * @return the [DownloadedContentState] from the given parameters
         */
        fun fromPlaybackDownloadState(userDownloadState: UserDownloadState): DownloadedContentState {
            // The waiting causes are only logged; WAITING itself is mapped by the checks below
            // like any other state.
            if (userDownloadState == UserDownloadState.WAITING) {
                val causes = PlaybackDownloads.getInstance().downloadManager.downloadWaitingCauses
                DLog.warnf("DownloadOperation WAITING due to cause: %s", Arrays.toString(causes.toArray()))
            }

            // Checks run top to bottom and the first match wins, so ERROR maps to Error before the
            // set lookups run; for example DELETE_REQUESTED reaches the fourth check and gives
            // Deleting, and a state in none of them throws.
            return when {
                userDownloadState == UserDownloadState.ERROR -> DownloadedContentState.Error

                UserDownloadState.WORK_NEEDED_STATES.contains(userDownloadState) -> DownloadedContentState.Downloading

                UserDownloadState.COMPLETE_STATES.contains(userDownloadState) -> DownloadedContentState.Downloaded

                userDownloadState == UserDownloadState.DELETE_REQUESTED ||
                    userDownloadState == UserDownloadState.DELETING -> DownloadedContentState.Deleting

                userDownloadState == UserDownloadState.DELETED -> DownloadedContentState.Deleted

                else -> throw UnsupportedOperationException()
            }
        }
    }
}
