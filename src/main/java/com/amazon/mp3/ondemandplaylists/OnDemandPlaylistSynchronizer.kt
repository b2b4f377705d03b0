package com.amazon.mp3.ondemandplaylists

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import org.slf4j.LoggerFactory

object OnDemandPlaylistSynchronizer {
    private val logger = LoggerFactory.getLogger(OnDemandPlaylistSynchronizer::class.java.name)

    /**
     * Synchronizes the on-demand playlists metadata cache for the entity metadata
     * that is provided only if the entity has a playback experience of ONDEMAND.
     */
    fun syncOnDemandPlaylists(contentMetadata: ContentMetadata) {
        // The metric is sent before the fetch, so the attempt is counted even if fetching fails.
        if (shouldSyncOnDemandPlaylists(contentMetadata)) {
            logger.debug("Synchronizing on-demand playlists")
            GetOnDemandPlaylistsMetricsUtil.trackEvent(
                GetOnDemandPlaylistsMetricsUtil.EventType.EVENT_SEARCH_RESULT_AAP_REFRESH
            )
            // Nothing here limits how often this runs. Every qualifying call starts a new fetch.
            GetOnDemandPlaylistsService.get().fetchAndCacheOnDemandPlaylists()
        }
    }

    private fun shouldSyncOnDemandPlaylists(contentMetadata: ContentMetadata): Boolean {
        // Check if the instant unlock feature is enabled
        if (!Feature.search_aap_instant_unlock.isEnabled(true)) {
            return false
        }

        // Check if the metadata has the Playback Experience of ONDEMAND
        val playbackExperience: PlaybackExperience? = when (contentMetadata) {
            is PlaylistMetadata -> {
                // Each branch passes the smart-cast subtype rather than the general
                // ContentMetadata.
                EligibilityUtil().getPlaybackExperience(contentMetadata)
            }
            is TrackMetadata -> {
                EligibilityUtil().getPlaybackExperience(contentMetadata)
            }
            else -> {
                null
            }
        }

        // Metadata of any other type yields null, which never equals ON_DEMAND, so it never syncs.
        return playbackExperience == PlaybackExperience.ON_DEMAND
    }
}
