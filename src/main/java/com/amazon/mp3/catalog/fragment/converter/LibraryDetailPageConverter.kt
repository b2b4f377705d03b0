/*
 * Builds the view-model lists for library detail pages of albums, artists and playlists, and wraps
 * a finished list in a PageGridViewModel titled after the item. The children methods assemble rows
 * in a fixed order: header first, then refinements, then content rows. Track rows come from a
 * LibraryDetailSectionGridConverter built over the injected contentConverter. The playlist path
 * also weighs feature flags, PlaylistModelConfiguration checks and the 15–50 track bounds to
 * choose among a toggle, size education message, navigation and add-songs buttons, a tracklist
 * preview and an empty state.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.ContainerModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonType
import com.amazon.music.views.library.models.DescriptiveTextItemModel
import com.amazon.music.views.library.models.DescriptiveTextModel
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.EmptyStateModel
import com.amazon.music.views.library.models.HighlightableMessageModel
import com.amazon.music.views.library.models.MultiStateButtonModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.TextRowItemView

/**
 * The optional converters default to null, and a null one means its row is left out of the
 * playlist page; refinementConverter instead falls back to a new
 * LibraryDetailRefinementsConverter.
 */
class LibraryDetailPageConverter(
    private val context: Context?,
    private val contentConverter: SingleBaseModelConverter<AbstractItem>,
    private val headerConverter: LibraryDetailHeaderConverter,
    private val isOffline: Boolean = false,
    private val refinementConverter: LibraryDetailRefinementsConverter? = null,
    private val buttonNavigatorConverter: LibraryDetailButtonNavigatorConverter? = null,
    private val addSongsNavigatorConverter: PlaylistDetailAddSongsButtonNavigatorConverter? = null,
    private val featuredToggleConverter: LibraryDetailFeaturedToggleConverter? = null,
    private val configuration: ContainerModelConfiguration? = null,
    private val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : BaseContainerModelConverter<AbstractItem> {

    /**
     * Built on first use with both isOffline and configuration, and used only by
     * getPlaylistChildrenModels; the other paths use refinementConverter or a new converter
     * without configuration.
     */
    private val refinementsConverter: LibraryDetailRefinementsConverter by lazy {
        LibraryDetailRefinementsConverter(
            isOffline,
            configuration = configuration
        )
    }

    /**
     * Returns null for any item that is not an album, artist or playlist; a null children list
     * becomes an empty page rather than a null one.
     */
    override fun convert(
        data: AbstractItem,
        children: List<out BaseViewModel>?
    ): PageGridViewModel? {
        return when (data) {
            is Album -> {
                return convertAlbum(data, children)
            }
            is Artist -> {
                return convertArtist(data, children)
            }
            is Playlist, is CatalogPlaylist -> {
                return convertPlaylist(data, children)
            }
            else -> null
        }
    }

    /**
     * Album pages are titled by album title and use the same fixed tile type, page index and token
     * as artist and playlist pages.
     */
    private fun convertAlbum(
        album: Album,
        children: List<out BaseViewModel>?
    ): PageGridViewModel {
        return PageGridViewModel(
            title = album.title,
            models = children ?: emptyList(),
            tileType = 2,
            pageIndex = 0,
            nextPageToken = ""
        )
    }

    private fun convertArtist(
        artist: Artist,
        children: List<out BaseViewModel>?
    ): PageGridViewModel {
        return PageGridViewModel(
            title = artist.name,
            models = children ?: emptyList(),
            tileType = 2,
            pageIndex = 0,
            nextPageToken = ""
        )
    }

    /**
     * Playlist and CatalogPlaylist keep their names in different fields, so the title is picked by
     * type and is null for anything else.
     */
    private fun convertPlaylist(
        playlist: AbstractItem?,
        children: List<out BaseViewModel>?
    ): PageGridViewModel {
        val title = when (playlist) {
            is Playlist -> playlist.name
            is CatalogPlaylist -> playlist.title
            else -> null
        }

        return PageGridViewModel(
            title = title,
            models = children ?: emptyList(),
            tileType = 2,
            pageIndex = 0,
            nextPageToken = ""
        )
    }

    /**
     * Nulls are dropped, so a header or refinements converter that returns null simply removes
     * that row. Two separate section grid converters are created: one builds the track rows and
     * the other wraps them.
     */
    override fun getChildrenModels(data: AbstractItem): List<BaseViewModel> {
        val headerModel: BaseViewModel? = headerConverter.convert(data)
        val refinements: BaseViewModel? = (refinementConverter
            ?: LibraryDetailRefinementsConverter(isOffline)).convert(data)
        val sectionGridModel: BaseViewModel? = LibraryDetailSectionGridConverter(contentConverter)
            .convert(data, LibraryDetailSectionGridConverter(contentConverter).getChildrenModels(data))

        return listOfNotNull(
            headerModel,
            refinements,
            sectionGridModel
        )
    }

    /**
     * Same order as getChildrenModels, but the grid is filled from the given tracks; null tracks
     * give an empty grid instead of being read from the item.
     */
    fun getAlbumChildrenModels(data: AbstractItem, tracks: List<MusicTrack>?): List<BaseViewModel> {
        val headerModel: BaseViewModel? = headerConverter.convert(data)
        val refinements: BaseViewModel? = (refinementConverter
            ?: LibraryDetailRefinementsConverter(isOffline)).convert(data)
        val sectionGridModel: BaseViewModel? = LibraryDetailSectionGridConverter(contentConverter)
            .convert(data, LibraryDetailSectionGridConverter(contentConverter).getChildrenModelsWithTracks(tracks ?: listOf()))

        return listOfNotNull(
            headerModel,
            refinements,
            sectionGridModel
        )
    }

    fun getArtistChildrenModels(
        data: AbstractItem,
        albums: List<Album>,
        followerCount: String?,
        catalogArtistName: String?
    ): List<BaseViewModel> {
        //header item
        val headerModel = headerConverter.convert(data)?.apply {
            // Only a PageHeaderModel header is changed; any other header model is kept as
            // converted.
            if (this is PageHeaderModel) {
                // A null catalog name or follower count leaves the converted title in place
                // instead of clearing it.
                catalogArtistName?.let {
                    this.headlineTitle = it
                }

                followerCount?.let {
                    this.secondaryTitle = it
                }
            }
        }

        //refinements item
        val refinementsModel: BaseViewModel? =
            if (isOffline) null else LibraryDetailRefinementsConverter().convert(data)

        //songs text item
        val songsTextItem =
            TextRowItemModel(text = context?.getString(R.string.dmusic_library_songs_tab))

        //tracks from the given albums that are in the library
        val sectionGridConverter = LibraryDetailSectionGridConverter(contentConverter)
        // Collects rows from all albums in album order, so one album's songs follow the previous
        // album's.
        val trackModels = mutableListOf<BaseViewModel>()

        // If an album's tracks are not a List<MusicTrack>, the safe cast gives null and that album
        // adds nothing.
        albums.forEach { album ->
            var tracksToAdd = album.tracks as? List<MusicTrack>
            // With likes enabled, the like state of the album's tracks is loaded through
            // LikesServiceProxy before the rows are built.
            if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                tracksToAdd = album.tracks as? List<MusicTrack>
                tracksToAdd?.let { LikesServiceProxy.getLikesStateForMusicTrack(context, it) }
            }
            // Only tracks already in the library become rows; an album with none adds no rows, and
            // a null model list from the grid converter is skipped.
            tracksToAdd?.filter { track -> track.isInLibrary() }?.let { tracks ->
                sectionGridConverter.getSectionChildrenModels(tracks)?.let { models ->
                    trackModels.addAll(models)
                }
            }
        }

        // The result is header, refinements (absent offline), the songs heading, then every track
        // row, flattened into one list.
        return listOfNotNull(
            listOfNotNull(headerModel, refinementsModel, songsTextItem),
            trackModels
        ).flatten()
    }

    /**
     * Rows are added in a set order: header, refinements, featured toggle, size education message,
     * button navigator, shuffled-with section, tracklist preview button, add-songs button, then
     * track rows or an empty state. Several rows exclude each other through the flags computed
     * below.
     */
    fun getPlaylistChildrenModels(
        data: AbstractItem,
        trackList: List<MusicTrack>?
    ): List<BaseViewModel> {
        // Only the first track's asset type is read, so a null or empty list gives null and the
        // page is treated as not video.
        val playlistAssetType: PrimePlaylistTracksTable.AssetType? = trackList?.let {
            it.firstOrNull()?.assetType
        }

        val previewContentAssetTypeIsVideo =
            (playlistAssetType == PrimePlaylistTracksTable.AssetType.VIDEO)
        val headerModel: BaseViewModel? = headerConverter.convert(data)
        val refinements: BaseViewModel? = refinementsConverter.convert(data)
        val buttonNavigationModel = buttonNavigatorConverter?.convert(data)

        val featuredToggle = featuredToggleConverter?.convert(data)
        val playlist = data as? Playlist
        // Only a Playlist has a track count here; a CatalogPlaylist counts as 0, which is below
        // the minimum of 15.
        val trackCount = playlist?.trackCount?.toInt() ?: 0
        val isOnDemandPlaylistRefresh =
            GetOnDemandPlaylistsService.get().isOnDemandPlaylist(playlist?.luid)

        // Holds the add-songs button model itself, or null when there is no converter or it
        // returns none.
        val shouldShowAddSongsButton = addSongsNavigatorConverter?.convert(data)
        val shouldShowShuffledWithSection =
            PlaylistModelConfiguration(cachedActionProviderImpl).shouldShowShuffledWithSection(data)
        val shouldShowTracklistPreview =
            PlaylistModelConfiguration(cachedActionProviderImpl).shouldShowTracklistPreview(data)

        // A null trackList gives null here, which later leads to the empty-state branch.
        val sectionGridModels: List<BaseViewModel>? =
            trackList?.let { LibraryDetailSectionGridConverter(contentConverter).getSectionChildrenModels(it) }

        val models = mutableListOf<BaseViewModel>()


        headerModel?.let {
            models.add(it)
        }

        val isRecentlyAddedPlaylist = PlaylistUtil.isRecentlyAddedPlaylist(data.contentUri)
        // Refinements appear only for non-video, non-recently-added playlists that actually have
        // tracks.
        if (!previewContentAssetTypeIsVideo && !isRecentlyAddedPlaylist && trackList != null && trackList.isNotEmpty()) {
            refinements?.let {
                models.add(it)
            }
        }

        // The toggle needs both a converted model and the configuration check to pass.
        val selectionToggle =
            featuredToggle != null && PlaylistModelConfiguration(
                cachedActionProviderImpl
            )
                .shouldShowSelectionToggle(data, context)
        if (selectionToggle) {
            featuredToggle?.let {
                models.add(it)
            }
        }

        // When the standalone add-songs button will be shown, the education message is built
        // without its own add-songs button so the page does not show two.
        val addSongsButtonToBeRendered = shouldShowAddSongsButton != null && sectionGridModels != null && sectionGridModels.isNotEmpty()
        // Set only when the education message is added; it then suppresses both the button
        // navigator and the empty state.
        var educationMessageShownToUser = false
        // in PlaylistSize Education Message
        val playlistSizeEducationMessageModel =
            getHighlightableMessageModel(context, trackCount, !addSongsButtonToBeRendered)
        val inPlaylistSizeEducationMessage =
            playlistSizeEducationMessageModel != null && PlaylistModelConfiguration(
                cachedActionProviderImpl
            ).shouldShowPlaylistSizeEducationMessage(data, context)
        // The message is null when the count is within 15–50, so no message is added in that range
        // even if the configuration allows it.
        if (inPlaylistSizeEducationMessage) {
            educationMessageShownToUser = true
            playlistSizeEducationMessageModel?.let {
                models.add(it)
            }
        }

        // The button navigator takes the slot only when neither the toggle nor the education
        // message took it.
        if (!selectionToggle && !educationMessageShownToUser) {
            buttonNavigationModel?.let {
                models.add(it)
            }
        }

        // Runs only for catalog playlists that are not shared user playlists: a header line, then
        // each track as title and artist in one descriptive block.
        if (shouldShowShuffledWithSection && isCatalogPlaylist(data)) {
            models.add(
                TextRowItemModel(
                    text = context?.getString(R.string.dmusic_hide_tracklist_shuffle_text),
                    textStyle = TextRowItemView.TextStyle.HEADER
                ).apply {
                    insetHorizontally = true
                }
            )

            trackList?.map {
                DescriptiveTextItemModel(it.title, it.artistName)
            }?.let {
                // A null context gives an empty footer rather than skipping the block.
                val footerText = context?.getString(R.string.dmusic_hide_tracklist_footer_text) ?: ""
                // Title and artist of each entry are joined by a spaced bullet.
                models.add(DescriptiveTextModel(it, footerText, " \u2022 "))
            }
        }

        // Adding the ShowTrackList Button
        if (shouldShowTracklistPreview && isCatalogPlaylist(data)) {
            // Missing context gives empty button labels; the button is still added.
            val primaryText = context?.getString(R.string.dmusic_preview_tracklist_button_primary) ?: ""
            val secondaryText = context?.getString(R.string.dmusic_preview_tracklist_button_secondary) ?: ""

            models.add(
                MultiStateButtonModel(
                    width = -2,
                    primaryText = primaryText,
                    secondaryText = secondaryText,
                    buttonSizeKey = ButtonSizeKey.MEDIUM,
                    buttonStyleKey = ButtonStyleKey.GLASS_OUTLINE,
                    sideMarginSpacer = SpacerKey.MEDIUM
                )
            )
        }

        // With this flag on, the add-songs button is shown only below the maximum; for example 60
        // tracks hide it, while with the flag off it shows at any count.
        val liveWrappedPlaylistMessageEnabled =
            Feature.is_all_access_user_playlist_pdp_messaging_enabled.isEnabled()
        // in compliant playlist
        if (addSongsButtonToBeRendered &&
            (!liveWrappedPlaylistMessageEnabled || trackCount < ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MAX)
        ) {
            // Reaching here needs addSongsButtonToBeRendered, which already checks this model is
            // non-null.
            shouldShowAddSongsButton?.let {
                models.add(it)
            }
        }



        // Track rows always come last. In the shuffled-with case each Hideable row gets
        // updateVisibility(true) before being added.
        if (sectionGridModels != null && sectionGridModels.isNotEmpty()) {
            if(shouldShowShuffledWithSection && isCatalogPlaylist(data)) {
                sectionGridModels.forEach {
                    (it as? Hideable)?.updateVisibility(true)
                }
            }

            models.addAll(sectionGridModels)
        } else {
            // No empty state for On Demand playlists
            if (isOnDemandPlaylistRefresh) {
                // On-demand playlists end here with no empty-state row, even if no education
                // message was shown.
                return models;
            }

            // Show regular empty playlist text if not already shown above in getHighlightableMessageModel
            if (!educationMessageShownToUser) {
                 // A catalog playlist takes the catalog empty text; any other item takes the
                 // flag-dependent variant.
                 val emptyModel =
                     getEmptyStateModelForPlaylist(data is CatalogPlaylist)
                 emptyModel?.let {
                    models.add(it)
                }
            }
        }

        return models
    }

    /**
     * Three variants: catalog playlists get a single line, user playlists with the add-songs flag
     * get a fixed prompt and an add-songs button, and the rest get a header and subtext. Whichever
     * text ends up null yields no model.
     */
    private fun getEmptyStateModelForPlaylist(isCatalogPlaylist: Boolean) : EmptyStateModel? {
        val text: String?
        val description: String?
        val button: EmptyStateButtonType.ADDSONGS?

        if (isCatalogPlaylist){
            text = context?.resources?.getString(R.string.dmusic_library_empty_cirrus_bottom_txt)
            description = null
            button = null
        }else if(Feature.pdp_add_songs_button_enabled.isEnabled()) {
            text = "Lets add some songs to this playlist!"
            description = null
            button = EmptyStateButtonType.ADDSONGS(context?.resources?.getString(R.string.dmusic_playlist_context_add_songs) ?: "")
        } else{
            text = context?.resources?.getString(com.amazon.music.find.R.string.dmusic_empty_songs_header)
            description = context?.resources?.getString(com.amazon.music.find.R.string.dmusic_empty_songs_subtext)
            button = null
        }

        return getEmptyStateModel(text, description, button)
    }

    /**
     * A null text, for example when context is null, gives no model even if a description or
     * button exists.
     */
    private fun getEmptyStateModel(text: String?, description: String?, button: EmptyStateButtonType?): EmptyStateModel? {
        return text?.let { EmptyStateModel(text, description, button) }
    }


    /**
     * Returns a message only outside the inclusive 15–50 range. For 9 tracks it highlights 6, the
     * number missing, and marks it empty only at 0 tracks; for 62 tracks it highlights 12, the
     * excess, with no button.
     */
    private fun getHighlightableMessageModel(
        context: Context?,
        trackCount: Int,
        includeAddSongsButtonInPlaylistSizeEducation: Boolean
    ): HighlightableMessageModel? {
        val highlightSubstring: String
        val message: String?
        val buttonType: ButtonType.ADD_SONGS?
        return when {
            trackCount < ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MIN -> {
                highlightSubstring =
                    (ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MIN - trackCount).toString()
                message = context?.resources?.getString(
                    R.string.all_access_user_playlist_below_minimum,
                    ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MIN - trackCount
                )
                // The add-songs button is only offered in the below-minimum case, and only when
                // the caller says the standalone button is not shown.
                buttonType = if (includeAddSongsButtonInPlaylistSizeEducation) {
                    ButtonType.ADD_SONGS(
                        buttonString = context?.resources?.getString(R.string.dmusic_playlist_context_add_songs) ?: "",
                        buttonStyleKey = ButtonStyleKey.SOLID,
                        buttonSizeKey = ButtonSizeKey.MEDIUM,
                        buttonMargin = SpacerKey.SMALL
                    )
                } else {
                    null
                }
                HighlightableMessageModel(
                    message = message,
                    buttonType = buttonType,
                    stringToHighlight = highlightSubstring,
                    isEmpty = (trackCount == 0)
                )
            }
            trackCount > ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MAX -> {
                highlightSubstring =
                    (trackCount - ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MAX).toString()
                message = context?.resources?.getString(
                    R.string.all_access_user_playlist_above_max,
                    trackCount - ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MAX
                )
                // Too many tracks cannot be fixed by adding songs, so this case never has a
                // button.
                buttonType = null
                HighlightableMessageModel(
                    message = message,
                    buttonType = buttonType,
                    stringToHighlight = highlightSubstring
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Shared user playlists are excluded even though they are CatalogPlaylist instances, so the
     * shuffled-with section and tracklist preview skip them.
     */
    private fun isCatalogPlaylist(item: AbstractItem): Boolean {
        return item is CatalogPlaylist && !item.isSharedUserPlaylist
    }

    /**
     * Bounds of the compliant track range, both inclusive: counts from 15 to 50 get no size
     * message.
     */
    companion object {
        val ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MIN = 15
        val ALL_ACCESS_USER_PLAYLIST_COMPLIANT_MAX = 50
    }
}
