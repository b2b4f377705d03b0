/*
 * Starts playback or navigation when a featured tile is tapped, choosing the route from the
 * metadata's type. Every call first fires haptic feedback and starts a home-featured latency
 * measurement. Playlists and albums are played through background tasks keyed by ASIN. Stations go
 * through StationPlaybackHandler, and live events and podcasts go through the deeplink manager.
 * Each handled branch then sends a tap click event whose block ref is the metadata's viewId;
 * unhandled metadata types get only the haptic feedback and the latency start.
 */
package com.amazon.mp3.providers

import android.net.Uri

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.playback.handler.StationPlaybackHandler
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.AlbumDestination
import com.amazon.music.destination.AsinActionDestination
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.LiveEventMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.podcast.PodcastDeeplinks

class DefaultFeaturedPlayMusicProvider(private val mFragment: Fragment) : FeaturedPlayMusicProvider {
    override fun startPlayback(contentMetadata: ContentMetadata) {
        HapticsUtil.hapticFeedbackOnPlayback()
        // Emitted before dispatch, so the latency leg starts at the tap and is started even for
        // metadata types that no branch handles.
        MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.IPD_BROWSE_HOME_FEATURED)

        when (contentMetadata) {
            is PlaylistMetadata -> {
                // Builds a playlist task in PLAYBACK mode from the playlist ASIN and the
                // fragment's context and executes it at once; the click event is sent right away,
                // without waiting for the task.
                GetPrimePlaylistTracksTask.createPlaybackTask(
                    mFragment.context,
                    contentMetadata.asin,
                    null,
                    PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST,
                    GetPrimePlaylistTracksTask.Task.PLAYBACK
                ).execute()
                sendClickEvent(ActionType.SELECT_PLAYLIST, contentMetadata.viewId)
            }
            is StationMetadata -> {
                // The station goes to checkCanStartPlayback rather than straight to playback, so
                // that check governs whether it plays.
                val station = PrimeItemsTransformationUtil.convertToStation(contentMetadata)

                StationPlaybackHandler(mFragment.activity, PlaybackPageType.UNKNOWN).checkCanStartPlayback(
                    station,
                    PrimeCollectionTask.Task.PLAYBACK
                )
                sendClickEvent(ActionType.PLAY_STATION, contentMetadata.viewId)
            }

            is AlbumMetadata -> {
                // Only the album ASIN is supplied, so the collection and track ASINs passed to the
                // task are whatever AlbumDestination yields for that input.
                val destination: AsinActionDestination = AlbumDestination(
                    contentMetadata.asin,
                    null,
                    null,
                    null,
                    null
                )

                PrimeCollectionTask.createPlaybackTask(
                    mFragment.context,
                    destination.collectionAsin,
                    destination.trackAsin,
                    PlaybackPageType.ALBUM_DETAIL,
                    PrimeCollectionTask.Task.PLAYBACK,
                    QueryAlbumByAsin(mFragment.context),
                    null
                ).execute()
                sendClickEvent(ActionType.SELECT_ALBUM, contentMetadata.viewId)
            }
            is LiveEventMetadata -> {
                // Live events play through their deeplink URI, resolved with the application
                // context rather than the fragment.
                DeeplinksManager.get(AmazonApplication.getContext()).handle(contentMetadata.uri)
                sendClickEvent(ActionType.GO_LIVE_EVENT, contentMetadata.viewId)
            }
            is PodcastMetadata -> {
                // The same target string both drives navigation and picks the metric. Episode
                // links are tested before show links, and a target that matches neither still
                // navigates but sends no click event.
                val target: String? = contentMetadata.target
                DeeplinksManager.get(AmazonApplication.getContext()).handle(Uri.parse(target))
                if (PodcastDeeplinks.isPodcastEpisodeDeeplink(target)) {
                    sendClickEvent(ActionType.PLAY_PODCAST_EPISODE, contentMetadata.viewId)
                } else if (PodcastDeeplinks.isPodcastDeeplink(target)) {
                    sendClickEvent(ActionType.PLAY_PODCAST_SHOW, contentMetadata.viewId)
                }
            }
        }
    }

    /**
     * Unlike the add-to-library event, this event carries no entity id, only the action, the block
     * ref, TAP and the current time.
     */
    private fun sendClickEvent(action: ActionType, blockViewRef: String?) {
        val event = UiClickEvent.builder(action)
            .withBlockRef(blockViewRef)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .build()

        MetricsHolder.getManager().handleEvent(event)
    }

}
