/*
 * Builds an AAUP_SELECTION featured toggle for a playlist detail page, with its label and
 * description from resources. Its state depends on whether GetOnDemandPlaylistsService reports the
 * playlist's luid as on-demand. An item that is not a Playlist, or a missing context, gives null.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.FeaturedToggleViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LibraryDetailFeaturedToggleConverter(val context: Context?) :
    SingleBaseModelConverter<AbstractItem> {

    override fun convert(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is Playlist -> convertPlaylist(data)
            else -> null
        }
    }

    private fun convertPlaylist(playlist: Playlist): BaseViewModel? {
        // The service is queried before the context check, so the lookup runs even when no model
        // is returned.
        val isOnDemandPlaylist =
            GetOnDemandPlaylistsService.get().isOnDemandPlaylist(playlist.luid)
        if (context == null) {
            return null
        }
        val toggleDescription = context.getString(R.string.dmusic_playlist_eligible_for_on_demand)
        val toggleLabel = context.getString(R.string.dmusic_all_access_playlist)
        val toggleType = FeaturedToggleViewModel.ToggleType.AAUP_SELECTION
        // The other constructor arguments are null or an empty map, and the last argument carries
        // the on-demand state.
        return FeaturedToggleViewModel(
            null,
            toggleLabel,
            toggleDescription,
            toggleType,
            null,
            null,
            hashMapOf(),
            isOnDemandPlaylist
        )
    }
}
