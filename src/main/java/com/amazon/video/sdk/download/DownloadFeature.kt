package com.amazon.video.sdk.download

import com.amazon.video.sdk.Feature

/**
 * The player's downloads: what is being downloaded and what can be played offline.
 */
interface DownloadFeature : Feature {
    /** How far (in percent) a download must be before it can be played. */
    var minimumDownloadProgressForPlayback: Double
}
