// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player.error

enum class ErrorDomain {
    Network,
    Playback
}

interface PlaybackError {
    val errorCode: String
    val errorDescription: String
    val errorDomain: ErrorDomain
    val errorMessage: String
}
