/*
 * Handles cloud queue deeplinks and starts cloud-queue playback through VoiceDeeplinkPlaybackUtil.
 * The queue id is the path segment after "cloudqueues", cut at the first "&". Full-screen playback
 * is turned off in car mode or while the automotive service runs. Otherwise it follows the "do"
 * query parameter containing "playfull".
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.util.Log
import com.amazon.music.media.auto.util.AutomotiveServiceUtil
import java.net.MalformedURLException

/**
 * Handle opening a cloud queue.
 */
class VoiceCloudQueueDeeplinkHandler : VoiceDeeplinkHandler {
    override val metricName: String = "CloudQueues"

    /**
     * Matches "/cloudqueues" alone or followed by any further path, such as "/cloudqueues/abc".
     */
    override val urlRegex: String
        get() = "/" + "cloudqueues" + """(/.*)?"""

    override fun shouldPlayFullScreen(uri: Uri): Boolean {
        return if (CarModeUtility.isInCarMode() ||
            AutomotiveServiceUtil.isAutomotiveServiceRunning()
        ) {
            false
        } else super.shouldPlayFullScreen(uri)
    }

    @Throws(MalformedURLException::class)
    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle cloud queue  deeplink: $uri")

        // For the path /cloudqueues/q1&x=2 the segment is "q1&x=2" and the queueId is "q1"; a
        // segment starting with "&" yields an empty id.
        val segment = findSegmentAfter(uri, "cloudqueues")
        val params = segment?.split("&")
        val queueId = params?.firstOrNull()

        // The id is null only when no segment follows "cloudqueues", because split always returns
        // at least one element; the exception goes to the caller.
        if (queueId == null) {
            Log.error(TAG, "Cannot find queueId")
            throw MalformedURLException("MissingQueueId")
        } else {
            Log.debug(TAG, "QueueId: $queueId")

            val playbackUtil = VoiceDeeplinkPlaybackUtil()
            playbackUtil.startCQPlayback(
                context,
                queueId,
                getMediaCollectionId(playbackSessionId),
                shouldPlayFullScreen(uri)
            )
        }
    }

    companion object {
        private val TAG = VoiceCloudQueueDeeplinkHandler::class.java.simpleName
    }
}
