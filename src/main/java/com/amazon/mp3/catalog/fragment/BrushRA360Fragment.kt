/*
 * RA360 browse page that creates one BauhausActionBarView and reuses it. When hosted by a
 * NavigationActivity, the fragment shows that view as the header with the home button acting as
 * back, and reports the BROWSE_RA360 page type.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class BrushRA360Fragment : BrushFragment() {

    var actionBarView: BauhausActionBarView? = null

    override fun initActionBarView() {
        actionBarView = actionBarView ?: BauhausActionBarView(activity)
    }

    override fun initDefaultViews() {
        super.initDefaultViews()

        (activity as? NavigationActivity)?.apply {
            setHeaderView(actionBarView)
            requestHomeButtonAsBack()
        }
    }

    override fun getPageType(): PageType = PageType.BROWSE_RA360
}
