package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError
import com.google.common.collect.ImmutableList

/**
 * What the download resources request gave: the ids of the audio tracks that are locked to stereo,
 * and the error, if the request failed.
 */
data class DownloadGetDownloadRequestResourcesWrapper(
    val audioStreamsLockedToStereo: ImmutableList<String>,
    val status: PlaybackError?
)
