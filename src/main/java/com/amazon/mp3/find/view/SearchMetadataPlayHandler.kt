/*
 * Plays search results by kind: tracks go through a search track playback helper, stations through
 * station playback, and podcasts through the deeplinks manager. Navigation items are played only
 * when their target is a podcast show or episode. If the podcast deeplink fails, the target is
 * opened as a page instead.
 */
package com.amazon.mp3.find.view

import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.find.util.SearchClickEventUtil
import com.amazon.mp3.find.util.SearchTrackPlaybackHandler
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.search.view.SearchFragmentUtils
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.find.utils.DeeplinksUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

/**
 * Dispatches playback requests by branching off the
 * type of metadata that needs to be played
 */
class SearchMetadataPlayHandler(
    private val fragment: Fragment,
    private val pageType: PageType,
    ) : BaseSearchMetadataPlayHandler(fragment, pageType) {
    /**
     * Configured with playbackPageType as read when this handler is constructed.
     */
    private val trackPlaybackUtil =
        SearchTrackPlaybackHandler(fragment, pageType, playbackPageType)

    /**
     * Derived from pageType on every read, with PRIME_BROWSE_SEARCH passed as the second argument.
     */
    override val playbackPageType: PlaybackPageType get() =
        SearchClickEventUtil.getPlaybackPageType(pageType, PlaybackPageType.PRIME_BROWSE_SEARCH)

    override fun playTrackMetadata(contentMetadata: TrackMetadata, interactionType: InteractionType) {
        // A single track is played as a one-item queue starting at index 0.
        trackPlaybackUtil.playTrackMetadata(listOf(contentMetadata), 0, interactionType)
    }

    override fun playStationMetadata(contentMetadata: StationMetadata) {
        val station = PrimeItemsTransformationUtil.convertToStation(contentMetadata)
        // Station playback is tagged PRIME_BROWSE_SEARCH directly rather than with
        // playbackPageType.
        PlaybackUtils.startStationPlayback(fragment, station, PlaybackPageType.PRIME_BROWSE_SEARCH)
    }

    override fun playPodcastMetadata(contentMetadata: PodcastMetadata) {
        val deeplinksManager = DeeplinksManager.get(AmazonApplication.getContext())
        // The podcast target is parsed as a URI and handed to the deeplinks manager obtained from
        // the application context.
        val uri = Uri.parse(contentMetadata.target)
        deeplinksManager.handle(uri)
    }

    override fun playNavigationMetadata(contentMetadata: NavigationMetadata) {
        // Targets that are neither podcast shows nor episodes are ignored, so this call does
        // nothing for them.
        contentMetadata.target.let { target ->
            if (DeeplinksUtils.isPodcastShow(target) || DeeplinksUtils.isPodcastEpisode(target)) {
                playPodcast(contentMetadata)
            }
        }
    }

    private fun playPodcast(contentMetadata: NavigationMetadata) {
        contentMetadata.target.let { target ->
            try {
                val uri = DeeplinksUtils.getPodcastPlaybackDeeplink(target)
                val deeplinksManager = DeeplinksManager.get(AmazonApplication.getContext())
                deeplinksManager.handle(uri)
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(contentMetadata.target)) {
                    val newFragment = BrushFragmentNavigation.Builder(contentMetadata.target)
                        .createFragment()
                    SearchFragmentUtils.changeScreenFragment(
                        fragment,
                        newFragment,
                        true,
                        forceReplace = true
                    )
                }
            }
        }
    }
}
