/*
 * Builds the header model for library list pages: a fixed headline pill, a primary title chosen by
 * item type, optional metadata and optional action icons. convert handles Album, Artist, Playlist
 * and MusicTrack, convertForCompositePages handles only Downloadable, and both return null for
 * anything else. Only the tracks header receives metadata, and its icons depend on
 * TrackModelConfiguration. The playlist header always carries a single add icon.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.DefaultPageHeaderModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel.ActionType
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.find.R as FindR

/**
 * Context is nullable, and every lookup goes through a safe call. With a null context the model is
 * still built, but its headline and primary title are null.
 */
class LibraryListPageHeaderConverter(private val context: Context?) : SingleBaseModelConverter<AbstractItem> {

    /**
     * The is-check smart-casts data, which lets the same item be forwarded to convertTrack for its
     * metadata.
     */
    override fun convert(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is Album -> convertAlbum()
            is Artist -> convertArtist()
            is Playlist -> convertPlaylist()
            is MusicTrack -> convertTrack(data)
            else -> null
        }
    }

    /**
     * Only Downloadable is recognised here. The types that convert handles return null on this
     * path.
     */
    fun convertForCompositePages(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is Downloadable -> convertDownloadable()
            else -> null
        }
    }

    /**
     * The downloaded header shows titles only, with no metadata and no action icons.
     */
    private fun convertDownloadable(): BaseViewModel {
        return DefaultPageHeaderModel(
            headlineTitleId = R.id.category_text,
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_downloaded),
            metadata = null,
            viewReferenceId = null,
            actionIcons = emptyList(),
        )
    }

    /**
     * This is the only header that reads the item itself, passing it to
     * LibraryContentMetadataConverter for its metadata.
     */
    private fun convertTrack(data: AbstractItem): BaseViewModel {
        return DefaultPageHeaderModel(
            headlineTitleId = R.id.category_text,
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_prime_search_result_tracks),
            metadata = LibraryContentMetadataConverter.convert(data),
            viewReferenceId = null,
            actionIcons = generateTracksPageHeaderIcons(),
        )
    }

    /**
     * The album and artist headers differ only in their primary title, and both carry no metadata
     * and no icons.
     */
    private fun convertAlbum(): BaseViewModel {
        return DefaultPageHeaderModel(
            headlineTitleId = R.id.category_text,
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_prime_search_result_albums),
            metadata = null,
            viewReferenceId = null,
            actionIcons = emptyList(),
        )
    }

    private fun convertArtist(): BaseViewModel {
        return DefaultPageHeaderModel(
            headlineTitleId = R.id.category_text,
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_prime_search_result_artists),
            metadata = null,
            viewReferenceId = null,
            actionIcons = emptyList(),
        )
    }

    private fun convertPlaylist(): BaseViewModel {
        return DefaultPageHeaderModel(
            headlineTitleId = R.id.category_text,
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_prime_search_result_playlists),
            metadata = null,
            viewReferenceId = null,
            actionIcons = generatePlaylistPageHeaderIcons(),
        )
    }

    /**
     * This is a single ADD action. viewId holds the playlist-name view id.
     */
    private fun generatePlaylistPageHeaderIcons(): List<PageHeaderActionIconModel> {
        // A new list is created on each call, so every playlist header receives its own instance.
        val pageHeaderIcons = mutableListOf<PageHeaderActionIconModel>()
        pageHeaderIcons.apply {
            add(
                PageHeaderActionIconModel(
                    actionType = ActionType.ADD,
                    viewId = FindR.id.PlaylistName
                )
            )
        }
        return pageHeaderIcons
    }

    /**
     * Play and shuffle are added together or not at all. A fresh TrackModelConfiguration is asked
     * on each call, and when it declines, the empty list leaves the tracks header with no icons.
     */
    private fun generateTracksPageHeaderIcons(): List<PageHeaderActionIconModel> {
        val pageHeaderIcons = mutableListOf<PageHeaderActionIconModel>()
        if (TrackModelConfiguration().shouldShowLibrarySongsPageHeader()) {
            pageHeaderIcons.apply {
                add(PageHeaderActionIconModel(actionType = ActionType.PLAY))
                add(PageHeaderActionIconModel(actionType = ActionType.SHUFFLE))
            }
        }
        return pageHeaderIcons
    }
}
