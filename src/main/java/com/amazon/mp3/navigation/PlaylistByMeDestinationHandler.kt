package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent

import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.PlaylistByMeDestination
import com.amazon.music.router.DestinationHandler

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Intercepts any deep links or system navigation links within our app that are intended
 * to navigate the user to the library playlists created by the user.
 *
 * This class receives a [PlaylistByMeDestination] that represents a deep link to those
 * playlists and it's responsible for knowing the correct [Intent] that will route
 * the user to that destination
 */
class PlaylistByMeDestinationHandler
@JvmOverloads constructor(
    onError: ((LookupError) -> Unit) = {}
) : DestinationHandler<PlaylistByMeDestination> {

    companion object {
        private val TAG = PlaylistByMeDestinationHandler::class.java.simpleName
    }

    // Maps a network BrowseException to NetworkError and every other failure to UnknownError. It
    // runs only when the launched navigation throws, and then no activity is started.
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.error(
            TAG,
            "Received an Error attempting to redirect user to library playlists by me. Error: $exception"
        )
        when (exception) {
            is BrowseException -> {
                when (exception.reason) {
                    BrowseException.Reason.NETWORK_ERROR -> onError(LookupError.NetworkError)
                    else -> onError(LookupError.UnknownError)
                }
            }
            else -> onError(LookupError.UnknownError)
        }
    }
    private val coroutineScope: CoroutineScope = GlobalScope + coroutineExceptionHandler

    override fun navigateTo(context: Context, destination: PlaylistByMeDestination) {
        // Launching in this scope sends any exception from building or starting the intent to the
        // handler above instead of the caller.
        coroutineScope.launch {
            navigateToPlaylistsByMe(context, destination)
        }
    }

    private fun navigateToPlaylistsByMe(context: Context, destination: PlaylistByMeDestination) {
        val intent = LibraryActivityFactory.getIntentForContentUri(
            context,
            LibraryPlaylistsFragment.getUri()
        )
        // Assigning flags replaces any flags the factory set, leaving only NEW_TASK. NEW_TASK is
        // needed to start from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The boolean extra is keyed by the BY_ME filter's display name and set to true.
        intent.putExtra(
            RefinementFilterType.getDisplayName(RefinementFilterType.BY_ME), true
        )
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        context.startActivity(intent)
    }
}
