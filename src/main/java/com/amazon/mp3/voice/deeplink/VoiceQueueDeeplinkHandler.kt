/*
 * Turns a voice queues deeplink into station playback keyed by a page token. The token is the path
 * segment after "queues". Without one, handle logs an error and throws MalformedURLException
 * before any playback starts. With a token, the subscription check picks one of two paths: a
 * free-tier cloud station started directly from the token, or a StationItem looked up through
 * StationItemProvider and handed to StationUtils.playStation.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.station.StationItem
import java.net.MalformedURLException

class VoiceQueueDeeplinkHandler : VoiceDeeplinkHandler {

    override val metricName: String = "Queues"
    /**
     * The trailing group is optional, so both "/queues" and "/queues/abc" match; the first can
     * still reach the missing-token error in handle.
     */
    override val urlRegex: String get() =
            "/" + "queues" + "(/.*)?"

    @Throws(MalformedURLException::class)
    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle queues deeplink:$uri")
        val pageToken = findSegmentAfter(uri, "queues")
        if (pageToken == null) {
            Log.error(TAG, "Cannot find page token")
            throw MalformedURLException("MissingPageToken")
        }
        Log.debug(TAG, "Page Token:$pageToken")
        if (UserSubscriptionUtil.isNightwingOnly()) {
            playFreeTierStation(context, pageToken, startPlayback, playbackSessionId)
        } else {
            // The lookup result is nullable and is passed to playStation as is, with Alexa as the
            // control source and EXTERNAL as the page type.
            val stationItem: StationItem? = StationItemProvider().getStationItemWithPageToken(context, pageToken)
            StationUtils.playStation(context, stationItem, ControlSource.ALEXA, startPlayback, false, PlaybackPageType.EXTERNAL, getMediaCollectionId(playbackSessionId), Clock.now(), null, null, null, false, false, true)
        }
    }

    /**
     * Passes the page token instead of an identifier list. Playback is tagged with two ids: the
     * session's media collection id first, then a STATION_KEY id with a fixed dynamic-queue value.
     */
    private fun playFreeTierStation(context: Context, pageToken: String, startPlayBack: Boolean, playbackSessionId: String) {
        val tags: MutableList<MediaCollectionId> = mutableListOf()
        tags.add(getMediaCollectionId(playbackSessionId))
        tags.add(MediaCollectionId(MediaCollectionId.Type.STATION_KEY, "ALEXA_INITIATED_DYNAMIC_QUEUE"))

        FreeTierPlaybackUtil.playCloudStation(
                context,
                ControlSource.ALEXA,
                null,
                pageToken,
                startPlayBack,
                false,
                shouldStartFullScreenForFreeTier(),
                PlaybackPageType.SFA,
                Clock.now(),
                null,
                MediaCollectionType.AMF_STATION_SEED,
                false,
                null,
                tags,
                null)
    }

    companion object {
        private val TAG = VoiceQueueDeeplinkHandler::class.simpleName
    }
}
