/*
 * Builds the refinement bar model for a detail page, choosing how to build it from the item's
 * runtime type. Albums get a fresh model on each call, with audio-quality options taken from the
 * album's content encodings. Artists get a plain model. User playlists and catalog playlists each
 * share one lazily built model, which is returned only when the configuration allows refinements
 * for that playlist.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.baseviews.model.configuration.ContainerModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.catalog.fragment.viewmodel.AudioQualityRefinementEvaluator
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converter class to construct refinement view models for details pages.
 */
class LibraryDetailRefinementsConverter(
    private val isOffline: Boolean = false,
    private val defaultFilters: Set<RefinementFilterType>? = null,
    private val configuration: ContainerModelConfiguration? = null
) : SingleBaseModelConverter<AbstractItem> {

    /**
     * Built on first use and then reused for every user playlist this converter sees, so isOffline
     * is read once and the same instance is returned each time.
     */
    private val userPlaylistRefinementModel by lazy {
        RefinementsModelBuilder()
            .useOfflineState(isOffline)
            .build(RefinementsModelBuilder.RefinementType.USER_PLAYLIST_DP)
    }

    private val catalogPlaylistRefinementModel by lazy {
        RefinementsModelBuilder()
            .useOfflineState(isOffline)
            .build(RefinementsModelBuilder.RefinementType.CATALOG_PLAYLIST_DP)
    }

    /**
     * Returns null for any item that is not an album, artist, playlist or catalog playlist, and
     * also when a playlist's configuration hides refinements.
     */
    override fun convert(data: AbstractItem): BaseViewModel? {
        return when {
            data is Album -> convertAlbum(data)
            data is Artist -> convertArtist()
            data is Playlist -> convertPlaylist(data)
            data is CatalogPlaylist -> convertCatalogPlaylist(data)
            else -> null
        }
    }

    private fun convertAlbum(album: Album): ExposedRefinementListModel {
        // Parses the album's encodings into a set, which drops duplicate encodings, so the
        // evaluator can decide which audio-quality refinements apply.
        val set = ContentEncodingDecoder.parseFrom(album.contentEncodings).toSet()
        val refinementEvaluator = AudioQualityRefinementEvaluator(set)
        return RefinementsModelBuilder(refinementEvaluator, defaultFilters)
            .useOfflineState(isOffline)
            .build(RefinementsModelBuilder.RefinementType.ALBUM_DP)
    }

    private fun convertArtist(): ExposedRefinementListModel {
        // Unlike the other cases, this builder is given neither the offline state nor the default
        // filters.
        return RefinementsModelBuilder()
            .build(RefinementsModelBuilder.RefinementType.ARTIST_DP)
    }

    private fun convertPlaylist(data: Playlist): ExposedRefinementListModel? {
        // Falls back to a new PlaylistModelConfiguration when none was passed in. If that
        // configuration rejects the playlist, takeIf yields null and the cached model is never
        // read, so it is not even built.
        return (this.configuration ?: PlaylistModelConfiguration())
            .takeIf { it.shouldShowRefinementsOption(data) }
            ?.run { userPlaylistRefinementModel }
    }

    private fun convertCatalogPlaylist(data: CatalogPlaylist): ExposedRefinementListModel? {
        return (this.configuration ?: PlaylistModelConfiguration())
            .takeIf { it.shouldShowRefinementsOption(data) }
            ?.run { catalogPlaylistRefinementModel }
    }
}
