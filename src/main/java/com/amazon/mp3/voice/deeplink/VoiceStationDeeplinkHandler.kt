/*
 * Turns a voice station deeplink into station playback. The station key parsed from the URI goes
 * one of two ways: to a free-tier cloud station as a STATION_KEY-typed identifier, or to a
 * StationItem lookup whose result is played through StationUtils. The shouldPlayFullScreen
 * override affects only the second path. The free-tier path takes its full-screen flag from
 * shouldStartFullScreenForFreeTier instead.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.destination.parser.StationDeeplinkParser
import com.amazon.music.media.auto.util.AutomotiveServiceUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.station.StationItem

class VoiceStationDeeplinkHandler : VoiceDeeplinkHandler {
    
    override val metricName: String = "Station"
    /**
     * Read from a new StationDeeplinkParser each time, matching the parser used in handle.
     */
    override val urlRegex: String get() = StationDeeplinkParser().getUrlRegex()

    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle station deeplink:$uri")
        val stationKey = StationDeeplinkParser().parse(uri).stationKey
        if (UserSubscriptionUtil.isNightwingOnly()) {
            playFreeTierStation(context, stationKey, startPlayback, playbackSessionId)
        } else {
            // Looks the station up by key alone; the other two arguments are passed as empty
            // strings.
            val stationItem: StationItem? = StationItemProvider().getStationItemWithKey(stationKey, "", "")
            // When no station is found, handle returns without playing and without logging.
            if (stationItem != null) {
                StationUtils.playStation(context, stationItem, ControlSource.ALEXA, startPlayback, shouldPlayFullScreen(uri), PlaybackPageType.EXTERNAL, getMediaCollectionId(playbackSessionId), Clock.now(), null, null, null, false, false, true)
            }
        }
    }

    /**
     * Same call shape as the playlist handler's free-tier path, except that the single identifier
     * carries the station key typed STATION_KEY.
     */
    private fun playFreeTierStation(context: Context, stationKey: String, startPlayBack: Boolean, playbackSessionId: String) {
        val mediaIdentifiers: MutableList<PlayableEntityIdentifier> = mutableListOf()
        val playableEntity: PlayableEntityIdentifier = PlayableEntityIdentifier(stationKey, PlayableEntityIdentifierType.STATION_KEY)
        mediaIdentifiers.add(playableEntity)

        FreeTierPlaybackUtil.playCloudStation(
                context,
                ControlSource.ALEXA,
                mediaIdentifiers,
                null,
                startPlayBack,
                true,
                shouldStartFullScreenForFreeTier(),
                PlaybackPageType.SFA,
                Clock.now(),
                null,
                null,
                true,
                null,
                getMediaCollectionId(playbackSessionId))
    }
    
    /**
     * Either car check alone is enough to force false. Only when both are off does the inherited
     * decision for the URI apply.
     */
    override fun shouldPlayFullScreen(uri: Uri): Boolean {
        // Do not play fullscreen playbar if connected to car.
        if (CarModeUtility.isInCarMode() || AutomotiveServiceUtil.isAutomotiveServiceRunning()) {
            return false
        }
        return super.shouldPlayFullScreen(uri)
    }

    companion object {
        private val TAG = VoiceStationDeeplinkHandler::class.java.simpleName
    }
}
