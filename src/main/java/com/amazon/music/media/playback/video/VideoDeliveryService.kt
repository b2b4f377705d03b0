package com.amazon.music.media.playback.video

import com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequest
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponse
import com.android.volley.VolleyError

/**
 * The video delivery service, which hands out the playback tokens video playback needs.
 */
interface VideoDeliveryService {

    @Throws(VolleyError::class)
    fun getPlaybackToken(request: GetPlaybackTokenRequest): GetPlaybackTokenResponse
}
