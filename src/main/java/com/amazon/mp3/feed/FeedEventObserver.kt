/*
 * Turns feed events from the activity feed into navigation and action bar changes for the hosting
 * activity. onChanged receives each event, marks it processed so it acts at most once, and then
 * branches on its type. Click events open an album with a play action, open a customer profile, or
 * hand a URL to any app that can view it. Resume and destroy events set or remove the feed header,
 * through feedActionBarProvider, which gives the action bar only while the feed fragment at pageId
 * is resumed.
 */
package com.amazon.mp3.feed

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.navigation.AlbumDestinationHandler
import com.amazon.mp3.navigation.CustomerProfileDestinationHandler
import com.amazon.music.connect.feed.ActivityFeedFragment
import com.amazon.music.connect.feed.FeedEvent
import com.amazon.music.connect.feed.FeedEvent.Type
import com.amazon.music.destination.AlbumDestination
import com.amazon.music.destination.CustomerProfileDestination
import com.amazon.music.destination.parser.Action

class FeedEventObserver(private val activity: FragmentActivity, private val pageId: Int) : Observer<FeedEvent?> {
  override fun onChanged(feedEvent: FeedEvent?) {
    // A null event, or one already handled by this or another observer of the same event, is
    // ignored.
    if (feedEvent == null || feedEvent.processed) {
      return
    }
    // The flag is set before dispatching, so if the same event object is delivered again it does
    // not repeat the navigation or the intent.
    feedEvent.processed = true
    if (feedEvent.type == Type.RELEASE_ITEM_CLICKED) {
      AlbumDestinationHandler().navigateTo(activity, AlbumDestination(
              feedEvent.canonicalId, feedEvent.secondaryId, Action.PLAY, null,
              null
      ))
    } else if (feedEvent.type == Type.FOLLOW_ITEM_CLICKED) {
      CustomerProfileDestinationHandler().navigateTo(
              activity,
              CustomerProfileDestination(feedEvent.canonicalId, null, null)
      )
    } else if (feedEvent.type == Type.GENERIC_URL_ITEM_CLICKED) {
      // canonicalId is used as the URL itself for this event type.
      val uri = Uri.parse(feedEvent.canonicalId)
      val playURL = Intent(Intent.ACTION_VIEW, uri)
      activity.startActivity(playURL)
    } else if (feedEvent.type == Type.FRAGMENT_RESUMED) {
      // The header is installed only when feedActionBarProvider returns non-null; otherwise the
      // whole branch is a no-op.
      val actionBarProvider = feedActionBarProvider
      val feedActionBarView = ActionBarView(
              activity,
              activity.resources.getString(R.string.activity_feed_title), null, false, true, null
      )
      actionBarProvider?.setHeaderView(feedActionBarView)
      actionBarProvider?.requestHomeButtonAsBack()
    } else if (feedEvent.type == Type.FRAGMENT_DESTROYED) {
      val actionBarProvider = feedActionBarProvider
      actionBarProvider?.removeHeaderView()
    }
  }

  /**
   * Non-null only when the activity implements ActionBarProvider, the fragment found by pageId is
   * an ActivityFeedFragment, and that fragment is currently resumed.
   */
  private val feedActionBarProvider: ActionBarProvider?
    get() {
      val hostingFragment = activity.supportFragmentManager.findFragmentById(pageId)
      return if (activity is ActionBarProvider && hostingFragment is ActivityFeedFragment) {
        if (hostingFragment.isResumed) activity else null
      } else {
        null
      }
    }
}
