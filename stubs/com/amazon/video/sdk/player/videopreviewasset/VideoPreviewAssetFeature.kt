// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player.videopreviewasset

import android.graphics.drawable.Drawable
import com.amazon.video.sdk.Feature

/** A still of the content near a position, shown while seeking. */
class VideoPreviewAsset(val image: Drawable?)

sealed class VideoPreviewAssetEvent {
    class VideoPreviewChange(val videoPreviewAsset: VideoPreviewAsset?) : VideoPreviewAssetEvent()
}

interface VideoPreviewAssetEventListener<E> {
    fun on(event: E)
}

interface VideoPreviewAssetFeatureConfig

interface VideoPreviewAssetFeature : Feature {
    fun <E : VideoPreviewAssetEvent?> on(event: Class<E>, callback: VideoPreviewAssetEventListener<E>)
    fun <E : VideoPreviewAssetEvent?> off(event: Class<E>, callback: VideoPreviewAssetEventListener<E>)
    fun requestVideoPreviewAsset(currentVideoPosition: Long)
}
