/*
 * Routes taps on car-mode search results to playback. Track lists and single tracks go through a
 * CarModeSearchTrackPlaybackHandler built from the same fragment and page types, stations are
 * converted and started directly, and podcasts are played by resolving and handling a playback
 * deeplink. The overridden flags configure BaseSearchMetadataPlayHandler for car mode. After a
 * track list plays, the user is sent to the car-mode screen through the fragment's activity.
 */
package com.amazon.mp3.find.view

import androidx.fragment.app.Fragment

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.find.util.CarModeSearchTrackPlaybackHandler
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.find.utils.DeeplinksUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

class CarModeSearchMetadataPlayHandler(
    private val fragment: Fragment,
    private val pageType: PageType,
    override val playbackPageType: PlaybackPageType
) : BaseSearchMetadataPlayHandler(fragment, pageType) {
    override val shouldPlayFullscreen = false
    override val useDefaultFallbackHandling = false
    override val shouldTrackEntitiesForBlendedSearchHistory = false
    override val primeCollectionTask = PrimeCollectionTask.Task.PLAYBACK
    override val playlistTask = GetPrimePlaylistTracksTask.Task.PLAYBACK
    override val shouldNavigateAfterPlayback = true
    /**
     * Built once per handler, sharing this handler's fragment and page types so that list and
     * single-track playback report the same pages.
     */
    private val trackPlaybackUtil: CarModeSearchTrackPlaybackHandler = CarModeSearchTrackPlaybackHandler(fragment, pageType, playbackPageType)

    companion object {
        private val TAG = CarModeSearchMetadataPlayHandler::class.java.simpleName
    }

    /**
     * positionToStart must be a valid index, or the lookup throws. Only the item at that index is
     * type-checked: a list [Track, Station] started at 0 is passed whole to the track handler,
     * while started at 1 it is logged and skipped.
     */
    override fun handle(contentMetadataList: List<ContentMetadata>, positionToStart: Int, interactionType: InteractionType) {
        if (contentMetadataList[positionToStart] is TrackMetadata) {
            trackPlaybackUtil.playTrackMetadata(contentMetadataList, positionToStart, interactionType)
            // The flag is fixed to true here, so navigation follows every track list playback.
            if (shouldNavigateAfterPlayback) {
                navigateAfterPlayback()
            }
        } else {
            Log.error(TAG, "Playback is not supported for this type of ContentMetadataList, skipping playback execution")
        }
    }

    override fun playTrackMetadata(contentMetadata: TrackMetadata, interactionType: InteractionType) {
        // Wraps the single track as a one-item list started at index 0, so single and list taps
        // share one playback path.
        trackPlaybackUtil.playTrackMetadata(listOf(contentMetadata), 0, interactionType)
    }

    override fun playStationMetadata(contentMetadata: StationMetadata) {
        val station: Station = PrimeItemsTransformationUtil.convertToStation(contentMetadata)

        PlaybackUtils.startStationPlayback(fragment, station, playbackPageType, false, false)
    }

    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    override fun playPodcastMetadata(podcastMetadata: PodcastMetadata) {
        val podcastPlaybackDeeplink = DeeplinksUtils.getPodcastPlaybackDeeplink(podcastMetadata.target)
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        DeeplinksManager.get(fragment.requireContext()).handle(podcastPlaybackDeeplink)
    }

    override fun playbackFallbackHandling(item: CatalogContent) {
        // Passes shouldPlayFullscreen, which is false here.
        PlaybackUtils.startSFA(fragment, item, playbackPageType, shouldPlayFullscreen)
    }

    override fun navigateAfterPlayback() {
        // When the fragment has no activity, navigation is skipped without error.
        fragment.activity?.let {
            CarModeUtility.navigateToBrushFragment(it, false, false)
        }
    }
}
