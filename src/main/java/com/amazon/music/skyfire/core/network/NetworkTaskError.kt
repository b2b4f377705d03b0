package com.amazon.music.skyfire.core.network

/**
 * Why a skill request failed; the label is what metrics report.
 */
enum class NetworkTaskError(val label: String) {
    SERVER_ERROR("serverError"),
    REQUEST_TIMEOUT("requestTimeout"),
    INVALID_URL("invalidUrl"),
    DECODING_ERROR("decodingError"),
    AUTHENTICATION_ERROR("authenticationError")
}
