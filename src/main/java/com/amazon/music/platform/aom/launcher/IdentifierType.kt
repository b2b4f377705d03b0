package com.amazon.music.platform.aom.launcher

/**
 * How a launch target's identifier is written, as named by Alexa.Launcher directives.
 */
enum class IdentifierType {
    URI_HTTP_SCHEME,
    URI_CUSTOM_SCHEME,
    URI_APP_IDENTIFIER_SCHEME,
    URI_ANDROID_INTENT_SCHEME
}
