/*
 * Specializes the library tracks page for purchased content. The page type, the latency code and
 * the metrics depend on whether the source is local. Data comes from a refinable repository that
 * wraps a purchased-tracks DAO, which is given both the cloud and the local URIs. When the current
 * sort refinement is album name or artist name, the page shows collapsible grouped rows: removals
 * are then routed to the view model, and scroll-driven page requests are skipped. The
 * download-button provider for those rows is created on demand and kept in a field so onDestroy
 * can release it.
 */
package com.amazon.mp3.catalog.fragment

import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryPurchaseTracksDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryCollapsibleRowDownloadButtonProvider
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.LargeIconOnClickListener
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.providers.CollapseButtonOnClickListenerProvider
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider

class LibraryPurchaseTracksFragment : LibraryTracksFragment() {

    /**
     * Holds the most recently created provider from getCollapsibleRowDownloadButtonProvider. It is
     * used only to call onDestroy when the fragment is destroyed, and it stays null if that method
     * was never called.
     */
    private var libraryCollapsibleRowDownloadButtonProvider: LibraryCollapsibleRowDownloadButtonProvider? = null

    /**
     * isSourceLocal picks the offline variant, and the DAO, the metrics and the download provider
     * in this class all take their page type from this method.
     */
    override fun getPageType(): PageType {
            return if (isSourceLocal()) {
                PageType.OFFLINE_LIBRARY_PURCHASED
            } else {
                PageType.CLOUD_LIBRARY_PURCHASED
            }
    }

    /**
     * Paged loading on scroll applies only to the flat track list; in the album or artist grouped
     * view no page request is made.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!isCollapsibleViewsVisible) {
                requestCurrentPageData(recyclerView)
            }
        }
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode =
            PageLoadLatencyCode.LIBRARY_PURCHASED

    override val onScrollListener: RecyclerView.OnScrollListener
        get() = scrollListener

    /**
     * A new repository and DAO are built on each call, so the page type and refinement state they
     * receive reflect the moment of the call, not the creation of the fragment.
     */
    override fun getPageDataRepository(): PageDataRepository =
            RefinablePageDataRepository(
                LibraryPurchaseTracksDao(
                    context,
                    getUri("cirrus"),
                    getUri("cirrus-local"),
                    getPageType(),
                    getPageLoadLatencyCode(),
                    getDefaultSelectedRefinements(),
                    currentRefinementStateProvider
                )
            )

    /**
     * Returns an empty list when viewsConfiguration is null, so no binders are registered.
     * Otherwise the binders are added in builder order: header, refinements, visual, descriptive
     * and collapsible rows, then the empty view.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> {
            return viewsConfiguration?.let {
                    BaseViewsBinderProvider.BinderListBuilder(it)
                        .withDefaultHeader(pageHeaderOnClickListenerMap, getPageType())
                        .withRefinements(this)
                        .withVisualRowItems()
                        .withDescriptiveRowItems()
                        .withCollapsibleRowItems()
                        .withEmptyView(this)
                        .build()
            } ?: emptyList()
    }

    override fun getCollapseButtonOnClickListenerProvider(): CollapseButtonOnClickListenerProvider {
        return object : CollapseButtonOnClickListenerProvider {
            override fun onCollapseButtonClicked(position: Int) {
                // A null view model counts as false, so the metric is then sent as a collapse
                // action.
                emitCollapsibleCaretClickMetric(libraryTracksViewModel?.handleCollapseButtonClick(position) ?: false)
            }
        }
    }

    private fun emitCollapsibleCaretClickMetric(isCollapsed: Boolean) {
        // Album name maps to ALBUM, artist name to ARTIST, and any other refinement, including
        // none, maps to TRACK.
        val entityType = when (currentRefinementStateProvider.getCurrentRefinementSortFilterType()) {
            RefinementFilterType.ALBUM_NAME -> EntityType.ALBUM
            RefinementFilterType.ARTIST_NAME -> EntityType.ARTIST
            else -> EntityType.TRACK
        }

        sendUiClickMetric(
            if (isCollapsed) ActionType.COLLAPSIBLE_VIEW_EXPAND else ActionType.COLLAPSIBLE_VIEW_COLLAPSE,
            InteractionType.TAP,
            getPageType(),
            entityType = entityType
        )
    }

    /**
     * In grouped view the view model drops the item from its collapsible rows; in the flat list
     * the base class handles the removal.
     */
    override fun onTrackRemoved(trackUri: Uri) {
        if (isCollapsibleViewsVisible) {
            libraryTracksViewModel?.handleItemRemoval(trackUri)
        } else {
            super.onTrackRemoved(trackUri)
        }
    }

    /**
     * Album removals are acted on only in grouped view; in the flat track list they are ignored.
     */
    override fun onAlbumRemoved(uri: Uri) {
        if (isCollapsibleViewsVisible) {
            libraryTracksViewModel?.handleItemRemoval(uri)
        }
    }

    override fun onArtistRemoved(uri: Uri) {
        if (isCollapsibleViewsVisible) {
            // The artist's track collection is addressed by appending one encoded "tracks"
            // segment, so an artist URI ending in /123 becomes one ending in /123/tracks.
            val artistTracksUri = uri.buildUpon().appendEncodedPath(PATH_TRACKS).build()
            libraryTracksViewModel?.handleItemRemoval(artistTracksUri)
        }
    }

    /**
     * Each call creates a new provider limited to the PURCHASED refinement and overwrites the
     * stored one, so only the last provider created is destroyed in onDestroy.
     */
    override fun getCollapsibleRowDownloadButtonProvider(): CollapsibleRowDownloadButtonProvider? {
        return LibraryCollapsibleRowDownloadButtonProvider(
            pageModelProvider?.getPageModelLiveData(),
            lifecycleScope,
            activity,
            getPageType(),
            setOf(RefinementFilterType.PURCHASED),
            emptySet()
        ).also {
            libraryCollapsibleRowDownloadButtonProvider = it
        }
    }

    /**
     * Reads the refinement state on every access, so it follows sort changes without any caching.
     */
    private val isCollapsibleViewsVisible: Boolean
        get() {
            return when (currentRefinementStateProvider.getCurrentRefinementSortFilterType()) {
                RefinementFilterType.ALBUM_NAME, RefinementFilterType.ARTIST_NAME -> true
                else -> false
            }
        }

    override fun getMetadataClickListener(): ContentMetadataOnClickListener =
            PurchaseTabMetadataClickListener(this, getPageType())

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown; it does nothing if no provider was ever requested.
        libraryCollapsibleRowDownloadButtonProvider?.onDestroy();
    }

    override val isPurchaseTab: Boolean
        get() = true

    /**
     * Built anew on each access. The LinkedHashMap keeps PLAY before SHUFFLE; PLAY always starts
     * at position 0, while SHUFFLE leaves the start position to startPlayback's default.
     */
    override val pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> get() {
        return LinkedHashMap<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>().apply {
            this[PageHeaderActionIconModel.ActionType.PLAY] = object :ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    startPlayback(positionToStart = 0)
                }
            }
            this[PageHeaderActionIconModel.ActionType.SHUFFLE] = object : LargeIconOnClickListener {
                override fun onClick(context: Context, model: ContentMetadata?, isLargeClick: Boolean) {
                    startPlayback(shuffle = true)
                }
            }
        }
    }

    companion object {
        private const val PATH_TRACKS = "tracks"
    }
}
