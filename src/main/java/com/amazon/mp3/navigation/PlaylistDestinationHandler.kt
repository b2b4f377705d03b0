/*
 * Turns a playlist deep link into a started activity, doing the lookup in a coroutine so
 * navigateTo returns before any network work. PrimePlaylistUtil.isAsin picks the source,
 * VideoPlaylistDetailModel or MC2PlaylistApi, and both yield a PlaylistItem. That item's content
 * types choose between a video detail screen in MusicHomeActivity and the library intent for the
 * playlist URI. Deeplink extras are then attached and the activity is started. Failures go to the
 * shared exception handler, which logs the last identifier and reports a LookupError through
 * onError.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.fragment.VideoPlaylistDetailFragment
import com.amazon.mp3.library.fragment.VideoPlaylistDetailModel
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.CatalogPlaylistConverter
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.HomeDestination
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.router.DestinationHandler
import com.amazon.music.storeservice.model.PlaylistItem

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * DestinationHandler to navigate to Playlist Detail page.
 */
class PlaylistDestinationHandler @JvmOverloads constructor(onError: (lookupError: LookupError) -> Unit = { }) :
    DestinationHandler<PlaylistDestination> {

    // Shared by all launches; each navigateTo overwrites it before its lookup so the exception
    // handler can include it in the log.
    private var playlistIdentifier: String = ""
    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.error(TAG, "Received an Error when looking up Playlist ASIN: $playlistIdentifier  Error: $throwable")
        // Only a BrowseException with reason NETWORK_ERROR maps to NetworkError; for any other
        // throwable the safe cast or its reason falls through to UnknownError.
        when ((throwable as? BrowseException)?.reason) {
            BrowseException.Reason.NETWORK_ERROR -> onError.invoke(LookupError.NetworkError)
            else -> onError.invoke(LookupError.UnknownError)
        }
    }
    // Adding the handler to GlobalScope routes uncaught failures of every launch to onError; these
    // launches are not tied to any caller's lifecycle.
    private val coroutineScope: CoroutineScope = GlobalScope + coroutineExceptionHandler

    override fun navigateTo(context: Context, destination: PlaylistDestination) {
        coroutineScope.launch {
            val playlistIdentifier = destination.collectionAsin
            this@PlaylistDestinationHandler.playlistIdentifier = playlistIdentifier
            // Both branches assign it before it is read; if a lookup throws, nothing after it runs
            // and no activity starts.
            lateinit var playlistItem: PlaylistItem
            if (PrimePlaylistUtil.isAsin(playlistIdentifier)) {
                playlistItem = VideoPlaylistDetailModel.getPlaylistContent(playlistIdentifier)
                Log.info("Playlist destination handler", "Fetched playlist content from MECS: $playlistItem")
            } else {
                playlistItem = CatalogPlaylistConverter.convertToPlaylistItem(
                    MC2PlaylistApi().getPlaylistByKey(playlistIdentifier)
                )
                Log.info("Playlist destination handler", "Fetched playlist content from MUPS: $playlistItem")
            }
            val trackAsin = destination.trackAsin
            val playlistUri =
                MediaProvider.PrimePlaylists.getContentUri("cirrus", playlistIdentifier)
            val intent = when {
                // A null contentTypes makes this check false, so such a playlist is treated as
                // non-video and gets the library intent.
                playlistItem.contentTypes?.contains("VIDEO") == true -> {
                    // Child users are sent home with an extra marking the deep link unavailable;
                    // return@launch skips the playlist intent and all extras below.
                    if (ChildUserUtil.isChildUser(context)) {
                        val homeDestination = HomeDestinationHandler().getIntent(context, HomeDestination(null, null, null, null))
                        homeDestination.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        homeDestination.putExtra("unavailableDeeplinkForChildUser", true)
                        context.startActivity(homeDestination)
                        return@launch
                    }

                    Intent().apply {
                        setClass(context, MusicHomeActivity::class.java)
                        putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", playlistUri)
                        putExtra("com.amazon.mp3.fragment.extra", VideoPlaylistDetailFragment::class.java.simpleName)
                        putExtra("arg_asin", playlistIdentifier)
                    }
                }
                else -> LibraryActivityFactory.getIntentForContentUri(context, playlistUri)
            }
            val action = destination.action

            // navigateTo only receives a Context, and starting an activity from a non-Activity
            // context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", action)
            intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN", trackAsin)

            // set ref markers
            intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
            intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)

            // Story extras are added only when the destination names a story, pairing it with the
            // playlist id.
            if (destination.storyAsin != null) {
                intent.putExtra("PLAYLIST_ASIN", playlistIdentifier)
                intent.putExtra("STORY_ASIN", destination.storyAsin)
            }

            context.startActivity(intent)
        }
    }

    companion object {
        private val TAG = PlaylistDestinationHandler::class.java.simpleName
    }
}
