/*
 * Gives native code one entry point per React Native screen. Most methods check their inputs
 * first; when a required value is null or empty, they log an error and do nothing. Otherwise they
 * build a path such as "/tracks/<id>" and pass it to DeeplinksManager.handleInternal, where
 * deeplink and URI errors are logged instead of thrown. The ATC and find methods skip that step
 * and hand a ReactNativeDestination with a fixed presentation style straight to a new
 * ReactNativeDestinationHandler.
 */
package com.amazon.mp3.reactnative

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.navigation.ReactNativeDestinationHandler
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.util.Log
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.destination.ReactNativeDestination
import com.amazon.music.router.UnknownDestinationException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

/*
    A Facade Helper class that will hold methods for the different React Native experiences that can be navigated from native side.
    The methods build the routes and hand them to the deeplink handling or the React Native destination handler.
 */

object ReactExperienceNavigationRouteHelper {


    private val TAG = ReactExperienceNavigationRouteHelper::class.java.simpleName

    /**
     * The checks run in the order type, id, reportSource, so only the first missing value is
     * logged. Values are inserted as given; for example, type "track", id "42" and reportSource
     * "menu" give "/report?type=track&id=42&reportSource=menu".
     */
    fun navigateToReportingModalRoute(type: String?, id: String?, reportSource: String?, activity: FragmentActivity) {
        when {
            type.isNullOrEmpty() -> Log.error(TAG, "Empty type provided for report")
            id.isNullOrEmpty() -> Log.error(TAG, "Empty id provided for report")
            reportSource.isNullOrEmpty() -> Log.error(TAG, "Empty reportSource provided for report")
            else -> {
                val queryParams = "?type=${type}&id=${id}&reportSource=${reportSource}"
                navigateToRNExperience("/report${queryParams}", activity)
            }
        }
    }

    /**
     * Builds "/my/playlists/<playlistId>/add"; an id of "p1" yields "/my/playlists/p1/add".
     */
    fun navigateToSongSearchRoute(playlistId: String?, activity: FragmentActivity) {
        when {
            playlistId.isNullOrEmpty() -> Log.error(TAG, "Empty Playlist Id Provided for Song Search")
            else -> navigateToRNExperience("/my/playlists/${playlistId}/add", activity)
        }
    }

    fun navigateToActivityFeedRoute(activity: FragmentActivity) {
        navigateToRNExperience("/activityFeed", activity)
    }

    @JvmStatic
    fun navigateToTrackDetailPageRoute(trackId: String?, activity: FragmentActivity) {
        when {
            trackId.isNullOrEmpty() -> Log.error(TAG, "Missing trackId to open track detail page in react native.")
            else -> navigateToRNExperience("/tracks/${trackId}", activity)
        }
    }

    /**
     * Unlike the other methods, this one accepts a null activity; that case is checked before the
     * asin and is only logged.
     */
    @JvmStatic
    fun navigateToArtistDetailPageRoute(artistAsin: String?, activity: FragmentActivity?) {
        when {
            activity == null -> Log.error(TAG, "FragmentActivity is null. Cannot navigate to react native with null FragmentActivity.")
            artistAsin.isNullOrEmpty() -> Log.error(TAG, "Missing asin to open artist detail page in react native.")
            else -> navigateToRNExperience("/artists/${artistAsin}", activity)
        }
    }

    /**
     * queryString is appended as given right after "/tastes", so "?a=b" yields "/tastes?a=b" and
     * an empty string yields "/tastes". The screen opens with the "modal" style.
     */
    @JvmStatic
    fun navigateToATCPageRoute(activity: FragmentActivity, queryString: String) {
        ReactNativeDestinationHandler().navigateToWithFragmentActivity(activity,
            ReactNativeDestination("/tastes$queryString", "modal", "", "")
        )
    }

    /**
     * Opens "/find" with the "page" style directly, without matching it against any registered
     * deeplink parser.
     */
    fun navigateToFindLandingPageRoute(activity: FragmentActivity) {
        ReactNativeDestinationHandler()
            .navigateToWithFragmentActivity(
                activity,
                ReactNativeDestination("/find", "page", "", "")
            )
    }

    /**
     * Each listed exception is logged and swallowed, so callers can't tell whether navigation
     * happened. The trace section is ended both after success and after a caught exception.
     */
    private fun navigateToRNExperience(route: String, hostActivity: FragmentActivity) {
        TraceWrapper.beginSection(TAG, "navigateToRNExperience")
        // Parsing does not check the route; errors in it can only show up from handleInternal.
        val uri = Uri.parse(route)
        try {
            DeeplinksManager.get(hostActivity).handleInternal(uri)
        } catch (ex: UnknownDestinationException) {
            Log.error(TAG, "Exception handling deeplink", ex)
        } catch (ex: UnknownDeeplinkException) {
            Log.error(TAG, "Exception handling deeplink", ex)
        } catch (ex: MalformedURLException) {
            Log.error(TAG, "Exception handling deeplink", ex)
        } catch (ex: URISyntaxException) {
            Log.error(TAG, "Exception handling deeplink", ex)
        } catch (ex: UnsupportedEncodingException) {
            Log.error(TAG, "Exception handling deeplink", ex)
        }
        TraceWrapper.endSection(TAG, "navigateToRNExperience")
    }

}
