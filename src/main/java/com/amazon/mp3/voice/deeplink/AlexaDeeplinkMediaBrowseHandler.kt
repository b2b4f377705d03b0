/*
 * Turns Alexa media-browse callbacks for a media session into playback by resolving the given
 * deeplink URI. A signed-out account gets an authentication-expired error state on the session,
 * and nothing further happens. Otherwise the handler waits for the first emission of the bootstrap
 * user observer and then posts resolution to the front of the app's background handler queue.
 * There, VoiceDeeplinkResolver acts on the URI only if it can resolve it. The startPlayback
 * argument is not forwarded; resolve always receives false.
 */
package com.amazon.mp3.voice.deeplink

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.util.Log

/**
 * Handle Alexa deeplink callbacks
 */
class AlexaDeeplinkMediaBrowseHandler(
    private val context: Context,
    private val mediaSession: MediaSessionCompat
) {

    companion object {
        private val TAG = AlexaDeeplinkMediaBrowseHandler::class.java.simpleName
    }

    /**
     * Handle Alexa media browse requests
     */
    @SuppressLint("RxJavaVisibility")
    fun onMediaBrowse(uri: Uri?, bundle: Bundle?, startPlayback: Boolean) {

        // The sign-in check runs before any bootstrap wait, so signed-out requests fail
        // immediately on the session.
        if (!AccountCredentialUtil.get(context).isSignedIn) {
            Log.error(TAG, "User not logged in, setting playback state to error in media session", uri)
            setUserNotAuthenticatedPlaybackError(mediaSession)

            return
        }

        // take(1) lets only the first user emission trigger resolution; later emissions are
        // ignored.
        BootstrapSingletonTask.get()
            .registerUserObserver()
            .take(1)
            .subscribe {

                // postAtFrontOfQueue places this work ahead of tasks already waiting on the
                // background handler.
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue {
                    uri?.let {
                        val deeplinkResolver = VoiceDeeplinkResolver()
                        if (deeplinkResolver.canResolve(uri)) {
                            // Stays an empty string when the bundle is null or lacks the
                            // playbackSessionId key.
                            var playbackSessionId = ""
                            bundle?.let {
                                playbackSessionId =
                                    bundle.getString("com.amazon.alexa.externalmediaplayer.playbackSessionId") ?: ""
                            }
                            Log.debug(TAG, "PlaybackSessionId:%s", playbackSessionId)
                            deeplinkResolver.resolve(context, uri, playbackSessionId, false)
                        }
                    }
                }
            }
    }

    private fun setUserNotAuthenticatedPlaybackError(mediaSession: MediaSessionCompat) {
        PlaybackStateCompat.Builder().run {
            // The error state reports position 0 and playback speed 0.0.
            setState(PlaybackStateCompat.STATE_ERROR, 0, 0.0f)
            setErrorMessage(
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED,
                "User not logged in"
            )
            mediaSession.setPlaybackState(build())
        }
    }
}
