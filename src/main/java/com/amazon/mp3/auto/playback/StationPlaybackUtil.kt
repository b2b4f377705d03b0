/*
 * Starts station playback from car-mode content and records a click metric through VoiceUtil
 * before handing off to StationUtils. playStation uses the station URI to choose between a
 * start-from-anything station and a regular station. startSFA seeds a start-from-anything station
 * either from a user playlist's track ASINs or from the item's entity identifier. The control
 * source on every path is derived from the isVoiceInitiated flag, and the object keeps no state
 * beyond its log tag.
 */
package com.amazon.mp3.auto.playback

import android.content.Context
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

object StationPlaybackUtil {

    private val TAG = StationPlaybackUtil::class.java.simpleName

    /**
     * A null entity identifier ends the call before any metric is sent, even for user playlists,
     * whose seed comes from playlistId instead.
     */
    fun startSFA(
        contentMetadata: ContentMetadata,
        context: Context,
        playbackPageType: PlaybackPageType,
        pageType: PageType,
        experienceMode: ExperienceMode? = null,
        isFullScreen: Boolean = false,
        isVoiceInitiated: Boolean
    ) {
        val entityIdentifier = PlaybackHandlerUtil.getEntityIdentifier(contentMetadata)
        if (entityIdentifier == null) {
            Log.error(TAG, "Cannot start SFA for $contentMetadata because of null identifier")
            return
        }

        // The click is recorded before the seed ASINs are fetched, so a user playlist with no
        // ASINs still sends this event.
        VoiceUtil.sendClickEvent(ActionType.START_STATION_FROM_ANYTHING,
            pageType,
            experienceMode,
            contentMetadata.viewId,
            isVoiceInitiated)

        if (contentMetadata is UserPlaylistMetadata) {
            // The seed ASINs are looked up by the playlist's local playlistId, not by the entity
            // identifier.
            val trackAsins = StationUtils.getAsinListSeedFromUserPlaylistLuid(context, contentMetadata.playlistId)
            // Null and empty lists both abort after the click event, and no station is started.
            if (trackAsins.isNullOrEmpty()) {
                Log.error(TAG, "get null or empty track ASINs")
                return
            }

            // This overload receives the ASINs converted into track objects as the seed, along
            // with the identifier type.
            StationUtils.startSFA(
                context,
                VoiceUtil.getControlSource(isVoiceInitiated),
                StationUtils.convertAsinsToTracks(trackAsins),
                PlaybackHandlerUtil.getIdentifierType(contentMetadata),
                null,
                isFullScreen,
                playbackPageType,
                null,
                isVoiceInitiated,
                true,
                true
            )
        } else {
            // Every other content type seeds the station with the entity identifier string and its
            // identifier type.
            StationUtils.startSFA(
                context,
                entityIdentifier.identifier,
                PlaybackHandlerUtil.getIdentifierType(contentMetadata),
                VoiceUtil.getControlSource(isVoiceInitiated),
                null,
                true,
                isFullScreen,
                playbackPageType,
                null,
                isVoiceInitiated,
                true
            )
        }
    }

    fun playStation(
        contentMetadata: StationMetadata,
        context: Context,
        playbackPageType: PlaybackPageType,
        pageType: PageType,
        experienceMode: ExperienceMode?,
        isFullScreen: Boolean = false,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener? = null
    ) {
        // The start-from-anything path relies on startSFA to send its own
        // START_STATION_FROM_ANYTHING event, so a call sends one click event, or none when
        // startSFA finds no identifier. playbackListener is not passed along on that path.
        if (MediaProvider.Station.isStationFromAnything(contentMetadata.uri)) {
            startSFA(contentMetadata, context, playbackPageType, pageType, experienceMode, isFullScreen, isVoiceInitiated)
        } else {
            VoiceUtil.sendClickEvent(ActionType.PLAY_STATION,
                pageType,
                experienceMode,
                contentMetadata.viewId,
                isVoiceInitiated)
            // Only this path forwards playbackListener, after converting the metadata into a
            // station.
            StationUtils.playStation(context,
                PrimeItemsTransformationUtil.convertToStation(contentMetadata),
                VoiceUtil.getControlSource(isVoiceInitiated),
                null,
                isFullScreen,
                playbackPageType,
                playbackListener,
                isVoiceInitiated,
                true)
        }
    }
}
