/*
 * Stateless helpers used around starting playback: building a user playlist's content URI,
 * emitting flex metric events, and mapping view content metadata to a playable identifier and a
 * seed type string. getEntityIdentifier and getIdentifierType switch on the same six metadata
 * types. For stations, both split the same way using MediaProvider.Station.isStationFromAnything
 * on the station URI.
 */
package com.amazon.mp3.util

import android.content.Context
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.carmode.CarModeIngressAutoPlayTypes
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

object PlaybackHandlerUtil {
    /**
     * Shared user playlists get a URI built straight from the playlist id. Other playlists are
     * looked up by luid, which needs a context, so a null context on that path yields null. Any
     * resulting URI is then passed through appendTracksToUri.
     */
    fun generateUserPlaylistContentUri(context: Context?, contentMetadata: UserPlaylistMetadata): Uri? {
        val contentUri: Uri?
        contentUri = if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(context, contentMetadata.playlistId)) {
            MediaProvider.SharedUserPlaylists.getContentUri("cirrus", contentMetadata.playlistId)
        } else {
            context?.let { MediaProvider.UdoPlaylists.getContentUriFromLuid(
                it,
                "cirrus",
                contentMetadata.playlistId
            ) }
        }
        return contentUri?.let { MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(it) }
    }

    /**
     * Puts the source into the first flex string field and the description into the second, then
     * sends the event to the metrics manager.
     */
    fun emitPlaybackFlexEvent(eventName: String, eventSource: String, description: String) {
        val flexEvent = FlexEvent.builder(eventName)
            .withFlexStr1(eventSource)
            .withFlexStr2(description).build()
        MetricsHolder.getManager().handleEvent(flexEvent)
    }

    fun emitAutoPlayFlexEvent(autoPlayType: CarModeIngressAutoPlayTypes) {
        // Reads the current playback instance id from the Playback singleton and records it
        // alongside the auto-play enum constant's name.
        val playbackInstanceId = Playback.getInstance().playbackConfig.playbackInstanceId
        val flexEvent = FlexEvent.builder("CarModeIngressAutoPlay")
            .withHcFlexStr1(playbackInstanceId.toString())
            .withHcFlexStr2(autoPlayType.name).build()
        MetricsHolder.getManager().handleEvent(flexEvent)
    }

    /**
     * Tracks, albums, catalog playlists and artists are identified by ASIN, and user playlists by
     * their playlist id. Stations use their key, typed as a seed id when the URI passes
     * isStationFromAnything and as a station key otherwise. Any other metadata type gives null.
     */
    fun getEntityIdentifier(contentMetadata: ContentMetadata): PlayableEntityIdentifier? {
        if (contentMetadata is TrackMetadata) {
            return PlayableEntityIdentifier(contentMetadata.asin, PlayableEntityIdentifierType.ASIN)
        } else if (contentMetadata is AlbumMetadata) {
            return PlayableEntityIdentifier(contentMetadata.asin, PlayableEntityIdentifierType.ASIN)
        } else if (contentMetadata is PlaylistMetadata) {
            return PlayableEntityIdentifier(contentMetadata.asin, PlayableEntityIdentifierType.ASIN)
        } else if (contentMetadata is UserPlaylistMetadata) {
            return PlayableEntityIdentifier(contentMetadata.playlistId, PlayableEntityIdentifierType.PLAYLIST_ID)
        } else if (contentMetadata is ArtistMetadata) {
            return PlayableEntityIdentifier(contentMetadata.asin, PlayableEntityIdentifierType.ASIN)
        } else if (contentMetadata is StationMetadata) {
            if (MediaProvider.Station.isStationFromAnything(contentMetadata.uri)) {
                return PlayableEntityIdentifier(contentMetadata.key, PlayableEntityIdentifierType.STATION_SEED_ID)
            } else {
                return PlayableEntityIdentifier(contentMetadata.key, PlayableEntityIdentifierType.STATION_KEY)
            }
        }

        return null
    }

    /**
     * Returns the seed type string that matches getEntityIdentifier's choice. User playlists map
     * to TRACK_LIST_SEED, and stations split on the same URI test. Unknown types give null.
     */
    fun getIdentifierType(contentMetadata: ContentMetadata): String? {
        if (contentMetadata is TrackMetadata) {
            return "TRACK_SEED"
        } else if (contentMetadata is AlbumMetadata) {
            return "ALBUM_SEED"
        } else if (contentMetadata is PlaylistMetadata) {
            return "PLAYLIST_SEED"
        } else if (contentMetadata is UserPlaylistMetadata) {
            return "TRACK_LIST_SEED"
        } else if (contentMetadata is StationMetadata) {
            val stationMetadata = contentMetadata
            if (MediaProvider.Station.isStationFromAnything(stationMetadata.uri)) {
                return "STATION_SEED_ID"
            } else {
                return "STATION_KEY"
            }
        } else if (contentMetadata is ArtistMetadata) {
            return "ARTIST_SEED"
        }

        return null
    }

    fun isOnDemandPlaylist(contentMetadata: PlaylistMetadata): Boolean {
        // All three conditions must hold. The && chain short-circuits, so the service lookup runs
        // only when the capability is enabled and the subscription is Nightwing-only.
        return AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled &&
                UserSubscriptionUtil.getUserSubscription().isNightwingOnly &&
                GetOnDemandPlaylistsService.get().isOnDemandPlaylist(contentMetadata.asin)
    }
}
