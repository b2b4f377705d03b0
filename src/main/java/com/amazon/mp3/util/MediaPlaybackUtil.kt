package com.amazon.mp3.util

import android.content.Intent
import android.net.Uri
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItemId

object MediaPlaybackUtil {

    /**
     * Get intent to play video assets
     */
    @JvmStatic
    fun getPlayVideoIntent(url: String?): Intent {
        val intent = Intent()
        // The wildcard video MIME type lets any installed video-capable app handle the intent.
        intent.setDataAndType(Uri.parse(url), "video/*")
        intent.action = Intent.ACTION_VIEW
        return intent
    }

    /**
     * Attempt to get the asin of the current media item
     */
    @JvmStatic
    fun getNowPlayingMediaItemAsin(): String? =
        PlaybackControllerProvider.getController(ControlSource.APP_UI).currentMediaItem?.getMediaItemId(
            MediaItemId.Type.ASIN
        )?.id

}
