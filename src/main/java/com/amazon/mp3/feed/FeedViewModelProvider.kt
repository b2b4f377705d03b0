/*
 * Builds the activity-scoped FeedViewModel, or returns null when the activity feed capability is
 * off. get gathers the feed version, the artist follow capability, the API endpoint and an
 * identity provider wrapping the account objects, and passes them to FeedViewModelFactory. Because
 * ViewModelProviders.of scopes the model to the activity, the factory only takes effect on the
 * first get for a given activity; later calls return the existing model.
 */
package com.amazon.mp3.feed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.music.connect.feed.FeedViewModel
import com.amazon.music.connect.feed.FeedViewModelFactory

/**
 * This class is responsible for providing an instance of FeedViewModel.
 */
class FeedViewModelProvider(private val activity: FragmentActivity) {
  private val WOODSTOCK_ACTIVITY_FEED_VERSION = "3"
  /**
   * Starts at "2" and becomes "3" once get sees the Woodstock capability.
   */
  private var feedVersion = "2"
  fun get(): FeedViewModel? {
    if (!AmazonApplication.getCapabilities().isActivityFeedSupported) {
      return null
    }
    if (AmazonApplication.getCapabilities().isWoodstockEnabled) {
      feedVersion = WOODSTOCK_ACTIVITY_FEED_VERSION
    }
    val isArtistFollowSupported = AmazonApplication.getCapabilities().isArtistFollowSupported
    val accountCredentialStorage = AccountCredentialStorage.get(activity)
    val accountDetailUtil = AccountDetailUtil.get(activity)
    val endpointsProvider = EndpointsProvider.get()
    // Null when EndpointsProvider.get() returns null, in which case the factory receives a null
    // endpoint.
    val activityFeedApiEndpoint = endpointsProvider?.activityFeedApiEndpoint
    val identityProvider = FeedViewModelProviderIdentityProvider(accountDetailUtil, accountCredentialStorage)
    val factory = FeedViewModelFactory(identityProvider, feedVersion, activityFeedApiEndpoint, isArtistFollowSupported)
    return ViewModelProviders.of(activity, factory)[FeedViewModel::class.java]
  }
}
