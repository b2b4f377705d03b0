/*
 * Shows a detail page of brush-rendered models under a lazily built overlay action bar, and takes
 * its page background image from the first BaseDetailHeaderModel. initActionBarView builds the bar
 * and hooks up the scroll listener, and initDefaultViews installs that same bar as the
 * NavigationActivity header. createBrushRootView builds the list, with an optional sticky first
 * row. onStart and onStop switch the host activity's action-bar overlay on and off.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

class UhdDetailBrushFragment : DetailBrushFragment() {

    /**
     * Readable from outside but set only here, and null until initActionBarView runs while an
     * activity is attached.
     */
    var actionBarView: View? = null
        private set

    override fun initActionBarView() {
        // Keeps an existing bar on repeat calls, so later calls only set the scroll listener
        // again.
        if (actionBarView == null) {
            actionBarView = createActionBarView()
        }

        (actionBarView as? BauhausActionBarView)?.apply {
            setActionBarOnScrollListener(onScrollListener)
        }
    }

    private fun createActionBarView(): View? {
        // Returns null when the fragment has no activity.
        return activity?.let {
            BauhausActionBarView(it)
        }
    }

    override fun createBrushRootView() {
        // Pins adapter position 0 as a sticky header only when the grid/list header is present;
        // null means no sticky positions.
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
        // The background image is bound only once no next-page token remains, meaning the model
        // list is complete.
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

    override fun initDefaultViews() {
        super.initDefaultViews()

        (activity as? NavigationActivity)?.let {
            // May pass null if the bar could not be created.
            it.setHeaderView(actionBarView)
            it.requestHomeButtonAsBack()
        }
    }

    /**
     * Null when no model of this type exists.
     */
    override fun getBackgroundImageUrl() = mPageModel.models.filterIsInstance<BaseDetailHeaderModel>().firstOrNull()?.imageUrl

    override fun getPageType() = PageType.BROWSE_UHD
}
