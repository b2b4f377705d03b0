/*
 * Assembles the live event detail page as an ordered list of sections. getChildrenModels asks each
 * section converter in turn and appends whatever is non-null. The order is header, ways to watch,
 * description, lineup, albums, merch, artist merch, playlists, then sponsor image. A feature gate,
 * read on every call, picks which header and ways-to-watch converters run. Artist merch depends on
 * state set through setArtistMerch before the call. convert then wraps the list in a single page
 * grid.
 */
package com.amazon.music.alps.liveevent.converters

import com.amazon.music.alps.gating.AlpsFeatureGating
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.enums.ImageType
import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LiveEventDetailPageGridConverter(
    private val eventHeaderConverter: EventHeaderConverter,
    private val newEventHeaderConverter: NewEventHeaderConverter,
    private val waysToWatchSectionConverter: WaysToWatchSectionConverter,
    private val newWaysToWatchSectionConverter: NewWaysToWatchSectionConverter,
    private val descriptionSectionConverter: EventDescriptionSectionConverter,
    private val lineupGroupsSectionConverter: LineupGroupsSectionConverter,
    private val albumShovelerConverter: AlbumShovelerConverter,
    private val merchListShovelerConverter: MerchListShovelerConverter,
    private val artistMerchShovelerConverter: ArtistMerchShovelerConverter,
    private val playlistShovelerConverter: PlaylistShovelerConverter,
    private val sponsoredImageConverter: SponsoredImageConverter,
) : BaseContainerModelConverter<LiveEvent> {

    /**
     * This stays null until setArtistMerch is called and then persists for later calls on this
     * instance.
     */
    private var artist: ArtistMerchQuery.Artist? = null

    override fun convert(
        data: LiveEvent,
        children: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // A null or empty list falls through to the null return, so no page grid is built.
        children?.let {
            if (children.isNotEmpty()) {
                return PageGridViewModel(
                    models = children,
                    tileType = 2,
                    pageIndex = 0,
                    nextPageToken = null,
                    header = null,
                )
            }
        }
        return null
    }

    override fun getChildrenModels(data: LiveEvent): List<BaseViewModel>? {
        val viewModels = mutableListOf<BaseViewModel>()

        if (isImprovedEdpEnabled()) {
            newEventHeaderConverter.convert(data)?.let { viewModels.add(it) }
            // The newer ways-to-watch converter is called with data alone, while the older one
            // below needs its children built first and passed in.
            newWaysToWatchSectionConverter.convert(data)?.let { viewModels.add(it) }
        } else {
            eventHeaderConverter.convert(data)?.let { viewModels.add(it) }
            val waysToWatchIconLinkViewModels = waysToWatchSectionConverter.getChildrenModels(data)
            waysToWatchSectionConverter.convert(data, waysToWatchIconLinkViewModels)?.let { viewModels.add(it) }
        }
        val descriptionLinkViewModels = descriptionSectionConverter.getChildrenModels(data)
        descriptionSectionConverter.convert(data, descriptionLinkViewModels)?.let { viewModels.add(it) }

        val lineupModels = lineupGroupsSectionConverter.getChildrenModels(data)
        lineupGroupsSectionConverter.convert(data, lineupModels)?.let { viewModels.add(it) }

        // filterNotNull on a null list yields null, and a list of only nulls becomes empty; takeIf
        // skips both cases.
        data.albums?.filterNotNull().takeIf { !it.isNullOrEmpty() }?.let { albums ->
            val albumModels = albumShovelerConverter.getChildrenModels(albums)
            albumShovelerConverter.convert(albums, albumModels)?.let { viewModels.add(it) }
        }

        // Each non-null entry is unwrapped to its merch field before being handed to the shoveler.
        data.merch?.filterNotNull()?.map { it.merch }.takeIf { !it.isNullOrEmpty() }?.let { merch ->
            val merchModels = merchListShovelerConverter.getChildrenModels(merch)
            merchListShovelerConverter.convert(merch, merchModels)?.let { viewModels.add(it) }
        }

        // The artist merch section is added only after setArtistMerch has supplied an artist.
        artist?.let {
            val artistMerchModels = artistMerchShovelerConverter.getChildrenModels(it)
            artistMerchShovelerConverter.convert(it, artistMerchModels)?.let { viewModels.add(it) }
        }
        // Playlists show only once the status maps to AFTERGLOW and at least one non-null playlist
        // exists.
        data.playlists?.filterNotNull()
            .takeIf { LiveEventStatus.from(data.status) == LiveEventStatus.AFTERGLOW && !it.isNullOrEmpty() }?.let {
               val playlistModels = playlistShovelerConverter.getChildrenModels(it)
               playlistShovelerConverter.convert(it, playlistModels)?.let { viewModels.add(it) }
            }
        // The sponsor-image filter only decides whether to run the converter, which is then given
        // the whole event rather than the filtered images.
        data.images?.filterNotNull()?.filter { ImageType.from(it.image.imageType) == ImageType.SPONSOR }
            .takeIf { !it.isNullOrEmpty() }?.let {
                sponsoredImageConverter.convert(data)?.let { viewModels.add(it) }
            }

        // An empty list becomes null, which convert then also turns into null.
        return viewModels.takeIf { it.isNotEmpty() }
    }

    private fun isImprovedEdpEnabled(): Boolean {
        return AlpsFeatureGating.IMPROVED_EDP.isEnabled()
    }

    fun setArtistMerch(artist: ArtistMerchQuery.Artist) {
        this.artist = artist
    }
}
