/*
 * Resolves a track deep link to its album, opens that album's detail screen and starts a playback
 * task for the track, or shows an error screen when this fails. navigateTo uses a feature flag to
 * pick one of two lookup paths. Both run in a coroutine on a global scope and feed a rebuilt
 * destination, with the album as collection, into navigateToAlbumDetails. Every failure branch
 * ends in handleAlbumUriError. Exceptions not caught inside a coroutine reach a shared handler
 * that reports them through onError, logging the trackAsin field that each launch sets first.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.data.FireFlyServiceUtil
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.TrackDestination
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.router.DestinationHandler

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class TrackDestinationHandler @JvmOverloads constructor(onError: (LookupError) -> Unit = {}) : DestinationHandler<TrackDestination> {

    companion object {
        private val TAG = TrackDestinationHandler::class.java.simpleName
    }

    // The coroutine exception handler reads this field only for its log message, so it shows the
    // ASIN of the most recent launch.
    var trackAsin = ""

    private val coroutineExceptionHandler = object: AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.error(TAG, "Received an Error when looking up Track ASIN: $trackAsin  Error: $exception")
            // Only a BrowseException whose reason is NETWORK_ERROR maps to NetworkError; any other
            // throwable maps to UnknownError.
            if (exception is BrowseException && exception.reason == BrowseException.Reason.NETWORK_ERROR) {
                onError.invoke(LookupError.NetworkError)
            } else {
                onError.invoke(LookupError.UnknownError)
            }
        }
    }

    // The handler is part of this scope's context, so every launch below reports its uncaught
    // failures through it; the jobs are not bound to any lifecycle.
    private val coroutineScope = GlobalScope + coroutineExceptionHandler

    override fun navigateTo(context: Context, destination: TrackDestination) {
        if (Feature.is_lookup_deprecated.isEnabled) {
            navigateToUsingFirefly(context, destination)
        } else {
            navigateToUsingLookup(context, destination)
        }
    }

    // Lookup APIs being deprecated
    private fun navigateToUsingLookup(context: Context, destination: TrackDestination) {
        coroutineScope.launch {
            try {
                trackAsin = destination.trackAsin
                val lookupTrackResponse =
                    BrowseFactory.lookupTrack(context, destination.trackAsin)
                // Only the first returned track is used; a null or empty response, or a track with
                // no album, ends the coroutine with no navigation.
                if (lookupTrackResponse != null && lookupTrackResponse.tracks.isNotEmpty()) {
                    val track = lookupTrackResponse.tracks[0]
                    track.album?.let {
                        val updateTrackDestination = updateTrackDestinationWithAlbumSubstitution(
                            destination,
                            it.asin,
                            track.asin
                        )
                        navigateToAlbumDetails(context, updateTrackDestination, destination)
                    }
                }
            } catch (e: BrowseException) {
                Log.error(TAG, "Attempt to lookup track asin failed: " + destination.trackAsin, e)
                handleAlbumUriError(context, destination)
            }
        }
    }

    private fun navigateToUsingFirefly(context: Context, destination: TrackDestination) {
        coroutineScope.launch {
            trackAsin = destination.trackAsin
            val tracksAndAlbumsMetadata =
                FireFlyServiceUtil.getTrackAndAlbumAsins(listOf(destination.trackAsin))
            // A null list and an empty list both give a null track, which leads to the error
            // branch.
            val track = tracksAndAlbumsMetadata?.firstOrNull()
            val trackAsin = track?.id
            val albumAsin = track?.album?.id

            // Both ids are required; for example, a track whose album is null shows the error
            // screen.
            if (trackAsin != null && albumAsin != null) {
                navigateToAlbumDetails(context, updateTrackDestinationWithAlbumSubstitution(destination, albumAsin, trackAsin), destination)
            } else {
                Log.error(TAG, "Attempt to look up track asin on Firefly failed: ${destination.trackAsin}")
                handleAlbumUriError(context, destination)
            }
        }
    }

    // destination is nullable because updateTrackDestinationWithAlbumSubstitution declares a
    // nullable return; error handling always gets originalDestination, so setSuccess(false) lands
    // on the caller's object.
    private fun navigateToAlbumDetails(context: Context, destination: TrackDestination?, originalDestination: TrackDestination) {
        if (destination != null && destination.collectionAsin != null) {
            // The album screen is opened before the playback task runs; the callback acts only on
            // failure, and onAlbumUriReady has an empty body.
            openAlbumDetail(context, destination)
            val callback: PrimeCollectionTask.OnUriReadyCallback =
                object : PrimeCollectionTask.OnUriReadyCallback {
                    override fun onError(e: Exception) {
                        Log.error(TAG, "Failed to get album uri. Showing error dialog.", e)
                        handleAlbumUriError(context, originalDestination)
                    }

                    override fun onAlbumUriReady(uri: Uri) {
                    }
                }
            PrimeCollectionTask.createPlaybackTask(
                context,
                destination.collectionAsin,
                destination.trackAsin,
                PlaybackPageType.ALBUM_DETAIL,
                PrimeCollectionTask.Task.NONE,
                QueryAlbumByAsin(context),
                callback).execute()
        } else {
            handleAlbumUriError(context, originalDestination)
        }
    }

    // The destination is marked unsuccessful before any screen opens. Without connectivity a
    // network error dialog is shown; otherwise the home screen is started and then the
    // invalid-destination dialog, in that order.
    private fun handleAlbumUriError(context: Context, destination: TrackDestination) {
        destination.setSuccess(false)
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            startIntent(context, Intent(context, NetworkErrorDialogActivity::class.java))
        } else {
            val intent = PrimeActivityFactory.getHomeIntent(context)
            startIntent(context, intent)
            startIntent(context, Intent(context, InvalidDestinationErrorDialogActivity::class.java))
        }
    }

    private fun startIntent(context: Context, intent: Intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // Copies action, ref and tag from the incoming destination and substitutes the resolved album
    // as collection and the resolved track ASIN.
    private fun updateTrackDestinationWithAlbumSubstitution(
        trackDestination: TrackDestination,
        collectionAsin: String?,
        trackAsin: String?
    ): TrackDestination? {
        return TrackDestination(
            collectionAsin,
            trackAsin,
            trackDestination.action,
            trackDestination.ref,
            trackDestination.tag
        )
    }

    private fun openAlbumDetail(context: Context, destination: TrackDestination) {
        val intent = LibraryActivityFactory.getIntentForContentUri(
            context,
            MediaProvider.Albums.getContentUri("cirrus", 0L)
        )
        // If no intent is returned for the album content URI, nothing is started and no error is
        // shown.
        if (intent != null) {
            // The two branches use different extra keys for the album ASIN, and the second adds
            // two display flags; both carry the deep link action and track ASIN.
            if (AmazonApplication.getCapabilities().isBauhausADPEnabled) {
                intent.putExtra("EXTRA_ALBUM_ASIN", destination.collectionAsin)
                intent.putExtra(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION",
                    destination.action
                )
                intent.putExtra(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN",
                    destination.trackAsin
                )
            } else {
                intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
                intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", destination.collectionAsin)
                intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
                intent.putExtra(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION",
                    destination.action
                )
                intent.putExtra(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN",
                    destination.trackAsin
                )
            }
            // Ref marker and associate tag are added in either branch.
            intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
            intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
