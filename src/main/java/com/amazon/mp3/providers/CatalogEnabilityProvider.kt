/*
 * Decides whether library content should appear enabled by dispatching on its concrete metadata
 * type. Most typed checks convert the metadata to a Prime model through
 * PrimeItemsTransformationUtil. The item is enabled only when ContentAccessUtil reports no BROWSE
 * unavailability reason. Some types take shortcuts first: the explicit-language filter disables
 * explicit tracks and stations, owned tracks and albums skip the catalog check, and video stories
 * depend on the filter alone. isContentAccessAvailable gives the same answer as
 * shouldEnableContent.
 */
package com.amazon.mp3.providers

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.util.ContentAccessUtil.ContentAccessOperation.BROWSE
import com.amazon.mp3.util.ContentAccessUtil.getCatalogContentUnavailableReason
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.providers.ContentEnabilityProvider

class CatalogEnabilityProvider : ContentEnabilityProvider {
    /**
     * Returns the enablement result, so availability and enablement always agree.
     */
    override fun isContentAccessAvailable(metadata: ContentMetadata): Boolean {
        return shouldEnableContent(metadata)
    }

    /**
     * Takes no action when content is unavailable.
     */
    override fun handleContentAccessUnavailable(metadata: ContentMetadata) {
    }

    override fun shouldEnableContent(metadata: ContentMetadata): Boolean {
        // Smart casts choose the private overload for each known type. Any other metadata type is
        // enabled.
        return when (metadata) {
            is TrackMetadata -> shouldEnableContent(metadata)
            is StationMetadata -> shouldEnableContent(metadata)
            is AlbumMetadata -> shouldEnableContent(metadata)
            is PlaylistMetadata -> shouldEnableContent(metadata)
            is ArtistMetadata -> shouldEnableContent(metadata)
            is VideoStoryMetadata -> shouldEnableContent(metadata)
            else -> true
        }
    }

    private fun shouldEnableContent(metadata: TrackMetadata): Boolean {
        val explicitLanguageFilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
        // The filter is checked before ownership, so an owned explicit track is still disabled
        // while the filter is on. A null isExplicit counts as not explicit.
        if (explicitLanguageFilterEnabled && metadata.isExplicit == true) return false

        // Owned content is always enabled.
        if (metadata.isOwned == true) return true

        // A non-owned track (isOwned false or null) falls through to the catalog check.
        val track = PrimeItemsTransformationUtil.convertToPrimeTrack(metadata)
        val unavailableReason = getCatalogContentUnavailableReason(track, BROWSE)
        return unavailableReason == null
    }

    private fun shouldEnableContent(metadata: StationMetadata): Boolean {
        // Unlike tracks, stations are converted before the filter check, and the filter reads the
        // converted station's isExplicit.
        val station = PrimeItemsTransformationUtil.convertToStation(metadata)
        val explicitLanguageFilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
        if (explicitLanguageFilterEnabled && station.isExplicit) return false

        val unavailableReason = getCatalogContentUnavailableReason(station, BROWSE)
        return unavailableReason == null
    }

    private fun shouldEnableContent(metadata: AlbumMetadata): Boolean {
        // Albums have no explicit-language check. Only isOwned == true skips the catalog check,
        // and null counts as not owned.
        val isOwned = metadata.isOwned == true
        if (isOwned) return true

        val album = PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata)
        val unavailableReason = getCatalogContentUnavailableReason(album, BROWSE)
        return unavailableReason == null
    }

    private fun shouldEnableContent(metadata: PlaylistMetadata): Boolean {
        // Playlists, like artists below, depend on the catalog check alone.
        val playlist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
        val unavailableReason = getCatalogContentUnavailableReason(playlist, BROWSE)
        return unavailableReason == null
    }

    private fun shouldEnableContent(metadata: ArtistMetadata): Boolean {
        val artist = PrimeItemsTransformationUtil.convertToPrimeArtist(metadata)
        val unavailableReason = getCatalogContentUnavailableReason(artist, BROWSE)
        return unavailableReason == null
    }

    private fun shouldEnableContent(metadata: VideoStoryMetadata): Boolean {
        // Video stories are enabled only while the explicit filter is off. No field of the story
        // itself is read.
        val explicitLanguageFilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
        return !explicitLanguageFilterEnabled
    }
}
