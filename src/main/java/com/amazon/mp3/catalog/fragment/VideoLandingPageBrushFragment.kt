/*
 * Shows a video landing page of brush-rendered models under an overlay action bar, and takes its
 * background image from the first GenreDetailHeaderModel. The bar starts from the inherited
 * mActionBarView. initActionBarView creates a BauhausActionBarView only if that is null, then
 * hooks up the scroll listener. createBrushRootView builds the list. The overlay is turned on in
 * onStart and turned off again in both onStop and onDestroyView.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.GenreDetailHeaderModel
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

class VideoLandingPageBrushFragment : DetailBrushFragment() {

    /**
     * Copies mActionBarView once, when the fragment is constructed; later changes to
     * mActionBarView are not seen here.
     */
    private var actionBarView: View? = mActionBarView

    /**
     * Null when no GenreDetailHeaderModel is in the models.
     */
    override fun getBackgroundImageUrl() = mPageModel.models.filterIsInstance<GenreDetailHeaderModel>().firstOrNull()?.imageUrl

    override fun getPageType() = PageType.BROWSE_VIDEO

    override fun initActionBarView() {
        // Builds a new bar only when none was inherited, and reuses it on later calls.
        if (actionBarView == null) {
            actionBarView = createActionBarView()
        }

        (actionBarView as? BauhausActionBarView)?.apply {
            setActionBarOnScrollListener(onScrollListener)
        }
    }

    private fun createActionBarView(): View? {
        return activity?.let {
            BauhausActionBarView(it)
        }
    }

    override fun createBrushRootView() {
        // For example, a present grid/list header gives setOf(0), pinning the first row; otherwise
        // null.
        val stickyViewPositions = if (isGridListHeaderViewPresent()) setOf(0) else null
        brushViews.createRootView(
            subscription = UserSubscriptionUtil.getUserSubscription(),
            models = mPageModel.models,
            contentType = mPageModel.tileType,
            recyclerView = mRecyclerView,
            refreshLayout = swipeRefreshLayout,
            stickyHeaderPositions = stickyViewPositions
        )
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()

        // With a next-page token still pending, the background is not bound yet.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    override fun onStart() {
        super.onStart()

        (activity as? ActionBarOverlayable)?.setActionBarOverlay(true)
    }

    override fun onStop() {
        super.onStop()

        (activity as? ActionBarOverlayable)?.setActionBarOverlay(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? ActionBarOverlayable)?.setActionBarOverlay(false)
    }

    override fun initDefaultViews() {
        super.initDefaultViews()

        (activity as? NavigationActivity)?.let {
            // The header may be null if there was no activity when the bar was created.
            it.setHeaderView(actionBarView)
            it.requestHomeButtonAsBack()
        }
    }
}
