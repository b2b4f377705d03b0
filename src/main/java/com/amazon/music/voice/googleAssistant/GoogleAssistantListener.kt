/*
 * Receives gateway results: one call with the returned media list, or onError with a category and
 * an optional message.
 */
package com.amazon.music.voice.googleAssistant

import com.amazon.music.platform.data.mediagateway.RecommendForAssistant

interface GoogleAssistantListener {
    fun onMediaGatewayResponse(recommendForGoogleAssistant: List<RecommendForAssistant.MediaContent>)
    fun onError(error: GoogleAssistantError, errorMessage: String? = null)
}
