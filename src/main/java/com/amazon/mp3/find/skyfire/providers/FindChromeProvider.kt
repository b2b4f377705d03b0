/*
 * Builds the Find pages' chrome: a standard or translucent action bar with a FindSearchBarView,
 * plus tooltip experiences. Both action-bar methods decide whether to show the profile button in
 * the same way. When the host is a NavigationActivity, they also install the new bar as its header
 * and make its home button act as back. The tooltip methods only construct and return experience
 * objects and touch no activity state.
 */
package com.amazon.mp3.find.skyfire.providers

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.brush.BauhausTooltipExperience
import com.amazon.mp3.feed.FeedButton
import com.amazon.mp3.find.view.AlexaTooltipExperience
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.presentation.ActionBarDecorator
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

class FindChromeProvider : ChromeProvider {

    /**
     * If showProfileButton is null, the app capability isCustomerProfileSupported decides; an
     * explicit true or false always wins.
     */
    override fun createActionBarDecorator(
        activity: FragmentActivity,
        showOverflowButton: Boolean,
        showProfileButton: Boolean?
    ): ActionBarDecorator = ActionBarView(
        activity,
        null,
        (showProfileButton ?: AmazonApplication.getCapabilities().isCustomerProfileSupported()),
        showOverflowButton,
        FindSearchBarView(activity)
    ).also { actionBarView ->
        (activity as? NavigationActivity)?.apply {
            // Any other FragmentActivity gets the bar without it being set as header or changing
            // the home button, so the caller must attach it itself.
            setHeaderView(actionBarView)
            requestHomeButtonAsBack()
        }
    }

    override fun createTranslucentActionBarDecorator(
        activity: FragmentActivity,
        showOverflowButton: Boolean,
        showProfileButton: Boolean?
    ): TranslucentActionBarDecorator = BauhausActionBarView(
        activity,
        null,
        (showProfileButton ?: AmazonApplication.getCapabilities().isCustomerProfileSupported()),
        showOverflowButton,
        FindSearchBarView(activity)
    ).also { bauhausActionBarView ->
        (activity as? NavigationActivity)?.apply {
            setHeaderView(bauhausActionBarView)
            requestHomeButtonAsBack()
        }
        // The FeedButton instance is not kept. It is only constructed here with the bar and
        // activity.
        FeedButton(bauhausActionBarView, activity)
        // Clearing the ViewGroup's LayoutTransition turns off automatic animations when children
        // of the bar are added, removed or change visibility.
        bauhausActionBarView.layoutTransition = null
    }

    override fun createTooltipExperienceDecorator(context: Context): TooltipExperienceDecorator {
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
        // The ninth constructor argument is always null from this provider. Every other value is
        // passed through in the order received.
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
            updatePageViewOnShowAndDisableToolTip
        )
    }
}
