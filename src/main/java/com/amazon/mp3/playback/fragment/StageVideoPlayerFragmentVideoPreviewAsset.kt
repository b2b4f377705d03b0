package com.amazon.mp3.playback.fragment

import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig

/**
 * Preview-asset (trick play) config of the player: previews are asked for only while the
 * capability says trick play is supported, read on each check.
 */
internal class StageVideoPlayerFragmentVideoPreviewAsset : VideoPreviewAssetFeatureConfig {
    val isSupported: () -> Boolean = StageVideoPlayerFragmentTrickPlaySupported
}
