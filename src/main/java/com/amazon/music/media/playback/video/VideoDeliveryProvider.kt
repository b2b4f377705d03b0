package com.amazon.music.media.playback.video

import com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequest
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponse
import com.android.volley.VolleyError
import org.slf4j.LoggerFactory

/**
 * Fetches playback tokens from a [VideoDeliveryService]. Blocks the calling thread.
 */
class VideoDeliveryProvider(private val videoDeliveryService: VideoDeliveryService) {

    /**
     * A failed call is logged and its VolleyError rethrown to the caller.
     */
    @Throws(VolleyError::class)
    fun getPlaybackToken(request: GetPlaybackTokenRequest): GetPlaybackTokenResponse {
        try {
            return videoDeliveryService.getPlaybackToken(request)
        } catch (error: VolleyError) {
            logger.error("getPlaybackToken failed: ${error.networkResponse?.statusCode}", error)
            throw error
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(VideoDeliveryProvider::class.java.simpleName)
    }
}
