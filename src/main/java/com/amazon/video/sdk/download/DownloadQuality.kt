/*
 * Maps the media layer's MediaQuality to four download qualities; LOWEST and LOW both become Low,
 * so the result loses that distinction.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.media.MediaQuality

/**
 * The quality a title is downloaded in.
 */
enum class DownloadQuality {
    Low,
    Medium,
    High,
    Highest;

    companion object {
        fun mediaQualityToDownloadQuality(mediaQuality: MediaQuality): DownloadQuality = when (mediaQuality) {
            MediaQuality.LOWEST, MediaQuality.LOW -> Low
            MediaQuality.MEDIUM -> Medium
            MediaQuality.HIGH -> High
            MediaQuality.HIGHEST -> Highest
        }
    }
}
