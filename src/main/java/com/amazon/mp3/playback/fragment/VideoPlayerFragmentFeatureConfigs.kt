/*
 * Video SDK feature configuration for the regular player. Each read of the preview asset returns a
 * fresh VideoPlayerFragmentVideoPreviewAsset, and no playlist or stream configuration is given.
 */
package com.amazon.mp3.playback.fragment

import com.amazon.video.sdk.player.FeatureConfigs
import com.amazon.video.sdk.player.playlist.PlaylistFeatureConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig
import com.amazon.video.sdk.stream.StreamFeatureConfig

internal class VideoPlayerFragmentFeatureConfigs : FeatureConfigs {
    override val videoPreviewAsset: VideoPreviewAssetFeatureConfig
            get() = VideoPlayerFragmentVideoPreviewAsset()

    override val playlist: PlaylistFeatureConfig?
        get() = null

    override val stream: StreamFeatureConfig?
        get() = null
}
