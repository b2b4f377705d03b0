/*
 * Builds on the loading fragment's inflated layout to prepare a profile list screen. It binds the
 * list, title and subtext views into protected fields, gives the list a non-scrolling linear
 * manager and top padding, and styles the text from the host activity's style sheet. Subclasses
 * call super.onCreateView first, then supply the adapter and the text.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.view.adapter.ProfileAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

/** Extendible fragment housing common layout operations.  */
abstract class ProfileListFragment : ProfileLoadingFragment(VIEW_ID) {
    /**
     * Assigned by subclasses once data arrives; reading it before then throws.
     */
    protected lateinit var mProfileAdapter: ProfileAdapter
    protected lateinit var v: View
    protected lateinit var mRecyclerView: RecyclerView
    /**
     * Copied from the host activity; while it is null, the title and subtext keep their layout
     * styling.
     */
    protected var mStyleSheet: StyleSheet? = null
        private set
    protected lateinit var mTitle: TextView
    protected lateinit var mSubText: TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        v = super.onCreateView(inflater, container, savedInstanceState)
        mRecyclerView = v.findViewById(R.id.profile_picker_gridview)
        // Subclasses may replace this manager, as ProfileManagerFragment does with a grid.
        mRecyclerView.setLayoutManager(object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        // top spacing above the profile list
        val gridViewContainer = v.findViewById<LinearLayout>(R.id.profile_picker_gridview_container)
        gridViewContainer.setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_32), 0, 0)
        val activity = this.activity ?: throw NullPointerException(
            "null cannot be cast to non-null type " +
            "com.amazon.music.identity.profiles.ProfileIdentityMainActivity"
        )
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mStyleSheet = (activity as ProfileIdentityMainActivity).mStyleSheet

        mTitle = v.findViewById(R.id.profile_picker_title)
        mStyleSheet?.getFontStyle(FontStyleKey.PRIMARY_TITLE)?.let {
            FontUtil.applyFontStyle(mTitle, it)
        }

        mSubText = v.findViewById(R.id.profile_picker_sub_text)
        mStyleSheet?.getFontStyle(FontStyleKey.PRIMARY_2)?.let {
            FontUtil.applyFontStyle(mSubText, it)
            // Set only when a PRIMARY_2 font style exists, so without one the subtext keeps its
            // layout colour.
            mSubText.setTextColor(resources.getColor(R.color.grey_yellow_100))
        }
        return v
    }

    companion object {
        private val TAG = ProfileListFragment::class.java.simpleName
        /**
         * Passed up to ProfileLoadingFragment, which inflates it in onCreateView.
         */
        val VIEW_ID = R.layout.profile_list_fragment
    }
}
