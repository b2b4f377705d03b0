package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.music.media.auto.util.AutomotiveServiceUtil
import com.amazon.music.media.playback.MediaCollectionId
import java.net.MalformedURLException

/**
 * A handler is picked by urlRegex, reports under metricName, and may throw MalformedURLException
 * from handle.
 */
interface VoiceDeeplinkHandler {
    val metricName: String

    val urlRegex: String

    @Throws(MalformedURLException::class)
    fun handle(
        context: Context,
        uri: Uri,
        startPlayback: Boolean,
        playbackSessionId: String
    )

    /**
     * Locate the segment which is located immediately after a given text
     * @param uri - The deeplink.
     * @param segment - The segment text to look for.
     * @return String representation of the segment immediately after the segment text.
     * If the segment is not found or if the segment has no trailing item, returns null.
     */
    fun findSegmentAfter(uri: Uri, segment: String): String? {
        val pathSegments = uri.pathSegments
        for (i in pathSegments.indices) {
            // The first match wins. For "/a/cloudqueues/q1" this returns "q1"; for
            // "/a/cloudqueues" the segment is last, so the loop ends with null.
            if (pathSegments[i] == segment && i < pathSegments.size - 1) {
                return pathSegments[i + 1]
            }
        }
        return null
    }

    /**
     * Determine if shuffle is on or not.
     * @param uri - The deeplink.
     * @return true for shuffle is on, false otherwise.
     */
    fun isShuffleOn(uri: Uri): Boolean {
        val doAction = uri.getQueryParameter("do")
        // Exact, case-sensitive match; a missing parameter gives false.
        return "shuffle" == doAction
    }

    /**
     * Determine if repeat is toggled or not.
     * @param uri The deep link.
     * @return true if repeat is toggled, false if not.
     */
    fun isRepeatOne(uri: Uri): Boolean {
        val repeatAction = uri.getQueryParameter("repeat")
        // True only when "repeat" is exactly "all".
        return "all" == repeatAction
    }

    /**
     * Determine if we should start playback in full screen or not
     * @param uri the deeplink URI
     * @return true if playfull is specified in the do query param
     */
    fun shouldPlayFullScreen(uri: Uri): Boolean {
        val doAction = uri.getQueryParameter("do")
        // Substring test, so any "do" value containing "playfull" counts; a missing parameter
        // gives false.
        return doAction?.contains("playfull") ?: false
    }

    /**
     * Determine if showing intro screen should be done
     * @return true if play content intro view should be shown
     */
    fun shouldStartFullScreenForFreeTier(): Boolean {
        return (
            !CarModeUtility.isInCarMode() && !AutomotiveServiceUtil.isAutomotiveServiceRunning()
            )
    }

    fun getMediaCollectionId(
        playbackSessionId: String
    ): MediaCollectionId {
        // An empty session id still produces an id of the Alexa session type.
        return MediaCollectionId(
            MediaCollectionId.Type.ALEXA_PLAYBACK_SESSION_ID,
            playbackSessionId
        )
    }
}
