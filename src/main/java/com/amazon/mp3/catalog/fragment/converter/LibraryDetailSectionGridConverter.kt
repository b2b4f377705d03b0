/*
 * Wraps the track rows of an album, playlist or catalog playlist into one section grid, turning
 * each item into a row model through the supplied content converter. Callers first get the
 * children from getChildrenModels or from one of the two public helpers, then pass them to
 * convert. The grid's layout type is derived from the same content converter.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.detailpages.album.util.LibraryAlbumDetailSectionGridConverterAdapter
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LibraryDetailSectionGridConverter(private val contentConverter: SingleBaseModelConverter<AbstractItem>)
    : BaseContainerModelConverter<AbstractItem> {

    /**
     * Any other item type yields null. A null children list becomes an empty grid whose itemCount
     * stays null rather than 0.
     */
    override fun convert(data: AbstractItem, children: MutableList<out BaseViewModel>?): SectionGridViewModel? {
        return if (data is Album || data is Playlist || data is CatalogPlaylist) {
            convertTrackGroup(children)
        } else {
            null
        }
    }

    /**
     * Only albums supply their own children, ordered by disc number. Playlists return null here,
     * so their rows must come through the public helpers.
     */
    override fun getChildrenModels(data: AbstractItem): MutableList<BaseViewModel>? {
        return when (data) {
            is Album -> getAlbumChildrenModels(data.tracksWithDiscNumberSortOrder)
            else -> null
        }
    }

    fun getChildrenModelsWithTracks(tracks: List<MusicTrack>) = getAlbumChildrenModels(tracks)

    fun getSectionChildrenModels(list: List<AbstractItem>) = getContentModels(list)

    private fun convertTrackGroup(childrenModels: MutableList<out BaseViewModel>?): SectionGridViewModel {

        // Both tags are attached to every grid this converter builds.
        val additionalTags = mutableListOf(
            "TRACK_LIST_TAG",
            "FILTERABLE_MODELS_CONTAINER_TAG")

        return SectionGridViewModel(
            data = childrenModels.orEmpty(),
            layoutType = LibraryLayoutTypeUtil.getLayoutType(contentConverter),
            tags = additionalTags,
            itemCount = childrenModels?.size
        )
    }

    /**
     * Together with the next line, this makes getContentModels private; it is reached only through
     * getSectionChildrenModels.
     */
    private

    fun getContentModels(contentItems: Collection<AbstractItem>): MutableList<BaseViewModel> {
        val contentModels: MutableList<BaseViewModel> = ArrayList()
        for (item in contentItems) {
            // Items the content converter cannot map are skipped, so the result can be shorter
            // than the input; for example, three items with one unconvertible give two models.
            val model = contentConverter.convert(item) ?: continue
            contentModels.add(model)
        }
        return contentModels
    }

    private fun getAlbumChildrenModels(trackItems: Collection<MusicTrack>): MutableList<BaseViewModel> {
        // Delegates to the album adapter, then copies the result into a mutable list to match the
        // return type.
        return LibraryAlbumDetailSectionGridConverterAdapter.getChildrenModels(contentConverter, trackItems).toMutableList()
    }

}
