package com.amazon.music.media.auto.util

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Publishes the session states the media browser needs outside playback: none (signed out, plan
 * changed) and error (sign-in required, plan not supported), which the car shows to the user.
 */
object PlaybackStateUtility {

    fun setNonePlayBackState(mediaSession: MediaSessionCompat) {
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                .build()
        )
    }

    /**
     * @param extras shown with the error, e.g. the label and intent of its resolution action.
     */
    fun setErrorPlaybackState(
        mediaSession: MediaSessionCompat,
        context: Context,
        extras: Bundle?,
        errorCode: Int,
        errorMessage: String?
    ) {
        AutoLog.debug(PlaybackStateUtility::class.java.simpleName, "Error state $errorCode in ${context.packageName}: $errorMessage")
        val builder = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
            .setErrorMessage(errorCode, errorMessage)
        extras?.let { builder.setExtras(it) }
        mediaSession.setPlaybackState(builder.build())
    }
}
