/*
 * Drives the header's feed bell button. The constructor styles the button from the live
 * stylesheet. When activity feed is supported and allowed on this platform, it shows the button,
 * wires clicks and starts observing feed items. The observer compares the newest item's id with a
 * last-seen id kept in shared preferences and swaps between the plain and new-item bells, emitting
 * a display metric only when that state flips. removeObservers stops the view model's periodic
 * refresh and detaches the feed observer.
 */
package com.amazon.mp3.feed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.connect.feed.ActivityFeedFragment
import com.amazon.music.connect.feed.FeedItem
import com.amazon.music.connect.feed.FeedMetrics
import com.amazon.music.connect.feed.FeedViewModel
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.ui.foundations.views.BaseButton

class FeedButton(headerView: View, activity: FragmentActivity) {
    private val feedButton: BaseButton = headerView.findViewById(R.id.feed_button)
    val activity: FragmentActivity = activity
    private var feedViewModel: FeedViewModel? = null
    private var indicatorDisplayed: Boolean = false
    private var fragmentController: FragmentController? = null

    /**
     * Reapplies the style on every stylesheet emission; emissions that lack a MEDIUM icon size are
     * ignored.
     */
    init {
        // Observe and update FeedButton according to StyleSheet
        StyleSheetProvider.getStyleSheet().observe(activity) { styleSheet ->
            styleSheet.getIconSize(IconSizeKey.MEDIUM)?.let { iconSize ->
                val styleBuilder = BaseButton.StyleBuilder()
                    .withSize(iconSize)
                    .withIcon(activity.getDrawable(R.drawable.icon_notification_bell)!!)
                styleBuilder.applyStyle(feedButton)
            }
        }

        if (AmazonApplication.getCapabilities().isActivityFeedSupported) {
            // init FragmentController for fireOS
            fragmentController = FragmentController(activity, R.id.music_screen_container)

            // Hide on fireOS when there's no feature flag
            if (!PlatformUtil.isFireOS() || Feature.dragonfly_fireos_activity_feed_enabled.isEnabled){
                feedButton?.visibility = View.VISIBLE
                // This first display metric always reports false, since no feed data has been
                // observed yet.
                FeedMetrics.emitIconDisplayMetric(indicatorDisplayed)
                attachClickListener()
                attachFeedObserver(activity)
            } else {
                feedButton?.visibility = View.GONE
            }
        }
    }

    private fun attachClickListener(){
        feedButton?.setOnClickListener { view ->
            FeedMetrics.emitIconClickMetric(indicatorDisplayed)

            // Navigate to Connect fragment for native link cards on FireOS only if there is no feature flag
            if (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_activity_feed_enabled.isEnabled) {
                fragmentController?.changeScreenFragment(
                    ActivityFeedFragment(),
                    true,
                    true,
                    true
                )
                return@setOnClickListener
            }

            // Otherwise open the activity feed route in React
            ReactExperienceNavigationRouteHelper.navigateToActivityFeedRoute(activity)
        }
    }

    private fun attachFeedObserver(activity: FragmentActivity) {
        // create the feedViewModel, and start periodic refresh
        feedViewModel = FeedViewModelProvider(activity).get()
        feedViewModel?.startPeriodicRefresh()
        // Removing this owner's earlier observers before observing keeps a repeated call from
        // stacking duplicate callbacks.
        feedViewModel?.feedItemsLiveData?.removeObservers(activity)
        feedViewModel?.feedItemsLiveData?.observe(activity) { pagedList ->
            // Nothing to update when the list is null or empty
            if (pagedList == null || pagedList.isEmpty()) {
                return@observe
            }
            val item: FeedItem? = pagedList?.get(0)
            // The id compared against the last-seen id is the item id in the native FireOS path
            // and the base item id otherwise.
            val id: String? = if (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_activity_feed_enabled.isEnabled) item?.id else item?.baseItemId

            // A missing preference reads as "none", so with nothing stored the new-item indicator
            // is shown.
            val lastSeenId = activity.getSharedPreferences("device_cache_shared_preferences", 0)
                .getString("com.amazon.mp3.userdefaults.connect.lastSeenActivityFeedItemId", "none")

            val previousIndicatorDisplayed = indicatorDisplayed

            // set the indicator icon to be shown if necessary
            if (lastSeenId == id) {
                feedButton.setIcon(activity.getDrawable(R.drawable.icon_notification_bell)!!)
                indicatorDisplayed = false
            } else {
                feedButton.setIcon(activity.getDrawable(R.drawable.icon_notification_bell_new)!!)
                indicatorDisplayed = true
            }

            // For example, two updates that both differ from the last-seen id emit once, on the
            // first change from false to true.
            if (indicatorDisplayed != previousIndicatorDisplayed) {
                FeedMetrics.emitIconDisplayMetric(indicatorDisplayed)
            }
        }
    }

    /**
     * Stops the refresh and clears feed observers; the stylesheet observer stays tied to the
     * activity's lifecycle.
     */
    fun removeObservers(activity: FragmentActivity){
        feedViewModel?.stopPeriodicRefresh()
        feedViewModel?.feedItemsLiveData?.removeObservers(activity)
    }
}
