/*
 * Builds and updates the two recycler views of a brush page: a main list of models and a header
 * list of refinement pills, both bound with binders built from the ViewsConfiguration.
 * createRootView sets the grid layout and side padding and creates the main adapter from the
 * sorted models. When an endless scroll provider exists, it also asks that provider for further
 * pages as the list reaches its end, and updateAdapter later replaces the items and allows the
 * next request. createHeaderView and updateHeaderAdapter do the same for the header. The
 * comparator, the recycler view and both adapters are kept between calls, so the update and footer
 * calls do nothing until the matching create call has run.
 */
package com.amazon.mp3.brush

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.providers.ViewsConfiguration
import com.amazon.mp3.video.stories.VideoStoryPlaybackDataRepository
import com.amazon.mp3.video.stories.VideoStoryPlaybackProvider
import com.amazon.music.find.view.SearchResponseMessageBinder
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.binders.ArtworkFrameBinder
import com.amazon.music.views.library.binders.ButtonNavigatorBinder
import com.amazon.music.views.library.binders.CarModeButtonNavigatorBinder
import com.amazon.music.views.library.binders.ExposedRefinementListBinder
import com.amazon.music.views.library.binders.FeatureBarkerBinder
import com.amazon.music.views.library.binders.FeaturePlayBinder
import com.amazon.music.views.library.binders.FollowTileBinder
import com.amazon.music.views.library.binders.GenreDetailHeaderBinder
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.binders.HorizontalTileBinder
import com.amazon.music.views.library.binders.HotspotTooltipBinder
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.binders.LinkNavigatorBinder
import com.amazon.music.views.library.binders.LivestreamBarkerBinder
import com.amazon.music.views.library.binders.PillCellBinder
import com.amazon.music.views.library.binders.SectionBinder
import com.amazon.music.views.library.binders.ShovelerBinder
import com.amazon.music.views.library.binders.SimpleHorizontalTileBinder
import com.amazon.music.views.library.binders.SimpleShovelerBinder
import com.amazon.music.views.library.binders.SimpleVerticalTileBinder
import com.amazon.music.views.library.binders.ThumbnailCellBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.binders.VerticalTileBinder
import com.amazon.music.views.library.binders.VideoStoryShovelerBinder
import com.amazon.music.views.library.binders.VideoStoryTileBinder
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.podcast.views.browseHomeWidgets.PodcastBitesVisualShovelerBinder
import com.amazon.ui.foundations.utils.FontUtil

/**
 * The views of a brush page: the page's list of models (sections, shovelers, tiles, headers) in a
 * recycler view, and its header of refinement pills, all bound with the providers of
 * [configuration].
 */
class BrushViews(private val configuration: ViewsConfiguration) {

    /**
     * The context and style sheet are shared by every binder built in this class.
     */
    private val context = configuration.context
    private val styleSheet = configuration.styleSheet

    /**
     * Created once and shared by the artwork frame binder and by the vertical, follow and video
     * story tile binders.
     */
    val imageBinder = ImageBinder(context, styleSheet, configuration.imageLoader)

    /**
     * A single artwork frame binder serves all the tile, shoveler and section binders built in
     * getBinders.
     */
    private val artworkFrameBinder = ArtworkFrameBinder(
        context, styleSheet, imageBinder, configuration.artworkProvider, configuration.contentEnabilityProvider
    )
    /**
     * Turns deeplinks into click listeners for tiles; one instance is shared by every binder that
     * takes it.
     */
    private val clickListenerFactory = DeeplinkClickListenerFactory(
        context, configuration.deepLinksManager, configuration.contentMetadataOnClickListener
    )
    private val hotspotTooltipBinder = HotspotTooltipBinder(configuration.hotspotTooltipListenerProvider)

    /**
     * The list of the last createRootView call; addDiscoverMoreFooter needs both it and adapter.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: UniversalAdapter? = null
    /**
     * Set by createHeaderView; until then updateHeaderAdapter does nothing.
     */
    private var headerAdapter: UniversalAdapter? = null
    /**
     * While this is null, models are shown in the order they are given.
     */
    private var comparator: Comparator<BaseViewModel>? = null

    /** The recycler view of the header, once createHeaderView has run. */
    var headerView: RecyclerView? = null
        private set

    /** Pages loaded so far, counted for the endless scroll provider. */
    private var page = 0
    /**
     * Keeps the scroll listener from calling loadMore again until updateAdapter delivers the
     * requested page.
     */
    private var isLoadingMore = false

    /**
     * Lays the models out in [recyclerView] with the layout of [contentType]. Positions in
     * [stickyHeaderPositions] span the whole grid. [refreshLayout] (or the recycler view's parent)
     * gets the grid's side margins. [fragment] is the page's fragment, which opens the context menus
     * of its tiles itself (one view at a time), so the list is not registered for them here.
     */
    @JvmOverloads
    fun createRootView(
        subscription: UserSubscription,
        models: List<BaseViewModel>?,
        contentType: Int,
        recyclerView: RecyclerView,
        refreshLayout: ViewGroup? = null,
        stickyHeaderPositions: Set<Int>? = null,
        @Suppress("UNUSED_PARAMETER") fragment: Fragment? = null
    ) {
        this.recyclerView = recyclerView
        // A new root view counts pages from zero again, so its first loadMore call asks for page
        // 1.
        page = 0
        isLoadingMore = false

        // Positions listed in stickyHeaderPositions are given the full span of the grid.
        GridLayoutUtils(context, styleSheet).setLayoutManager(
            recyclerView, contentType, fullGridSpanList = stickyHeaderPositions
        )
        val gridSize = styleSheet.getGridSize()
        val container = refreshLayout ?: recyclerView.parent as? ViewGroup
        // Side padding is set only for grid layouts, and only when there is a container and the
        // style sheet defines a grid size.
        if (recyclerView.layoutManager is GridLayoutManager && container != null && gridSize != null) {
            // Example: marginSpace 16 and columnSpace 9 give 16 + 9 / 2 = 16 + 4 = 20 on the left
            // and right, by integer division; the top and bottom padding stay as they were.
            val margin = gridSize.marginSpace + gridSize.columnSpace / 2
            container.setPadding(margin, container.paddingTop, margin, container.paddingBottom)
        }

        // Null models become an empty list, sorted with the comparator current at this moment.
        val newAdapter = configuration.adapterProvider.getAdapter(sort(models), *getBinders(subscription).toTypedArray())
        adapter = newAdapter
        recyclerView.adapter = newAdapter

        // Without an endless scroll provider no scroll listener is added, and the page never asks
        // for more.
        configuration.brushEndlessScrollDataProvider?.let { provider ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this cast; any
                    // other layout manager never triggers loadMore.
                    val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
                    val itemCount = layoutManager.itemCount
                    // Asks once for the next page when the last item comes into view; the next
                    // updateAdapter allows the following request.
                    if (!isLoadingMore && dy > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
                        isLoadingMore = true
                        // The page number is raised before the call. For example, the first
                        // request after createRootView passes page 1 along with the current item
                        // count.
                        page++
                        provider.loadMore(page, itemCount)
                    }
                }
            })
        }
    }

    /**
     * Shows [header] (the page's refinement pills) in [recyclerView], laid out as [contentType].
     */
    fun createHeaderView(
        subscription: UserSubscription,
        header: ExposedRefinementListModel,
        contentType: Int,
        recyclerView: RecyclerView
    ) {
        // Kept so callers can reach the header list after this call.
        headerView = recyclerView
        GridLayoutUtils(context, styleSheet).setLayoutManager(recyclerView, contentType)
        val refinementClickListenerProvider = configuration.refinementClickListenerProvider
        // The refinement list binder is added only when a refinement click provider exists; the
        // pill cell binder is present in both cases.
        val binders = if (refinementClickListenerProvider != null) {
            arrayOf(
                ExposedRefinementListBinder(
                    styleSheet, refinementClickListenerProvider, configuration.headerAdapterProvider,
                    configuration.contentViewedListener
                ),
                PillCellBinder(styleSheet, configuration.brushUriClickListenerProvider)
            )
        } else {
            arrayOf(PillCellBinder(styleSheet, configuration.brushUriClickListenerProvider))
        }
        // The header adapter always holds exactly one model, the refinement list passed in.
        val newAdapter = configuration.headerAdapterProvider.getAdapter(listOf(header), *binders)
        headerAdapter = newAdapter
        recyclerView.adapter = newAdapter
    }

    fun updateAdapter(models: List<BaseViewModel>?) {
        // This allows the next loadMore request even when no adapter exists yet.
        isLoadingMore = false
        // Does nothing before createRootView has set adapter; the new models are sorted with the
        // current comparator.
        adapter?.let { configuration.adapterProvider.updateItems(it, sort(models)) }
    }

    fun updateHeaderAdapter(header: ExposedRefinementListModel) {
        // Does nothing before createHeaderView; otherwise the header's single model is replaced.
        headerAdapter?.let { configuration.headerAdapterProvider.updateItems(it, listOf(header)) }
    }

    /**
     * Models are shown in this order from the next createRootView or updateAdapter on.
     */
    fun setComparator(comparator: Comparator<BaseViewModel>) {
        this.comparator = comparator
    }

    /**
     * Adds a "discover more" line after the page's last item; a tap calls [onClickListener].
     */
    fun addDiscoverMoreFooter(onClickListener: View.OnClickListener) {
        // Without a root view and its adapter there is nothing to append to, so no footer is
        // added.
        val recyclerView = recyclerView ?: return
        val pageAdapter = adapter ?: return
        // An adapter that is already a ConcatAdapter is left alone, so a second call adds no
        // second footer.
        if (recyclerView.adapter is ConcatAdapter) {
            return
        }
        // A one-item adapter whose only view is the footer text; the view never changes, so
        // binding has nothing to do.
        val footerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val footer = TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    setText(R.string.discover_more)
                    // Uses the style sheet's primary font when one is defined; otherwise the
                    // TextView keeps its default font.
                    styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(this, it) }
                    setOnClickListener(onClickListener)
                }
                return object : RecyclerView.ViewHolder(footer) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount(): Int = 1
        }
        (recyclerView.layoutManager as? GridLayoutManager)?.let { grid ->
            val pageLookup = grid.spanSizeLookup
            // Wraps the page's span lookup so that positions from pageAdapter.itemCount on take
            // the whole row, and earlier positions keep their spans. Example: with 10 page items,
            // position 10 (the footer) spans grid.spanCount.
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position >= pageAdapter.itemCount) grid.spanCount else pageLookup.getSpanSize(position)
            }
        }
        // The footer adapter comes after the page adapter, so its single item sits at position
        // pageAdapter.itemCount.
        recyclerView.adapter = ConcatAdapter(pageAdapter, footerAdapter)
    }

    private fun sort(models: List<BaseViewModel>?): List<BaseViewModel> {
        val list = models ?: emptyList()
        // sortedWith returns a new list, so the caller's list is not reordered.
        return comparator?.let { list.sortedWith(it) } ?: list
    }

    private fun getBinders(subscription: UserSubscription): List<UniversalBinder<out View, out BaseViewModel>> {
        // The feature gate is read on each call, so a change takes effect only at the next
        // createRootView.
        val isSonicRushEnabled = Feature.sonic_rush.isEnabled()
        // These tile binders are used at the top level and are also passed into the shoveler and
        // section binders below, so nested items bind the same way.
        val tileBinders = listOfNotNull<UniversalBinder<out View, out BaseViewModel>>(
            VerticalTileBinder(
                styleSheet, subscription, artworkFrameBinder, configuration.contextMenuProvider,
                clickListenerFactory, configuration.contentEnabilityProvider, imageBinder
            ),
            HorizontalTileBinder(
                styleSheet, subscription, configuration.contentEligibilityProvider, artworkFrameBinder,
                hotspotTooltipBinder, configuration.rowButtonOnClickProvider, configuration.contextMenuProvider,
                clickListenerFactory, configuration.contentEnabilityProvider, configuration.itemOrdinalProvider,
                configuration.trackDownloadButtonProvider
            ),
            SimpleHorizontalTileBinder(
                styleSheet, subscription, configuration.contentEligibilityProvider, artworkFrameBinder,
                configuration.rowButtonOnClickProvider, configuration.contentEnabilityProvider,
                clickListenerFactory, configuration.itemClickListener
            ),
            FollowTileBinder(
                styleSheet, subscription, artworkFrameBinder, configuration.contextMenuProvider,
                clickListenerFactory, configuration.contentEnabilityProvider, imageBinder,
                configuration.followProvider, configuration.artistClickHandler, configuration.followProvider != null
            ),
            ThumbnailCellBinder(styleSheet, configuration.imageLoader, configuration.brushUriClickListenerProvider),
            LinkNavigatorBinder(styleSheet, configuration.brushUriClickListenerProvider),
            ButtonNavigatorBinder(styleSheet, configuration.brushUriClickListenerProvider),
            PillCellBinder(styleSheet, configuration.brushUriClickListenerProvider),
            FeaturePlayBinder(
                styleSheet, configuration.imageLoader, configuration.featuredPlayMusicProvider,
                clickListenerFactory, configuration.contentViewedListener, isSonicRushEnabled
            ),
            LivestreamBarkerBinder(styleSheet, configuration.imageLoader, clickListenerFactory, false),
            SearchResponseMessageBinder(styleSheet, configuration.spellCorrectionListenerClickProvider)
        )
        // Shovelers bind their items with the shared tile binders.
        val shovelerBinder = ShovelerBinder(
            context, styleSheet, configuration.seeMoreProvider, configuration.adapterProvider,
            configuration.contentViewedListener, artworkFrameBinder, hotspotTooltipBinder,
            clickListenerFactory, configuration.imageLoader, *tileBinders.toTypedArray()
        )
        // Passes its own simple vertical tile binder and car mode button binder ahead of the
        // shared tile binders.
        val simpleShovelerBinder = SimpleShovelerBinder(
            context, styleSheet, configuration.seeMoreProvider, configuration.adapterProvider,
            configuration.contentViewedListener,
            SimpleVerticalTileBinder(
                styleSheet, subscription, artworkFrameBinder, clickListenerFactory, configuration.contentEnabilityProvider
            ),
            CarModeButtonNavigatorBinder(styleSheet, configuration.seeMoreProvider), *tileBinders.toTypedArray()
        )
        // Sections can hold shovelers as well as tiles, so the shoveler binder is added to the
        // tile binders passed here.
        val sectionBinder = SectionBinder(
            context, styleSheet, configuration.seeMoreProvider, configuration.stateChangeProvider,
            configuration.adapterProvider, configuration.contentViewedListener, artworkFrameBinder,
            clickListenerFactory, configuration.imageLoader, *(tileBinders + shovelerBinder).toTypedArray()
        )
        // Used only inside the video story shoveler; it is not part of the returned list.
        val videoStoryTileBinder = VideoStoryTileBinder(
            styleSheet, subscription, artworkFrameBinder, configuration.contextMenuProvider, clickListenerFactory,
            configuration.contentEnabilityProvider, imageBinder, VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator()
        )
        val videoStoryShovelerBinder = VideoStoryShovelerBinder(
            context, styleSheet, configuration.seeMoreProvider, configuration.adapterProvider,
            configuration.contentViewedListener, VideoStoryPlaybackDataRepository.get(),
            VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator(), videoStoryTileBinder
        )
        // Without a content enability provider there is no genre header binder, and listOfNotNull
        // leaves it out of the result.
        val genreHeaderBinder = configuration.contentEnabilityProvider?.let {
            GenreDetailHeaderBinder(context, styleSheet, configuration.genreClickHandler, it)
        }
        // The list given to the adapter: the tile binders first, then the container binders.
        return tileBinders + listOfNotNull(
            shovelerBinder,
            simpleShovelerBinder,
            videoStoryShovelerBinder,
            sectionBinder,
            PodcastBitesVisualShovelerBinder(configuration.contentViewedListener, configuration.lifecycleOwner, context.resources),
            FeatureBarkerBinder(
                styleSheet, configuration.imageLoader, artworkFrameBinder,
                configuration.brushUriClickListenerProvider, false
            ),
            genreHeaderBinder
        )
    }
}
