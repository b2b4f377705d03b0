/*
 * Supplies the action bar and tooltip decorators that the skyfire UI requests through
 * ChromeProvider. Both action bar methods settle the profile-icon choice the same way and build a
 * header view with an empty title. When the activity is a NavigationActivity, they install that
 * view as its header and turn the home button into back. The view is then returned as the
 * decorator. The tooltip methods only construct and return new decorators, and the class keeps no
 * state between calls.
 */
package com.amazon.mp3.dmsfcore.providers

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.brush.BauhausTooltipExperience
import com.amazon.mp3.find.view.AlexaTooltipExperience
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.presentation.ActionBarDecorator
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

class DMSFChromeProvider : ChromeProvider {
    override fun createActionBarDecorator(
        activity: FragmentActivity,
        showOverflowButton: Boolean,
        showProfileButton: Boolean?
    ): ActionBarDecorator {
        // A null showProfileButton lets the app capability decide, while an explicit true or false
        // overrides it; for example, passing null with profiles supported shows the icon.
        val showProfileIcon = showProfileButton
            ?: AmazonApplication.getCapabilities().isCustomerProfileSupported

        // The same view object is both shown by the activity and returned, so whatever the caller
        // does to the decorator changes the visible header.
        val headerView = ActionBarView(
            activity,
            "",
            showProfileIcon,
            showOverflowButton,
            null
        )
        // For any other FragmentActivity the view is still returned, but nothing is attached and
        // the home button is left as it was.
        val baseActivity = activity as? NavigationActivity
        baseActivity?.apply {
            setHeaderView(headerView)
            requestHomeButtonAsBack()
        }

        return headerView
    }

    override fun createTranslucentActionBarDecorator(
        activity: FragmentActivity,
        showOverflowButton: Boolean,
        showProfileButton: Boolean?
    ): TranslucentActionBarDecorator {
        // Same null-means-capability rule as the opaque action bar above.
        val showProfileIcon = showProfileButton
            ?: AmazonApplication.getCapabilities().isCustomerProfileSupported

        // Apart from using BauhausActionBarView, this follows the same attach-and-return path as
        // createActionBarDecorator.
        val headerView =
            BauhausActionBarView(activity, "", showProfileIcon, showOverflowButton, null)
        (activity as? NavigationActivity)?.run {
            setHeaderView(headerView)
            requestHomeButtonAsBack()
        }
        return headerView
    }

    override fun createTooltipExperienceDecorator(
            context: Context
    ): TooltipExperienceDecorator {
        // Only the context is used, and each call returns a new instance.
        return AlexaTooltipExperience(context)
    }

    override fun createBauhausTooltipExperienceDecorator(
            facetNavTooltipStateKey: String,
            facetNavTooltipText: String,
            styleSheet: StyleSheet,
            context: Context,
            pageType: PageType,
            facetNavMetricsContentName: String,
            pageView: RecyclerView?,
            headerView: RecyclerView?,
            containerIndex: String,
            maxNumPageView: Int,
            updatePageViewOnShowAndDisableToolTip: Boolean
    ): TooltipExperienceDecorator {
        // Every parameter is passed through in its declared order, with a null inserted as the
        // ninth argument between headerView and containerIndex.
        return BauhausTooltipExperience(
                facetNavTooltipStateKey,
                facetNavTooltipText,
                styleSheet,
                context,
                pageType,
                facetNavMetricsContentName,
                pageView,
                headerView,
                null,
                containerIndex,
                maxNumPageView,
                updatePageViewOnShowAndDisableToolTip,
        )
    }

}
