/*
 * Implements the NavigationProvider callbacks by turning each request into a navigation action.
 * Most methods build a destination object from their arguments and hand it to the Router for the
 * constructor's context, logging UnknownDestinationException instead of rethrowing it. A few
 * bypass the router: library artist and see-more screens swap fragments on a MusicHomeActivity,
 * spotlight and music-experience calls start NowPlayingFragmentActivity with intent extras, live
 * events go through the deeplink manager, and ESC mixes go through their own handler. Album and
 * playlist pages emit a page-latency start metric before navigating.
 */
package com.amazon.mp3.dmsfcore.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.navigation.ESCMixDestinationHandler
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.destination.AlbumDestination
import com.amazon.music.destination.AllArtistMerchDestination
import com.amazon.music.destination.ArtistDestination
import com.amazon.music.destination.ArtistDetailDestination
import com.amazon.music.destination.LiveStreamPlayerDestination
import com.amazon.music.destination.LiveStreamsDestination
import com.amazon.music.destination.MerchDetailDestination
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.destination.PodcastDestination
import com.amazon.music.destination.PopularDestination
import com.amazon.music.destination.Target
import com.amazon.music.destination.TargetType
import com.amazon.music.destination.parser.Action
import com.amazon.music.explore.fragment.PlaybackFragment
import com.amazon.music.freetier.destination.CreateAndPlayMixDestination
import com.amazon.music.freetier.destination.TrackDetailDestination
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.router.Router
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.skyfire.ui.providers.NavigationProvider

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

class DMSFNavigationProvider(
  private val context: Context
) : NavigationProvider {

  companion object {
    /**
     * Returns false at once for a null asin. Otherwise it returns true only when navigateTo
     * returns without throwing UnknownDestinationException. It uses the application context, so no
     * provider instance is needed. A numeric artistId such as 42L is passed on as "42".
     */
    @JvmStatic
    fun openArtistDetailPage(
        asin: String?,
        artistId: Long? = null,
        storyId: String? = null,
        callback: Runnable? = null
    ): Boolean {
      var wasSuccessful = false
      if (asin == null) return false

      try {
        val context = AmazonApplication.getApplication().applicationContext
        val destination = ArtistDetailDestination(
            asin,
            artistId?.toString(),
            storyId,
            null,
            null
        )
        Router.get(context).navigateTo(destination, callback)
        // Set only after navigateTo returns, so a caught routing failure leaves the result false.
        // Other exception types propagate.
        wasSuccessful = true
      } catch (e: UnknownDestinationException) {
        Log.error(TAG, "Failed to navigate to SkyFire artist detail", e)
      }

      return wasSuccessful
    }

    private val TAG = DMSFNavigationProvider::class.java.simpleName
    /**
     * Both keys are matched by exact string equality in openLibraryArtistDetail. Any other filter
     * value leaves SELECTED_FILTER unset.
     */
    private val LIBRARY_FILTER_KEY = "Library"
    private val DOWNLOADED_FILTER_KEY = "Downloaded"
  }

  override fun openArtistReleasesDetailPage(asin: String) {
    // The trailing true is the only difference from the five-argument destination built in
    // openArtistDetailPage.
    val destination = ArtistDetailDestination(asin, null, null, null, null, true)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to artist releases detail page", e)
    }
  }

  override fun openAlbumDetail(albumAsin: String, trackAsin: String?) {
    val destination = AlbumDestination(albumAsin, trackAsin, null, null, null)
    try {
      // The metric is emitted before navigateTo, so it is recorded even when routing then fails.
      MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.ALBUM_DETAIL)
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to album detail page", e)
    }
  }

  override fun openArtistDetail(asin: String) {
    // The asin is passed twice: inside a Target of type ARTIST and as the separate second
    // argument.
    val destination = ArtistDestination(
        Target(
            TargetType.ARTIST, asin),
        asin,
        null,
        null,
        null,
        null
    )
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to artist detail page", e)
    }
  }

  override fun openTrackDetail(asin: String) {
    val destination = TrackDetailDestination(asin, null, null)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to track detail page", e)
    }
  }

  override fun openESCMix(selectedTags: String) {
    val destination = CreateAndPlayMixDestination(selectedTags, null, null)
    try {
      // A new handler is created on every call and given this provider's context rather than the
      // Router.
      ESCMixDestinationHandler().navigateTo(context, destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to ESC Mix page", e)
    }
  }

  /**
   * Uses the context parameter, not the field. If it is not a MusicHomeActivity, the bundle and
   * fragment are still built, but nothing is shown, because both activity calls are null-safe.
   */
  override fun openLibraryArtistDetail(
      context: Context,
      filter: String,
      asin: String,
      name: String,
      followerCount: String?,
      artistId: String?
  ) {
    var currentFragment: Fragment? = null
    val activity: MusicHomeActivity? = context as? MusicHomeActivity
    if (activity != null) {
      // Captured before popBackStack below, so the fragment handed to newInstance is the one still
      // on screen.
      currentFragment = activity.fragmentController?.currentFragment
    }
    val bundle = Bundle()
    bundle.putString("ARTIST_ASIN", asin)
    if (artistId != null) {
      // Only numeric ids are stored. "123" becomes 123L, while "abc" leaves ARTIST_ID out of the
      // bundle.
      artistId.toLongOrNull()?.let {
        bundle.putLong("ARTIST_ID", it)
      }
    }
    // A null followerCount is stored as a null string rather than being omitted.
    bundle.putString("ARTIST_FOLLOWER_COUNT", followerCount)
    bundle.putString("ARTIST_NAME", name)
    if (filter == LIBRARY_FILTER_KEY) {
      bundle.putString(
        "SELECTED_FILTER", RefinementFilterType.LIBRARY.name)
    } else if (filter == DOWNLOADED_FILTER_KEY) {
      bundle.putString(
        "SELECTED_FILTER", RefinementFilterType.DOWNLOADED.name)
    }
    val artistFragment = LibraryArtistDetailFragment.newInstance(bundle, currentFragment)
    // The back stack is popped before the new screen is pushed, so the artist screen takes the
    // place of the current entry.
    activity?.fragmentController?.popBackStack()
    activity?.changeScreenFragment(
        artistFragment,
        true,
        true,
        false
    )
  }

  override fun openChartsPage(genre: String?, widgetId: String?) {
    val destination = PopularDestination(genre, widgetId, null, null)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to charts page", e)
    }
  }

  override fun openPlaylistDetail(asin: String, trackAsin: String?) {
    val playlistDestination = PlaylistDestination(
        asin, trackAsin,
        if (trackAsin != null) Action.PLAY else null,
        null, null, null
    )
    try {
      MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.PLAYLIST_DETAIL)

      // Haptic feedback fires only for the PLAY case, and before routing.
      if (playlistDestination.action == Action.PLAY) {
        HapticsUtil.hapticFeedbackOnPlayback()
      }

      Router.get(context).navigateTo(playlistDestination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to playlist detail page", e)
    }
  }

  /**
   * Requires context to be a MusicHomeActivity, because it is cast without a check, unlike in
   * openLibraryArtistDetail.
   */
  override fun openSeeMore(context: Context, uri: String) {
    val brushFragment = BrowseHomeBrushFragment()
    val bundle = Bundle()
    bundle.putBoolean("navigation_source_extra", false)
    bundle.putString("brush_uri_extra", uri)
    brushFragment.arguments = bundle
    // This is a substring match anywhere in the uri, so any uri containing "upsell" marks the
    // fragment as an artist upsell.
    val isArtistUpsell = uri.contains("upsell")
    brushFragment.setIsArtistUpsell(isArtistUpsell)
    (context as MusicHomeActivity).changeScreenFragment(
        brushFragment,
        true,
        true,
        true
    )
  }

  override fun openLiveStreams() {
    val destination = LiveStreamsDestination(null, null)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to live streams page", e)
    }
  }

  override fun openAllArtistMerchPage(artistAsin: String, category: String?) {
    val destination = AllArtistMerchDestination(artistAsin, category, null, null)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to artist merch page", e)
    }
  }

  override fun openLiveEventDetail(eventId: String) {
    // The trace section opened here is closed at the end. That point is reached after a normal
    // return or after any of the five caught exceptions.
    TraceWrapper.beginSection(TAG, "openLiveEventDetail")
    try {
      // Builds a relative path, for example eventId "abc" gives "/live/events/abc", and resolves
      // it as an internal deeplink rather than a Router destination.
      DeeplinksManager.get(context).handleInternal(Uri.parse("/live/events/$eventId"))
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Exception handling deeplink", e)
    } catch (e: UnknownDeeplinkException) {
      Log.error(TAG, "Exception handling deeplink", e)
    } catch (e: MalformedURLException) {
      Log.error(TAG, "Exception handling deeplink", e)
    } catch (e: URISyntaxException) {
      Log.error(TAG, "Exception handling deeplink", e)
    } catch (e: UnsupportedEncodingException) {
      Log.error(TAG, "Exception handling deeplink", e)
    }
    TraceWrapper.endSection(TAG, "openLiveEventDetail")
  }

  override fun openArtistSpotlight(asin: String) {
    // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is not
    // an Activity, which the stored context may be. The extras select NowPlayingFragment, carry
    // the artist asin, and set a flag keyed by PlaybackFragment's simple name.
    val intent = Intent(context, NowPlayingFragmentActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("com.amazon.mp3.fragment.extra", NowPlayingFragment::class.java.simpleName)
    intent.putExtra("artistAsin", asin)
    intent.putExtra(PlaybackFragment::class.java.simpleName, true)
    context.startActivity(intent)
  }

  override fun openMusicExperience(asin: String, experienceId: String) {
    // Builds the same intent as openArtistSpotlight, plus an experienceId extra.
    val intent = Intent(context, NowPlayingFragmentActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("com.amazon.mp3.fragment.extra", NowPlayingFragment::class.java.simpleName)
    intent.putExtra("artistAsin", asin)
    intent.putExtra("experienceId", experienceId)
    intent.putExtra(PlaybackFragment::class.java.simpleName, true)
    context.startActivity(intent)
  }

  override fun openLiveStream(streamId: String) {
    val destination = LiveStreamPlayerDestination(streamId, null, null)
    try {
      // A routing failure is logged, and the caller gets no signal of it.
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to LiveStream player", e)
    }
  }

  override fun openMerchDetail(artistAsin: String, merchAsin: String) {
    // Both ASINs are passed. Unlike album and playlist pages, no latency metric is emitted.
    val destination = MerchDetailDestination(artistAsin, merchAsin, null, null)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to Merch detail", e)
    }
  }

  override fun openPodcastDetail(url: String) {
    // Only the third argument, the url, is supplied. The other two are null.
    val destination = PodcastDestination(null, null, url)
    try {
      Router.get(context).navigateTo(destination)
    } catch (e: UnknownDestinationException) {
      Log.error(TAG, "Failed to navigate to podcast detail page", e)
    }
  }
}
