/*
 * Builds a genre detail page on top of DetailBrushFragment, pulling the genre header model out of
 * the page's models for its background image, visit intent and title. The action bar view is
 * created lazily and wired to scroll events. The same view becomes the NavigationActivity header
 * once the default views are set up. The activity's action bar overlay is switched on in onStart
 * and back off in onStop. The genre title is read only from the first model and throws until that
 * model is a header with a title.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.voice.hints.guicontext.GUIMetadataNotReadyException
import com.amazon.music.find.intents.EntityVisitIntentInfo
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.views.library.models.GenreDetailHeaderModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

class GenreDetailBrushFragment : DetailBrushFragment() {
    /**
     * Captured when the fragment is constructed, so it may be null; initActionBarView fills it in
     * that case.
     */
    private var actionBarView: View? = mActionBarView

    /**
     * Searches every model for the first genre header and yields null when none exists.
     */
    override fun getBackgroundImageUrl(): String? = mPageModel.models.find {
        it is GenreDetailHeaderModel
    }?.let { (it as GenreDetailHeaderModel).imageUrl}

    override fun getPageType() = PageType.BROWSE_GEMA

    override fun initActionBarView() {
        // Keeps an existing view instead of replacing it on repeated calls.
        if (actionBarView == null) {
            actionBarView = createActionBarView()
        }
        (actionBarView as? BauhausActionBarView)?.let {
            setActionBarOnScrollListener(it.onScrollListener)
        }
    }

    /**
     * Returns null when the fragment has no activity attached.
     */
    private fun createActionBarView(): View? = activity?.let { BauhausActionBarView(it) }

    override fun createBrushRootView() {
        // Position 0 is marked as a full-screen item only when a grid list header is present;
        // otherwise null is passed.
        val listFitFullScreenItemsPositions = if (isGridListHeaderViewPresent()) setOf(0) else null
        brushViews.createRootView(
            UserSubscriptionUtil.getUserSubscription(),
            mPageModel.models,
            mPageModel.tileType,
            mRecyclerView,
            swipeRefreshLayout,
            listFitFullScreenItemsPositions,
        )
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()
        // The background image is bound only when there is no next page token.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    override fun initDefaultViews() {
        super.initDefaultViews()
        (activity as? NavigationActivity)?.run {
            // Runs after super so the header view is set once the default views exist.
            headerView = actionBarView
            requestHomeButtonAsBack()
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(true)
    }

    override fun onStop() {
        // Undoes the overlay set in onStart.
        super.onStop()
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(false)
    }

    override fun getNavigationIntentEvent(pageGridViewModel: PageGridViewModel?): EntityVisitIntentInfo? {
        // Build a genre visit intent from the metadata of the genre header model, if present
        if (pageGridViewModel != null) {
            val genreMetadata =
                (pageGridViewModel.models?.firstOrNull { it is GenreDetailHeaderModel } as? GenreDetailHeaderModel)?.genreMetadata
            // Title, browse id and image URL are all required for the visit intent
            val genreName = genreMetadata?.title
            val genreEntityID = genreMetadata?.browseId
            val genreEntityImageURL =
                genreMetadata?.imageUrl

            // Falls back to the superclass result when the model is null or any of the three
            // values is missing.
            if (genreName != null && genreEntityID != null && genreEntityImageURL != null) {
                val visitInfo =
                    EntityVisitIntentInfo(
                        genreName,
                        genreEntityID,
                        EntityIdType.GENRE_ID,
                        EntityType.GENRE,
                        genreEntityImageURL,
                        arguments?.getBoolean("navigation_source_extra") ?: false,
                    )

                return visitInfo
            }
        }
        return super.getNavigationIntentEvent(pageGridViewModel)
    }

    /**
     * Unlike the background image lookup, only the model at index 0 is checked.
     */
    val genreName: String
        @Throws(GUIMetadataNotReadyException::class)
        get() = mPageModel?.models?.getOrNull(0)
            ?.let { it as? GenreDetailHeaderModel }?.primaryTitle
            ?: throw GUIMetadataNotReadyException("Genre name not ready in Genre detail brush fragment")
}
