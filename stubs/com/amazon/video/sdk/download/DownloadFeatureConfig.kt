// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.download

interface DownloadFeatureConfig {
    val minimumDownloadProgressForPlayback: Double
}
