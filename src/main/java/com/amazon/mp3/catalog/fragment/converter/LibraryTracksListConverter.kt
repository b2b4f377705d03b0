/*
 * Builds the child view models for a purchased-tracks library page, one page at a time.
 * getTracksChildrenModels is the entry point: when the likes-everywhere capability is on, it asks
 * the likes proxy to fetch and cache like state for the page's ASINs, then copies any cached state
 * onto the tracks before delegating to the private getChildrenModels. The first page gets a header
 * and the shared refinement model, or an empty-state model and nothing else when there are no
 * tracks. Rows are then added either grouped into collapsible album or artist rows, or as plain
 * rows, depending on the sort order. convert only wraps children built this way in a grid model,
 * because the overridden getChildrenModels returns null.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import android.os.Build

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.TrackPlaceHolder
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.areRefinementsApplied
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.DefaultPageHeaderModel
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A null pageSize makes row positions page-relative. A null contentConverter yields no plain rows,
 * and a null libraryCollapsibleRowItemConverter yields no grouped rows.
 */
class LibraryTracksListConverter(
    private val context: Context?,
    private val contentConverter: SingleBaseModelConverter<AbstractItem>?,
    private val libraryCollapsibleRowItemConverter: LibraryCollapsibleRowItemConverter?,
    private val defaultFilters: Set<RefinementFilterType>?,
    private val pageSize: Int?,
    private val cirrusSourceLibraryItemFactory: CirrusSourceLibraryItemFactory
) : BaseContainerModelConverter<List<MusicTrack>> {

    /**
     * Built on first access and then reused for every page, so the empty-state check reads the
     * same instance that is placed on page 0.
     */
    private val libraryPurchaseTabRefinementListModel: ExposedRefinementListModel by lazy {
        val refinementsModelBuilder = RefinementsModelBuilder(defaultFilters = defaultFilters)
        refinementsModelBuilder.build(RefinementsModelBuilder.RefinementType.LIBRARY_PURCHASE)
    }

    override fun convert(
        data: List<MusicTrack>,
        children: List<out BaseViewModel>?
    ): PageGridViewModel {
        // The grid has an empty id and token and a fixed page index of 0 whatever page the
        // children came from; null children give an empty grid.
        return PageGridViewModel(
            viewId = "",
            models = children.orEmpty(),
            tileType = LibraryLayoutTypeUtil.getLayoutType(null),
            pageIndex = 0,
            nextPageToken = ""
        )
    }

    /**
     * Children need a page index and sort order, which this signature lacks, so they are built
     * through getTracksChildrenModels instead.
     */
    override fun getChildrenModels(data: List<MusicTrack>): List<BaseViewModel>? {
        return null
    }

    fun getTracksChildrenModels(
        data: List<MusicTrack>,
        pageIndex: Int,
        refinementSortOrder: RefinementFilterType?
    ): List<BaseViewModel> {
        val likesStateCacheManager: LikesStateCacheManager? = LikesStateCacheManager.getInstance()
        val isDataEmpty: Boolean = data.isEmpty()
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            try {
                val asins = data.map(MusicTrack::getAsin)
                LikesServiceProxy.getLikesStateForTrackAsinsAndCache(context, ArrayList(asins))
            } catch (e: Exception) {
                e.message?.let {
                    Log.error("com.amazon.mp3.util.extensions.Context", it)
                }
            }
            // A track's liked flag is overwritten only when it has a non-empty ASIN and the cache
            // has an entry for it; otherwise the track keeps its own flag.
            data.forEach { musicTrack ->
                likesStateCacheManager?.let {
                    if (!musicTrack.asin.isNullOrEmpty()) {
                        val likesState = likesStateCacheManager[musicTrack.asin]
                        if (likesState != null) {
                            musicTrack.setIsLiked(likesState)
                        }
                    }
                }
            }
        }
        return getChildrenModels(
            data = data,
            dataOrEmpty = if (isDataEmpty) {
                // A blank track stands in on an empty page so the header metadata and the
                // empty-state converter still receive an item.
                MusicTrack()
            } else {
                data.first()
            },
            pageIndex = pageIndex,
            isDataEmpty = isDataEmpty,
            refinementSortOrder = refinementSortOrder
        )
    }

    private fun getChildrenModels(
        data: List<AbstractItem>,
        dataOrEmpty: AbstractItem,
        pageIndex: Int,
        isDataEmpty: Boolean,
        refinementSortOrder: RefinementFilterType?
    ): List<BaseViewModel> {
        val childrenModels: MutableList<BaseViewModel> = ArrayList<BaseViewModel>()
        // Header and refinements appear only on page 0, so later pages hold only rows, and an
        // empty later page yields an empty list.
        if (pageIndex == 0) {
            val pageHeader = getPurchaseTabHeader(dataOrEmpty)
            childrenModels.add(pageHeader)
            val refinementsModel = libraryPurchaseTabRefinementListModel
            childrenModels.add(refinementsModel)
            if (isDataEmpty) {
                //Text empty state
                val resources = context?.resources
                resources?.let {
                    // Refinement state is passed as a lambda so the empty-state converter
                    // evaluates it itself; a null result, or a null context, adds no empty-state
                    // model.
                    LibraryListPageEmptyStateConverter(
                        resources = resources,
                        areRefinementsApplied = {
                            refinementsModel.areRefinementsApplied()
                        },
                    ).convert(dataOrEmpty)?.let {
                        childrenModels.add(it)
                    }
                }
                // The early return skips both the rows and the feature barker on an empty first
                // page.
                return childrenModels
            }
        }
        childrenModels.addAll(
            convertToBaseViewContentModel(
                data = data,
                pageIndex = pageIndex,
                refinementSortOrder = refinementSortOrder
            )
        )

        // The barker is added only when all four hold: the first item is an Artist, there is a
        // connection, the capability is on, and the API level is 28 or higher.
        if (dataOrEmpty is Artist &&
            ConnectivityUtil.hasAnyInternetConnection(context) &&
            AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        ) {
            childrenModels.add(getFeatureBarker())
        }
        return childrenModels
    }

    private fun getFeatureBarker(): FeatureBarkerModel {
        val isTabletDevice = BrowseFactory.isTabletDevice()
        // The default image is kept unless the configuration lists at least one locale, in which
        // case the first locale selects the URL.
        var defaultATCImage =
            LibraryFollowedArtistPageConverter.ATCIngressImageUrl.getDefaultATCIngressImage(isTabletDevice)
        // Configuration.getLocales needs API 24; this method is only reached behind the API 28
        // check above.
        val localeList = context?.resources?.configuration?.locales

        if (localeList != null && localeList.size() > 0) {
            val locale = localeList[0]
            defaultATCImage =
                LibraryFollowedArtistPageConverter.ATCIngressImageUrl.getATCImageUrl(locale, isTabletDevice)
        }

        return FeatureBarkerModel(
            mainText = "",
            backgroundImageUrl16x9 = defaultATCImage,
            backgroundImageUrl4x1 = defaultATCImage
        )
    }

    private fun convertToBaseViewContentModel(
        data: List<AbstractItem>,
        pageIndex: Int,
        refinementSortOrder: RefinementFilterType?
    ): Collection<BaseViewModel> {
        val childrenModels: ArrayList<BaseViewModel> = ArrayList<BaseViewModel>()
        // ALBUM_NAME and ARTIST_NAME group rows; any other value, null included, gives one plain
        // row per item.
        when (refinementSortOrder) {
            RefinementFilterType.ALBUM_NAME -> {
                convertToCollapsibleAlbums(data, childrenModels, pageIndex)
            }

            RefinementFilterType.ARTIST_NAME -> {
                convertToCollapsibleArtists(data, childrenModels, pageIndex)
            }

            else -> {
                // Plain rows; visual row converters also get the item's position across pages
                data.forEachIndexed { index, abstractItem ->
                    val musicItemModel: BaseViewModel? = contentConverter?.let { singleConverter ->
                        if (singleConverter is LibraryVisualRowItemConverter) {
                            // The position spans pages, so with pageSize 50 the item at index 3 on
                            // page 2 gets position 103.
                            singleConverter.convert(
                                abstractItem,
                                getModelPosition(index, pageIndex)
                            )
                        } else {
                            singleConverter.convert(abstractItem)
                        }
                    }
                    // Null results and models that are not content models are dropped, so the
                    // output can be shorter than the input.
                    if (musicItemModel is BaseViewContentModel) {
                        childrenModels.add(musicItemModel)
                    }

                }
            }
        }
        return childrenModels
    }

    private fun convertToCollapsibleArtists(
        data: List<AbstractItem>,
        childrenModels: ArrayList<BaseViewModel>,
        pageIndex: Int
    ) {
        // Adjacent real tracks sharing an albumArtistId form one group. A change of id closes the
        // current group and loads the next artist from the factory, so artists that are not
        // adjacent produce separate groups.
        var previousArtist = Artist().apply { id = "" }
        val artistSongs = mutableListOf<AbstractItem>()
        data.forEachIndexed { index, abstractItem ->
            if (abstractItem is MusicTrack && abstractItem !is TrackPlaceHolder) {
                if (previousArtist.id != abstractItem.albumArtistId.toString()) {
                    if (previousArtist.name != null) {
                        // A group closed mid-page gets the page-local index of the track that
                        // starts the next group as its position.
                        libraryCollapsibleRowItemConverter?.convert(
                            data = previousArtist,
                            position = index,
                            tracks = artistSongs.filterIsInstance<MusicTrack>(),
                        )?.let {
                            childrenModels.add(it)
                        }
                        // The list is cleared only when a group was emitted; when the previous
                        // artist's name is null, its tracks carry over into the next group.
                        artistSongs.clear()
                    }
                    previousArtist = cirrusSourceLibraryItemFactory.getArtist(
                        MediaProvider.Artists.getContentUri(
                            abstractItem.source,
                            abstractItem.albumArtistId.toLong()
                        )
                    )
                }
                artistSongs += abstractItem
            }
        }

        // Flushes the last open group, positioned by the page's last index across pages.
        if (previousArtist.name != null) {
            libraryCollapsibleRowItemConverter?.convert(
                data = previousArtist,
                position = getModelPosition(data.lastIndex, pageIndex),
                tracks = artistSongs.filterIsInstance<MusicTrack>(),
            )?.let {
                childrenModels.add(it)
            }
        }
    }

    private fun convertToCollapsibleAlbums(
        data: List<AbstractItem>,
        childrenModels: ArrayList<BaseViewModel>,
        pageIndex: Int
    ) {
        var previousAlbum = Album().apply { id = "" }
        val albumSongs = mutableListOf<AbstractItem>()
        data.forEachIndexed { index, abstractItem ->
            if (abstractItem is MusicTrack && abstractItem !is TrackPlaceHolder) {
                // A new album group starts when either the title or the id differs from the
                // previous album's.
                if (previousAlbum.title != abstractItem.albumName || previousAlbum.id != abstractItem.albumId.toString()) {
                    if (previousAlbum.title != null) {
                        libraryCollapsibleRowItemConverter?.convert(
                            data = previousAlbum,
                            position = index,
                            tracks = albumSongs.filterIsInstance<MusicTrack>(),
                        )?.let {
                            childrenModels.add(it)
                        }
                        // As with artists, tracks are only cleared when a group was emitted.
                        albumSongs.clear()
                    }
                    previousAlbum =
                        cirrusSourceLibraryItemFactory.getAlbum(abstractItem.source, abstractItem.albumId)
                }
                albumSongs += abstractItem
            }
        }
        // Flushes the last album group, positioned by the page's last index across pages.
        if (previousAlbum.title != null) {
            libraryCollapsibleRowItemConverter?.convert(
                data = previousAlbum,
                position = getModelPosition(data.lastIndex, pageIndex),
                tracks = albumSongs.filterIsInstance<MusicTrack>(),
            )?.let {
                childrenModels.add(it)
            }
        }
    }

    /**
     * The header carries play and shuffle icons, and its metadata is derived from the given item,
     * which is the blank track when the page is empty.
     */
    fun getPurchaseTabHeader(data: AbstractItem): BaseViewModel {
        return DefaultPageHeaderModel(
            viewReferenceId = "",
            headlineTitle = context?.getString(R.string.dmusic_music_ingress_pill_text),
            primaryTitle = context?.getString(R.string.dmusic_purchased),
            headlineTitleId = R.id.category_text,
            actionIcons = generateTracksPageHeaderIcons(),
            metadata = LibraryContentMetadataConverter.convert(data)
        )
    }

    private fun generateTracksPageHeaderIcons(): List<PageHeaderActionIconModel> {
        return mutableListOf<PageHeaderActionIconModel>().also { listOfIcons ->
            listOfIcons += PageHeaderActionIconModel(actionType = PageHeaderActionIconModel.ActionType.PLAY)
            listOfIcons += PageHeaderActionIconModel(actionType = PageHeaderActionIconModel.ActionType.SHUFFLE)
        }
    }

    /**
     * With pageSize 50, page 2 and index 3, this gives 103; a null pageSize returns the index
     * unchanged, 3.
     */
    private fun getModelPosition(indexInPage : Int, pageIndex : Int) : Int {
        return pageSize?.let {
            (it * pageIndex) + indexInPage
        } ?: indexInPage
    }

}
