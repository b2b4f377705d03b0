/*
 * Specializes the detail brush fragment for the RA360 page. It builds a BauhausActionBarView once,
 * hands that view's scroll listener to the base fragment, installs the view as the navigation
 * header and turns on action bar overlay while the fragment is started. The root view is built
 * from the page model, then given its top offset and scroll position. The background image URL
 * comes from the page's first header model, and it is bound only when no next page token remains.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

class RA360DetailBrushFragment: DetailBrushFragment() {

    var actionBarView: View? = null
    private set

    override fun initActionBarView() {
        // Reuses an existing view so repeated calls keep one instance; without an activity,
        // createActionBarView returns null and actionBarView stays null.
        if (actionBarView == null) {
            actionBarView = createActionBarView()
        }

        (actionBarView as? BauhausActionBarView)?.let {
            setActionBarOnScrollListener(it.onScrollListener)
        }
    }

    private fun createActionBarView(): View? {
        return activity?.let { activity ->
            BauhausActionBarView(activity)
        }
    }

    override fun createBrushRootView() {
        // Passes the set {0} when a grid-list header view is present, otherwise null.
        val hasGridListHeaderView = if (isGridListHeaderViewPresent()) setOf(0) else null
        brushViews.createRootView(
            UserSubscriptionUtil.getUserSubscription(),
            mPageModel.models,
            mPageModel.tileType,
            mRecyclerView,
            swipeRefreshLayout,
            hasGridListHeaderView
        )

        setBrushViewsTopOffsetIfNeed()

        setupLayoutAndScrollPosition()

        // bind the background image only when there is no further page to load
        if (null == mPageModel.nextPageToken) {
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
            // Passes actionBarView as it stands, which is null if initActionBarView found no
            // activity.
            it.setHeaderView(actionBarView)
            it.requestHomeButtonAsBack()
        }
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_RA360
    }

    override fun getBackgroundImageUrl(): String? {
        // Takes the first header model in the page; with none, the cast yields null and so does
        // the URL.
        val ra360HeaderModel = mPageModel.models.firstOrNull{
            it is BaseDetailHeaderModel
        } as BaseDetailHeaderModel?
        return ra360HeaderModel?.imageUrl
    }

}
