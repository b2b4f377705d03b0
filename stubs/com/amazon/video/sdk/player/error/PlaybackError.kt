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

    companion object {
        /** An error known only by its [category] and [number], e.g. "PlaylistErrorCode 6004". */
        @JvmStatic
        fun create(number: Int, category: String): PlaybackError = object : PlaybackError {
            override val errorCode: String = "$category $number"
            override val errorDescription: String = "$category error $number"
            override val errorDomain: ErrorDomain = ErrorDomain.Playback
            override val errorMessage: String = errorDescription

            override fun toString(): String = errorMessage
        }
    }
}
