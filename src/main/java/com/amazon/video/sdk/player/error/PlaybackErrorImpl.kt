package com.amazon.video.sdk.player.error

import android.content.Context
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.error.ServiceErrorCode
import java.util.Locale

/**
 * A [PlaybackError] made from the media framework's error code. Service answers are network
 * errors; every other code is a playback error.
 */
class PlaybackErrorImpl(private val mediaErrorCode: MediaErrorCode, context: Context) : PlaybackError {
    private val packageName: String = context.packageName

    override val errorCode: String
        get() = mediaErrorCode.toString()

    override val errorDomain: ErrorDomain
        get() = if (mediaErrorCode is ServiceErrorCode) ErrorDomain.Network else ErrorDomain.Playback

    /** The code in words, e.g. "no available download rights". */
    override val errorDescription: String
        get() = errorCode.replace('_', ' ').lowercase(Locale.US)

    override val errorMessage: String
        get() = "$packageName: $errorDomain error $errorCode ($errorDescription)"

    override fun toString(): String = errorMessage
}
