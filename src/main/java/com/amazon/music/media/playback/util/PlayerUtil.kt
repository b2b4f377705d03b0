package com.amazon.music.media.playback.util

import android.view.Surface
import android.view.ViewGroup

import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.config.PlaybackConfig
import com.amazon.video.sdk.player.PlaybackState
import com.amazon.video.sdk.player.RenderingConfig
import com.amazon.video.sdk.player.RenderingConfigData
import com.amazon.video.sdk.player.SurfaceHandlingMode

import java.util.Locale

import javax.annotation.Nonnull

/**
 * Collection of utility methods
 */
object PlayerUtil {
    /**
     * Update Streaming Status
     *
     * @param playbackConfig The [PlaybackConfig] instance
     * @param currentPlaybackState Current [PlaybackState]
     * @param deviceName Playback device name
     * @param forceUpdate Whether the update is forced
     */
    fun updateStreamingStatus(
        playbackConfig: PlaybackConfig?,
        currentPlaybackState: PlaybackState,
        deviceName: String,
        forceUpdate: Boolean
    ) {
        // Does nothing when the config is null, no APP_UI controller is returned, or there is no
        // current item.
        playbackConfig?.let { _playbackConfig ->
            _playbackConfig.playback.getPlaybackController(ControlSource.APP_UI)?.run {
                // Integer division truncates toward zero: 1999 ms gives 1 second and 999 ms gives
                // 0.
                val durationSeconds = durationMillis / 1000L
                val positionSeconds = positionMillis / 1000L
                // The item is always reported under its ASIN id and the ASIN scheme name, whatever
                // ids it also has.
                val mediaItemType = MediaItemId.Type.ASIN
                // Locale.ROOT keeps the upper-casing independent of the device locale, so rules
                // such as Turkish dotted i cannot change it.
                val mediaItemTypeString = mediaItemType.scheme.uppercase(Locale.ROOT)
                currentMediaItem?.let { mediaItem ->
                    val trackAsin: String = mediaItem.getMediaItemId(mediaItemType)?.id ?: return@let
                    _playbackConfig.mediaStreamingStatusProvider.updateCurrentStreamingStatus(
                        realMediaItemId = trackAsin,
                        realMediaItemType = mediaItemTypeString,
                        playbackState = currentPlaybackState,
                        durationSeconds = durationSeconds,
                        positionSeconds = positionSeconds,
                        playbackDevice = deviceName,
                        forceUpdate = forceUpdate
                    )
                }
            }
        }
    }

    /**
     * Check whether the instance of  [MediaItem] is of type video
     *
     * @param mediaItem [MediaItem]
     * @return true if the instance of  [MediaItem] is of video type, false otherwise
     */
    fun isVideoMediaItem(mediaItem: MediaItem?): Boolean = when {
        (mediaItem?.getMediaItemId(MediaItemId.Type.PID) != null) -> true
        else -> false
    }

    /**
     * Creates a [RenderingConfig] instance
     * @params surfaceHandlingMode One of SurfaceHandlingMode
     * @params parentView The parentView for the surface
     * @params playbackSurface The video surface used by playback
     * @return The created instance of [RenderingConfig]
     *
     */
    fun createRenderingConfig(
        @Nonnull surfaceHandlingMode: SurfaceHandlingMode,
        parentView: ViewGroup?,
        playbackSurface: Surface?,
        systemUIFlags: Int,
        enableVideoTrackRecreation: Boolean
    ) : RenderingConfig {
        // Arguments are positional, so their order must match the RenderingConfigData constructor.
        return RenderingConfigData(
            surfaceHandlingMode, parentView, playbackSurface, systemUIFlags, enableVideoTrackRecreation
        )
    }
}
