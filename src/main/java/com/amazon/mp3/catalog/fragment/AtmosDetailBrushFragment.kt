/*
 * Shows the Atmos detail page under an action bar that overlays the content. `initActionBarView`
 * creates a `BauhausActionBarView` once, links its scroll listener to the list, and
 * `initDefaultViews` installs that view as the navigation header. The overlay is switched on in
 * `onStart` and off in `onStop`. The root view marks the header position and binds the background
 * once the last page is loaded.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

/**
 * Detail brush fragment for the Atmos page, shown below an overlaid action bar.
 */
class AtmosDetailBrushFragment : DetailBrushFragment() {

    /**
     * The getter is public but only this class sets the value. It stays null until
     * `initActionBarView` runs while an activity is present.
     */
    public var actionBarView: View? = null
        private set

    override fun initActionBarView() {
        // The view is created only once and reused on every later call.
        if (actionBarView == null) {
            actionBarView = createActionBarView()
        }
        val view = actionBarView
        // The scroll listener is hooked up only for a Bauhaus view, which excludes the null case
        // when no activity was available.
        if (view is BauhausActionBarView) {
            setActionBarOnScrollListener(view.onScrollListener)
        }
    }

    private fun createActionBarView(): View? {
        activity?.let {
            return BauhausActionBarView(it)
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        // Activities that do not implement `ActionBarOverlayable` are skipped by the safe cast.
        val overlayable = activity as? ActionBarOverlayable
        overlayable?.setActionBarOverlay(true)
    }

    override fun onStop() {
        super.onStop()
        val overlayable = activity as? ActionBarOverlayable
        overlayable?.setActionBarOverlay(false)
    }

    override fun createBrushRootView() {
        // Index of the header view, when one is present
        val hasHeaderView = isGridListHeaderViewPresent()
        // With a header present, index 0 is passed as the header's view-model index; otherwise
        // null is passed.
        val viewModelIndices = if (hasHeaderView) setOf<Int>(0) else null

        val userSubscription = UserSubscriptionUtil.getUserSubscription()
        val models = mPageModel.models
        val tileType = mPageModel.tileType
        brushViews.createRootView(userSubscription, models, tileType, mRecyclerView, swipeRefreshLayout, viewModelIndices)
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()
        // A null next-page token means no further page remains, and only then is the background
        // bound to the first item.
        if (mPageModel.nextPageToken == null) {
            bindBackgroundImageToFirstItem()
        }
    }

    override fun initDefaultViews() {
        super.initDefaultViews()
        val activity = activity
        if (activity is NavigationActivity) {
            // This may pass null if no activity was present when the action bar view was created.
            activity.setHeaderView(actionBarView)
            activity.requestHomeButtonAsBack()
        }
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_ATMOS
    }

    override fun getBackgroundImageUrl(): String? {
        // The background uses the image of the first base detail header model, or null if there is
        // no such model.
        val detailHeaderModel = mPageModel.models.filterIsInstance<BaseDetailHeaderModel>().firstOrNull()
        return detailHeaderModel?.imageUrl
    }

}
