// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player.playlist

import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.video.sdk.Feature
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.RenderingConfig

interface PlaylistFeatureConfig {
    /** Whether the next item plays on by itself; null leaves it to the feature. */
    val autoPlay: Boolean?
        get() = null
}

interface Playlist {
    val items: List<ContentConfig>
}

/**
 * The items a player plays one after another. A feature without a playlist of its own (the members'
 * defaults) has no current item, plays nothing on and ignores the player's presentations.
 */
interface PlaylistFeature : Feature {
    val playlist: Playlist

    val currentItemIndex: Int?
        get() = null

    val autoPlay: Boolean
        get() = false

    /** Plays the item at [itemIndex], with the player's rendering config when none is given. */
    fun play(itemIndex: Int, renderingConfig: RenderingConfig?) {}

    /** Empties the playlist. */
    fun clear() {}

    /** Told by the player when the presentation of its current content is prepared. */
    fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {}

    /** Told by the player when it stops; [isDestroyed] when it won't play again. */
    fun onTerminate(isDestroyed: Boolean) {}

    /** Hands [listener] the events of the presentation prepared ahead for [content], if there is one. */
    fun registerStickyVideoPresentationEventListener(content: ContentConfig, listener: VideoPresentationEventListener) {}
}
