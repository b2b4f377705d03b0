/*
 * Handles a station deep link by launching a coroutine that may start station playback and then
 * opens the stations screen with the station key, referral marker and associate tag as extras.
 * Failures thrown inside that coroutine go to one shared handler. The handler logs the stored
 * station key and reports the failure through onError.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.navigation.playback.StationPlaybackHelper
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.StationDestination
import com.amazon.music.destination.parser.Action
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.router.DestinationHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * A DestinationHandler specifically for Stations, with an error callback
 * to report lookup errors.
 *
 * @param onError callback for reporting lookup errors
 * @property stationKey stationKey to be used for navigation
 */
class StationDestinationHandler @JvmOverloads constructor(onError: (LookupError) -> Unit = {}) : DestinationHandler<StationDestination> {
    // Empty until the launched coroutine assigns it; the exception handler reads it only for its
    // log line.
    var stationKey: String = ""

    // A context element keyed by CoroutineExceptionHandler, so adding it to the scope routes
    // uncaught failures of launched coroutines here.
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.error(TAG, "Received an Error when looking up Station key: $stationKey  Error: $exception")
            // Only a BrowseException with reason NETWORK_ERROR maps to NetworkError; every other
            // Throwable becomes UnknownError.
            if (exception is BrowseException && exception.reason == BrowseException.Reason.NETWORK_ERROR) {
                onError(LookupError.NetworkError)
            } else {
                onError(LookupError.UnknownError)
            }
        }
    }
    // GlobalScope has no Job, so this work is tied to no screen's lifecycle.
    private val coroutineScope: CoroutineScope = GlobalScope + coroutineExceptionHandler

    override fun navigateTo(context: Context, stationDestination: StationDestination) {
        coroutineScope.launch {
            val intent = PrimeActivityFactory.getStationsIntent(context)
            val stationPlaybackHelper = StationPlaybackHelper(context)
            stationKey = stationDestination.stationKey
            // A null action falls through to the elvis branch and plays without an ACTION extra. A
            // non-null action other than PLAY or PLAYFULL makes the let block yield Unit, so
            // nothing plays and only the screen opens.
            stationDestination.action?.let {
                if (stationDestination.action == Action.PLAY) {
                    intent.putExtra("com.amazon.mp3.StationsFragment.extra.ACTION", "play")
                    stationPlaybackHelper.play(null,stationDestination.stationKey,false, ControlSource.EXTERNAL, true, true)
                } else if (stationDestination.action == Action.PLAYFULL) {
                    intent.putExtra("com.amazon.mp3.StationsFragment.extra.ACTION","playNowPlaying")
                    stationPlaybackHelper.play(null, stationDestination.stationKey, false, ControlSource.EXTERNAL, true, true)
                }
            } ?: stationPlaybackHelper.play(null,stationDestination.stationKey,false, ControlSource.EXTERNAL, true,true)
            with(intent) {
                putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), stationDestination.ref)
                putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), stationDestination.tag)
                putExtra("com.amazon.mp3.StationsFragment.extra.STATION_KEY", stationDestination.stationKey)
            }
            // Needed because the Context passed in may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    companion object {
        private val TAG = StationDestinationHandler::class.java.simpleName
    }
}
