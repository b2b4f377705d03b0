/*
 * Routes an all-access user playlist deep link to a screen from a background coroutine. When the
 * feature gate is disabled, it opens the general playlists landing page. Otherwise it reads the
 * playlist id from the on-demand playlists cache and opens that playlist, or the genre landing
 * page when no id is cached. Exceptions thrown inside the launched coroutine reach the scope's
 * handler, which logs them and reports them to the caller's onError as a network or unknown error.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.platform.providers.AppConfigProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.AllAccessUserPlaylistDestination
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.router.DestinationHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * This class should handle AllAccessUserPlaylistDestination routing in Music app
 */
public class AllAccessUserPlaylistDestinationHandler @JvmOverloads constructor(onError: ((LookupError) -> Unit) = {}) : DestinationHandler<AllAccessUserPlaylistDestination> {

    // A BrowseException whose reason is NETWORK_ERROR becomes NetworkError; every other exception,
    // including BrowseExceptions with other reasons, becomes UnknownError.
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.error(TAG, "Received an Error when looking up all-access user playlist id. Error: $exception")
        if (exception is BrowseException && exception.reason == BrowseException.Reason.NETWORK_ERROR) {
            onError(LookupError.NetworkError)
        } else {
            onError(LookupError.UnknownError)
        }
    }
    // GlobalScope is not tied to any lifecycle, so a launched navigation outlives the calling
    // screen; the handler added here is what catches its failures.
    @OptIn(DelicateCoroutinesApi::class)
    private val coroutineScope = GlobalScope + coroutineExceptionHandler

    // Returns at once; the routing runs asynchronously on GlobalScope's default dispatcher.
    override fun navigateTo(context: Context, destination: AllAccessUserPlaylistDestination) {
        coroutineScope.launch {
            if (FMPMFeatureGating.ALL_ACCESS_USER_PLAYLIST_DEEPLINK.isDisabled) {
                navigateToPlaylistsLandingPage(context)
            } else {
                // Reads only the cache. A null result means no id is available and leads to the
                // genre landing page.
                val playlistLuid = GetOnDemandPlaylistsService.get().allAccessUserPlaylistFromCache
                val destinationUri = getPlaylistUri(context, playlistLuid)
                // DEFAULT_URI is the not-found marker that getPlaylistUri returns for a null luid.
                if (destinationUri != ContentPlaybackUtils.DEFAULT_URI) {
                    navigateToAllAccessUserPlaylist(context, destination, destinationUri)
                } else {
                    navigateToAllAccessPlaylistsLandingPage(context)
                }
            }
        }
    }

    private fun getPlaylistUri(context: Context, luid: String?): Uri {
        return if (luid != null) {
            ContentPlaybackUtils.getUserPlaylistLocalUriWithoutTrack(context, luid)
        } else {
            ContentPlaybackUtils.DEFAULT_URI
        }
    }

    private fun navigateToPlaylistsLandingPage(context: Context) {
        val intent = PrimeActivityFactory.getPlaylistsIntent(context)
        // CLEAR_TASK together with NEW_TASK clears the existing task, so back navigation does not
        // return to the screens that were open before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // updateIntent applies the "playlists" target and an empty title to the intent before it
        // is started.
        val builder = BrushFragmentNavigation.Builder("playlists").withTitle("")
        builder.updateIntent(intent)

        context.startActivity(intent)
    }

    private fun navigateToAllAccessPlaylistsLandingPage(context: Context) {
        // The genre id comes from the app configuration key on_demand_genre_id, not from the
        // destination.
        val genreId = AppConfigProvider.getInstance(context).configuration.string("on_demand_genre_id")

        val intent = PrimeActivityFactory.getPlaylistsIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val builder = BrushFragmentNavigation.Builder("genre").withTitle("").withGenreId(genreId)
        builder.updateIntent(intent)

        context.startActivity(intent)
    }

    // Unlike the landing pages, this adds only NEW_TASK, so the existing task is kept. The action,
    // ref marker and associate tag from the deep link are forwarded as extras.
    private fun navigateToAllAccessUserPlaylist(context: Context, destination: AllAccessUserPlaylistDestination, playlistUri: Uri) {
        val intent = LibraryActivityFactory.getIntentForContentUri(context, playlistUri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", destination.action)
            putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
            putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        }

        context.startActivity(intent)
    }

    companion object {
        internal val TAG = AllAccessUserPlaylistDestinationHandler::class.java.simpleName
    }
}
