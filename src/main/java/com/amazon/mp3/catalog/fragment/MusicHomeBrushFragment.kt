/*
 * Browse home page that rebuilds its action bar on every resume and installs it in the hosting
 * MusicHomeActivity. For the "home-music" page URI, it uses a BauhausActionBarView that is created
 * lazily and wired to list scrolling. For any other page, it builds or retitles a plain
 * ActionBarView in mActionBarView, sets it as the header, and asks for the home button to act as
 * back. Every path casts activity to MusicHomeActivity.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import org.slf4j.LoggerFactory

class MusicHomeBrushFragment : BrowseHomeBrushFragment() {

    /**
     * Cached view for the home-music page; getActionBarViewForMusicHome replaces it only while it
     * is null.
     */
    private var actionBarView: View? = mActionBarView

    override fun getPageType(): PageType =
        PageType.BROWSE_HOME

    override fun onResume() {
        super.onResume()

        // Runs on each resume so the header is set again when returning to this fragment.
        initDefaultViews()
    }

    override fun initDefaultViews() {
        // Create the ActionBar view
        initActionBarView()

        // For home-music, initActionBarView has already set the header and requested back;
        // restoreHomeButton runs last, so the home button ends up restored.
        if (USE_EXTERNAL_ACTION_BAR_FOR_MUSIC_HOME != mPageUri) {
            (activity as MusicHomeActivity).setHeaderView(mActionBarView)

            (activity as MusicHomeActivity).requestHomeButtonAsBack()
        } else {
            (activity as MusicHomeActivity).restoreHomeButton()
        }
    }

    override fun initActionBarView() {
        if (USE_EXTERNAL_ACTION_BAR_FOR_MUSIC_HOME == mPageUri) {
            val actionBarView = getActionBarViewForMusicHome()
            // Only a BauhausActionBarView gets the scroll listener and becomes the header. The
            // return below skips the plain ActionBarView path in every case.
            if (actionBarView is BauhausActionBarView) {
                setActionBarOnScrollListener(actionBarView.onScrollListener)

                (activity as MusicHomeActivity).setHeaderView(actionBarView)

                (activity as MusicHomeActivity).requestHomeButtonAsBack()
            }

            return
        }

        // Falls back to mToolbarTitle when there is no standalone title; an existing view is
        // retitled rather than rebuilt.
        var title: String? = mStandaloneTitle
        if (title == null) {
            title = mToolbarTitle
        }
        val subTitle: String? = mPageModel?.subTitle
        if (mActionBarView == null) {
            mActionBarView = ActionBarView(activity, title, subTitle)
        } else {
            (mActionBarView as ActionBarView).setTitles(title, subTitle)
        }
    }

    private fun getActionBarViewForMusicHome(): View {
        if (actionBarView == null) {
            actionBarView = BauhausActionBarView(activity, resources.getString(R.string.dmusic_music_home_title))
        }

        return actionBarView!!;
    }

    companion object {
        private const val USE_EXTERNAL_ACTION_BAR_FOR_MUSIC_HOME = "home-music"
        private val TAG = MusicHomeBrushFragment::class.java.simpleName
        private val logger = LoggerFactory.getLogger(MusicHomeBrushFragment::class.java.name)
    }
}
