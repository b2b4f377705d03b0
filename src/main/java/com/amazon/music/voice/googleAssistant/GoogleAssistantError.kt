/*
 * Failure categories passed to GoogleAssistantListener.onError and the failure metric.
 */
package com.amazon.music.voice.googleAssistant

enum class GoogleAssistantError {
    GATEWAY_NULL_RESPONSE,
    GATEWAY_SERVER_ERROR,
    PLAYBACK_ERROR,
    AUTH_TOKEN_FAILURE
}
