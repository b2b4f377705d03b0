/*
 * Starts car-mode playback for library content items. A single item is routed by its metadata type
 * to AutoPlaybackHelper, while a list of items is resolved on trackPlaybackScope into playable
 * PrimeTracks and handed to a fresh TracksPlaybackHelper. The same scope is given to
 * AutoPlaybackHelper, so both paths run their asynchronous work on one scope, which defaults to
 * the IO dispatcher. When a carModeQueueManager is supplied, album and playlist playback marks the
 * item as the current preset, and the other supported types clear it.
 */
package com.amazon.mp3.auto.playback

import android.content.Context
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.navigation.playback.TracksPlaybackHelper
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.presets.CarModeQueueManager
import com.amazon.mp3.prime.TrackRequester
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackListMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentMetadataPlaybackHandler(
    private val context: Context,
    private val pageType: PageType = PageType.UNKNOWN,
    private val playbackPageType: PlaybackPageType = PlaybackPageType.UNKNOWN,
    experienceMode: ExperienceMode? = null,
    private val carModeQueueManager: CarModeQueueManager? = null,
    private val trackPlaybackScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    /**
     * Built once per handler, so every handle call shares its page types, experience mode and
     * scope.
     */
    private val playbackHelper = AutoPlaybackHelper(context, pageType, playbackPageType, experienceMode, trackPlaybackScope)

    /**
     * Albums and playlists are the only types that pass a current track name, which is read from
     * the queue manager by entity identifier.
     */
    fun handle(
        contentMetadata: ContentMetadata,
        shuffle: Boolean = false,
        eligibilityVerified: Boolean = false,
        isVoiceInitiated: Boolean = false,
        playbackListener: PlaybackListener? = null
    ) {
        if (contentMetadata is AlbumMetadata || contentMetadata is PlaylistMetadata) {
            // Without an identifier the call returns with no log, no preset change and no
            // playback, and the listener is never told.
            val entityIdentifier = PlaybackHandlerUtil.getEntityIdentifier(contentMetadata) ?: return
            // The track name is looked up before the preset is switched, so the value stored for
            // this identifier is read first.
            val currentTrackName = carModeQueueManager?.getCurrentTrack(entityIdentifier.identifier)
            carModeQueueManager?.setCurrentPreset(entityIdentifier.identifier)

            playbackHelper.startPlayback(
                contentMetadata,
                currentTrackName,
                shuffle,
                eligibilityVerified,
                isVoiceInitiated,
                playbackListener
            )
        } else if (
            contentMetadata is StationMetadata ||
            contentMetadata is ArtistMetadata ||
            contentMetadata is TrackListMetadata ||
            contentMetadata is UserPlaylistMetadata ||
            contentMetadata is TrackMetadata ||
            contentMetadata is PodcastMetadata
        ) {
            // The listed types start with a null track name after the preset is cleared.
            carModeQueueManager?.setNoCurrentPreset()
            playbackHelper.startPlayback(
                contentMetadata,
                null,
                shuffle,
                eligibilityVerified,
                isVoiceInitiated,
                playbackListener
            )
        } else {
            // Any other metadata type is only logged, and playbackListener is not invoked.
            Log.error(TAG, "Could not start playback for content $contentMetadata")
        }
    }

    /**
     * Returns at once, and all track resolution and playback start run inside a coroutine on
     * trackPlaybackScope.
     */
    fun handleTrackList(
        contentMetadataList: List<ContentMetadata>,
        eligibilityVerified: Boolean = false,
        isVoiceInitiated: Boolean = false,
        startingPosition: Int = 0,
        playbackListener: PlaybackListener? = null
    ) {
        trackPlaybackScope.launch {
            val tracks = createTrackList(contentMetadataList, eligibilityVerified)

            // The list is empty when the input is empty or every item was skipped, and in that
            // case the listener is not invoked.
            if (tracks.isEmpty()) {
                Log.error(TAG, "No track is available to play")
                return@launch
            }

            // startingPosition indexes contentMetadataList, so the chosen track is found again
            // among the filtered tracks. For example, with input [station, trackA, trackB] and
            // position 1, playback starts at trackA. A chosen item left out starts the first track.
            val startAsin = (contentMetadataList.getOrNull(startingPosition) as? TrackMetadata)?.asin
            // indexOfFirst picks the earliest track with the start ASIN, so when an ASIN appears
            // twice playback starts at its first occurrence.
            TracksPlaybackHelper(
                context = context,
                playbackMode = PrimeCollectionTask.Task.PLAYBACK,
                playbackPageType = playbackPageType,
                controlSource = VoiceUtil.getControlSource(isVoiceInitiated),
                playbackListener = playbackListener
            ).loadPlayback(
                tracks,
                tracks.indexOfFirst { it.asin == startAsin }.coerceAtLeast(0)
            )
        }
    }

    /**
     * Keeps the input order and skips non-track items, ASINs that resolve to no track, and tracks
     * with an unavailable-for-stream reason unless eligibilityVerified is set. It does its lookups
     * one item at a time on the calling coroutine.
     */
    private fun createTrackList(
        contentMetadataList: List<ContentMetadata>,
        eligibilityVerified: Boolean
    ): List<PrimeTrack> {
        val tracks = mutableListOf<PrimeTrack>()

        contentMetadataList.forEach { contentMetadata ->
            if (tracks.size == TracksPlaybackHelper.maxQueueSize) {
                // The cap is checked before each item, so once maxQueueSize tracks are collected
                // the remaining items are never looked up; with a cap of 2, input [t1, t2, t3]
                // yields [t1, t2].
                return tracks
            }

            if (contentMetadata !is TrackMetadata) {
                Log.error(TAG, "Unable to add non track entity")
                return@forEach
            }

            // A new TrackRequester is created for every track item.
            val trackRequester = TrackRequester(context)
            val musicTrack = trackRequester.getTrackFromAsin(contentMetadata.asin)
            if (musicTrack == null) {
                Log.error(TAG, "Unable to get track from asin ${contentMetadata.asin}")
                return@forEach
            }

            val primeTrack = PrimeItemsTransformationUtil.convertToPrimeTrackByMusicTrack(musicTrack)
            // The reason is computed for every resolved track, even when eligibilityVerified makes
            // it irrelevant.
            val reason = ContentAccessUtil.getCatalogContentUnavailableReason(
                primeTrack,
                ContentAccessUtil.ContentAccessOperation.STREAM
            )
            // With eligibilityVerified true, tracks that have an unavailability reason are still
            // added.
            if (!eligibilityVerified && reason != null) {
                Log.error(TAG, "User is not eligible to play track ${contentMetadata.asin}")
                return@forEach
            }

            tracks.add(primeTrack)
        }
        return tracks
    }

    companion object {
        private val TAG = ContentMetadataPlaybackHandler::class.java.simpleName
    }
}
