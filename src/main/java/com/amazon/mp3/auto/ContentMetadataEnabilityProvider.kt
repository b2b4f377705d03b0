/*
 * Decides whether a library item can be played from its metadata, and uses that result to decide
 * whether the item is enabled. The public isContentAccessAvailable matches the metadata's concrete
 * type and smart-casts it into a private overload. Most overloads convert the metadata into a
 * catalog item and ask ContentAccessUtil why streaming would be unavailable; no reason means the
 * item is playable. Podcasts and track lists are always playable. Owned albums and on-demand
 * playlists skip the catalog check, and metadata of any other type is disabled.
 */
package com.amazon.mp3.auto

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackListMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.providers.ContentEnabilityProvider

class ContentMetadataEnabilityProvider : ContentEnabilityProvider {

    override fun shouldEnableContent(metadata: ContentMetadata) = isContentAccessAvailable(metadata)

    /**
     * No action is taken for unavailable content; the only outcome is the false result from the
     * access check.
     */
    override fun handleContentAccessUnavailable(metadata: ContentMetadata) { /* no-op */ }

    override fun isContentAccessAvailable(metadata: ContentMetadata): Boolean {
        // Branches are tried from top to bottom, so metadata that matches several types uses the
        // first match. Each smart cast selects the private overload for that type instead of
        // recursing into this method.
        return when (metadata) {
            is AlbumMetadata -> isContentAccessAvailable(metadata)
            is PlaylistMetadata -> isContentAccessAvailable(metadata)
            is UserPlaylistMetadata -> isContentAccessAvailable(metadata)
            is StationMetadata -> isContentAccessAvailable(metadata)
            is ArtistMetadata -> isContentAccessAvailable(metadata)
            is TrackMetadata -> isContentAccessAvailable(metadata)
            is PodcastMetadata -> isContentAccessAvailable(metadata)
            is TrackListMetadata -> isContentAccessAvailable(metadata)
            else -> false
        }
    }

    private fun isContentAccessAvailable(metadata: StationMetadata): Boolean {
        val station = PrimeItemsTransformationUtil.convertToStation(metadata)
        return station.canStreamContent()
    }

    private fun isContentAccessAvailable(metadata: AlbumMetadata): Boolean {
        // Comparing with true makes a false or null ownership flag fall through to the catalog
        // stream check.
        if (metadata.isOwned == true) {
            // regardless of subscription level user can still stream the content
            return true
        }

        val album = PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata)
        return album.canStreamContent()
    }

    private fun isContentAccessAvailable(metadata: PlaylistMetadata): Boolean {
        // On-demand playlists are treated as playable without any catalog check.
        if (PlaybackHandlerUtil.isOnDemandPlaylist(metadata)) {
            return true
        }

        val playlist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
        return playlist.canStreamContent()
    }

    private fun isContentAccessAvailable(metadata: ArtistMetadata): Boolean {
        val artist = PrimeItemsTransformationUtil.convertToPrimeArtist(metadata)
        return artist.canStreamContent()
    }

    private fun isContentAccessAvailable(metadata: TrackMetadata): Boolean {
        val track = PrimeItemsTransformationUtil.convertToPrimeTrack(metadata)
        return track.canStreamContent()
    }

    private fun isContentAccessAvailable(metadata: PodcastMetadata): Boolean {
        // user can play/resume any Podcast content
        return true
    }

    private fun isContentAccessAvailable(metadata: TrackListMetadata): Boolean {
        // user can play/resume any Track List content
        return true
    }

    private fun isContentAccessAvailable(metadata: UserPlaylistMetadata): Boolean {
        // Both conditions must hold to block the playlist. A user who is not Nightwing-only, or
        // one with the feature enabled, gets the normal stream check.
        if (UserSubscriptionUtil.isNightwingOnly() && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled) {
            // Nightwing-only users cannot listen to user playlists unless the migration feature is enabled
            return false
        }

        val playlist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
        return playlist.canStreamContent()
    }

    /**
     * A null unavailable-reason for the STREAM operation means streaming is allowed; any non-null
     * reason counts as unavailable.
     */
    private fun CatalogContent.canStreamContent(): Boolean {
        return ContentAccessUtil.getCatalogContentUnavailableReason(
                this, ContentAccessUtil.ContentAccessOperation.STREAM) == null
    }
}
