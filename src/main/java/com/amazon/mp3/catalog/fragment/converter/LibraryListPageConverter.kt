/*
 * Builds the list of view models for library list pages of playlists, tracks, artists, albums and
 * downloads. Each typed get*ChildrenModels entry point picks the first item, or a blank
 * placeholder of the matching type when data is empty, and passes it to the private
 * getChildrenModels. On page 0 that method adds a header and refinement bar, and for empty data an
 * empty-state model, then stops. Otherwise it converts every item and may append a feature barker.
 * The mutable fields isByMeSelected and shouldShowAllAccessRefinement feed the lazily built
 * playlists refinement model, so they count only if set before that model is first read.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import android.os.Build
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.areRefinementsApplied
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * withRefinements only decides whether the refinement bar is shown. pageSize turns per-page
 * indexes into absolute positions for row converters.
 */
class LibraryListPageConverter(
    private val context: Context?,
    private val contentConverter: SingleBaseModelConverter<AbstractItem>?,
    private val withRefinements: Boolean = false,
    private val defaultFilters: Set<RefinementFilterType>? = null,
    private val pageSize: Int? = null
) : BaseContainerModelConverter<List<AbstractItem>> {

    /**
     * Set on each page-0 call of getChildrenModels, but read only once, when
     * libraryPlaylistsRefinementsModel is first built.
     */
    private var isByMeSelected = false

    /**
     * Like isByMeSelected, this is captured by the lazy playlists refinement model on first
     * access, so later changes have no effect on this instance.
     */
    private var shouldShowAllAccessRefinement = false

    /**
     * Each refinement model is built once per converter instance from defaultFilters and reused on
     * every page.
     */
    private val librarySongsRefinementsModel by lazy {
        RefinementsModelBuilder(defaultFilters = defaultFilters).build(
            RefinementsModelBuilder.RefinementType.LIBRARY_SONGS
        )
    }

    /**
     * Reads both mutable flags at first access. getPlaylistChildrenModels and getChildrenModels
     * set them just before that first read happens.
     */
    private val libraryPlaylistsRefinementsModel by lazy {
        RefinementsModelBuilder(defaultFilters = defaultFilters).isByMeSelected(isByMeSelected).build(
            refinementType = RefinementsModelBuilder.RefinementType.LIBRARY_PLAYLISTS,
            shouldShowAllAccessFilter = shouldShowAllAccessRefinement
        )
    }

    private val libraryAlbumsRefinementListModel by lazy {
        RefinementsModelBuilder(defaultFilters = defaultFilters).build(
            RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS
        )
    }

    private val libraryArtistRefinementListModel by lazy {
        RefinementsModelBuilder(defaultFilters = defaultFilters).build(
            RefinementsModelBuilder.RefinementType.LIBRARY_ARTISTS
        )
    }

    private val libraryDownloadablesRefinementListModel by lazy {
        RefinementsModelBuilder(defaultFilters = defaultFilters).build(
            RefinementsModelBuilder.RefinementType.LIBRARY_DOWNLOADS
        )
    }

    /**
     * The data argument is ignored. A null childrenModels gives an empty grid, and the page index
     * and token are fixed.
     */
    override fun convert(data: List<AbstractItem>, childrenModels: List<BaseViewModel>?) =
        PageGridViewModel(
            models = childrenModels ?: emptyList(),
            tileType = LibraryLayoutTypeUtil.getLayoutType(contentConverter),
            pageIndex = 0,
            nextPageToken = null
        )


    /**
     * The all-access flag is only recomputed for non-empty data. An empty list passes a blank
     * Playlist so the header and refinements still resolve by type.
     */
    fun getPlaylistChildrenModels(
        data: List<Playlist>,
        pageIndex: Int
    ): List<BaseViewModel> {
        val isPlaylistDataEmpty = data.isEmpty()
        if (!isPlaylistDataEmpty) {
            // Must run before getChildrenModels, which may be where the lazy playlists refinement
            // model is first built.
            shouldShowAllAccessRefinement = shouldVendAllAccessPlaylistsRefinement(data)
        }
        return getChildrenModels(
            data,
            if (!isPlaylistDataEmpty) data.first() else Playlist(),
            pageIndex = pageIndex,
            isDataEmpty = isPlaylistDataEmpty
        )
    }

    /**
     * When likes are enabled, this fetches like states for the page's tracks and copies the cached
     * values onto each track before conversion.
     */
    fun getTracksChildrenModels(data: List<MusicTrack>, pageIndex: Int): List<BaseViewModel> {
        val cache = LikesStateCacheManager.getInstance()
        val isDataEmpty = data.isEmpty()
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            try {
                val trackIds: MutableList<String> =
                    java.util.ArrayList(data.size)
                for (musicTrack in data) {
                    trackIds.add(musicTrack.asin)
                }
                // A failure here is only logged. The loop below still applies whatever the cache
                // already holds.
                LikesServiceProxy.getLikesStateForTrackAsinsAndCache(context, trackIds)
            } catch (e: java.lang.Exception) {
                e.message?.let {
                    Log.error("com.amazon.mp3.util.extensions.Context", it)
                }
            }

            for (musicTrack in data) {
                // Tracks with a null or empty asin, or with no cache entry, keep their current
                // liked state.
                if (cache != null && musicTrack.asin?.isNotEmpty() == true) {
                    val isLiked = cache[musicTrack.asin]
                    if (isLiked != null) {
                        musicTrack.setIsLiked(isLiked)
                    }
                }
            }
        }
        return getChildrenModels(
            data,
            if (!isDataEmpty) data.first() else MusicTrack(),
            pageIndex = pageIndex,
            isDataEmpty = isDataEmpty
        )
    }

    fun getArtistsChildrenModels(data: List<Artist>, pageIndex: Int): List<BaseViewModel> {
        val isDataEmpty = data.isEmpty()
        return getChildrenModels(
            data,
            if (!isDataEmpty) data.first() else Artist(),
            pageIndex = pageIndex,
            isDataEmpty = isDataEmpty
        )
    }

    fun getAlbumsChildrenModels(data: List<Album>, pageIndex: Int): List<BaseViewModel> {
        val isDataEmpty = data.isEmpty()
        return getChildrenModels(
            data = data,
            firstItemFromData = if (!isDataEmpty) data.first() else Album(),
            pageIndex = pageIndex,
            isDataEmpty = isDataEmpty
        )
    }

    /**
     * Downloads pass their own header, empty-state and refinement models, so the composite-page
     * variants replace the defaults in getChildrenModels.
     */
    fun getDownloadablesChildrenModels(
        data: List<Downloadable>,
        pageIndex: Int
    ): List<BaseViewModel> {
        val isDataEmpty = data.isEmpty()
        val firstItem = if (!isDataEmpty) data.first() else Downloadable()
        val pageHeaderModel = LibraryListPageHeaderConverter(context).convertForCompositePages(firstItem)
        val emptyPageModel = getEmptyPageModelForDownloads(firstItem)
        return getChildrenModels(
            data = data,
            firstItemFromData = firstItem,
            pageIndex = pageIndex,
            isDataEmpty = isDataEmpty,
            pageHeaderModel = pageHeaderModel,
            emptyPageModel = emptyPageModel,
            pageRefinementListModel = libraryDownloadablesRefinementListModel
        )
    }

    /**
     * Returns null when the item type has no refinement model or context is null. The lambda
     * checks refinement state only when the empty-state converter calls it.
     */
    private fun getEmptyPageModelForDownloads(item: AbstractItem) =
        getRefinementListModel(item)?.run {
            context?.let {
                LibraryListPageEmptyStateConverter(
                    resources = it.resources,
                    areRefinementsApplied = { this.areRefinementsApplied() }
                ).convertForCompositePages(item)
            }
        }

    /**
     * Header, refinements and empty state appear only on page 0. Later pages hold only item models
     * and the possible barker.
     */
    private fun getChildrenModels(
        data: List<AbstractItem>,
        firstItemFromData: AbstractItem,
        pageIndex: Int,
        isDataEmpty: Boolean,
        pageHeaderModel: BaseViewModel? = null,
        emptyPageModel: BaseViewModel? = null,
        pageRefinementListModel: ExposedRefinementListModel? = null
    ): List<BaseViewModel> {
        val models = arrayListOf<BaseViewModel>()

        if (pageIndex == 0) {
            (pageHeaderModel ?: LibraryListPageHeaderConverter(context).convert(
                firstItemFromData
            ))?.let { models += it }

            // The "by me" filter state is passed in through the home activity's intent
            isByMeSelected = (context as? MusicHomeActivity)?.intent?.getBooleanExtra(
                RefinementFilterType.getDisplayName(RefinementFilterType.BY_ME), false
            ) ?: false

            (pageRefinementListModel ?: getRefinementListModel(firstItemFromData))?.let {
                // A refinement model is added only with withRefinements. Its presence still gates
                // the empty-state branch, so an item type with no refinement model falls through
                // to the item conversion, which yields nothing for empty data.
                if (withRefinements) {
                    models += it
                }
                if (isDataEmpty) {
                    // The supplied empty model, when present, replaces the default empty state.
                    emptyPageModel?.let { models += it }
                    // With no supplied empty model, the default empty state is built from
                    // resources. It is skipped when context is null.
                    if (emptyPageModel == null) context?.resources?.let { resource ->
                        LibraryListPageEmptyStateConverter(
                            resources = resource,
                            areRefinementsApplied = { it.areRefinementsApplied() }
                        ).convert(firstItemFromData)?.let { models += it }
                    }
                    // Returning early keeps item models and the barker off an empty first page.
                    return models
                }
            }
        }

        // An empty list on a later page adds nothing here.
        models += convertToBaseViewContentModel(data, pageIndex)

        // The barker is added only when the first item is an Artist, any connection exists, the
        // capability is on and the device runs Android P or newer.
        if (firstItemFromData is Artist && ConnectivityUtil.hasAnyInternetConnection(context) && AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            models += getFeatureBarker()
        }
        return models
    }

    /**
     * Get feature name object for converting
     */
    private fun getFeatureBarker(): FeatureBarkerModel {
        // The default image is kept unless the configuration has at least one locale. In that case
        // the first locale chooses the image.
        val isTablet: Boolean = BrowseFactory.isTabletDevice()

        var featureNameUrl: String? = LibraryFollowedArtistPageConverter.ATCIngressImageUrl.getDefaultATCIngressImage(isTablet)

        context?.resources?.configuration?.getLocales()?.let { locales ->
            if (!locales.isEmpty) {
                val locale = locales[0]
                featureNameUrl = LibraryFollowedArtistPageConverter.ATCIngressImageUrl.getATCImageUrl(locale, isTablet)
            }
        }
        return FeatureBarkerModel(
            mainText = "",
            backgroundImageUrl16x9 = featureNameUrl
        )
    }

    /**
     * Always returns null. Callers must use the typed get*ChildrenModels methods instead.
     */
    override fun getChildrenModels(data: List<AbstractItem>): List<BaseViewModel>? = null

    /**
     * The first matching type wins. Any other item type yields null, which also disables the
     * empty-state handling in getChildrenModels.
     */
    private fun getRefinementListModel(item: AbstractItem) : ExposedRefinementListModel? {
        return when {
            item is Playlist -> libraryPlaylistsRefinementsModel
            item is MusicTrack -> librarySongsRefinementsModel
            item is Artist -> libraryArtistRefinementListModel
            item is Album -> libraryAlbumsRefinementListModel
            item is Downloadable -> libraryDownloadablesRefinementListModel
            else -> null
        }
    }

    /**
     * The cast with as? and mapIndexedNotNull drops results that are null or not
     * BaseViewContentModel. A null contentConverter yields an empty list. Only
     * LibraryVisualRowItemConverter receives a position.
     */
    private fun convertToBaseViewContentModel(
        data: List<AbstractItem>,
        pageIndex: Int
    ) = data.mapIndexedNotNull { index, item ->
        when (contentConverter) {
            is LibraryVisualRowDownloadableItemConverter ->
                contentConverter.convertItem(item)

            is LibraryVisualRowItemConverter ->
                contentConverter.convert(item, getModelPosition(index, pageIndex))

            else -> contentConverter?.convert(item)
        } as? BaseViewContentModel
    }

    /**
     * With pageSize 20, pageIndex 2 and index 3, the position is 43. Without a pageSize, the
     * per-page index 3 is used.
     */
    private fun getModelPosition(index: Int, pageIndex: Int) = pageSize?.let {
        pageSize * pageIndex + index
    } ?: index

    /**
     * Returns false at once when no on-demand playlists are cached. Otherwise it returns true on
     * the first retrieved playlist that is on demand.
     */
    private fun shouldVendAllAccessPlaylistsRefinement(retrievedPlaylists: List<Playlist>): Boolean {
        if (GetOnDemandPlaylistsService.get().getOnDemandPlaylistsFromCache().isEmpty()) {
            return false
        }

        for (playlist in retrievedPlaylists) {
            // An empty asin falls back to the playlist's luid for the lookup.
            val playlistAsin = playlist.asin.ifEmpty { playlist.luid }
            if (GetOnDemandPlaylistsService.get().isOnDemandPlaylist(playlistAsin)) {
                return true
            }
        }
        return false
    }
}
