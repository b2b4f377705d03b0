/*
 * Turns a personalized-playlists deep link into an Intent and starts it from a GlobalScope
 * coroutine. It first builds a general playlists intent as the fallback. If the destination
 * carries a type scheme that the remote configuration maps to a playlist type, it asks
 * MC2PlaylistApi for matching playlists and, when one comes back, replaces the intent with one for
 * the first playlist. Failures inside the try block are only logged, so the fallback still opens.
 * Exceptions thrown outside it reach coroutineExceptionHandler, which reports a LookupError
 * through onError, and no activity is started.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent

import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.PersonalizedPlaylistsDestination
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.router.DestinationHandler

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Navigational hub for any deep links or system navigation links within our app that are intended
 * to navigate the user to personalised playlists.
 * This class receives a [PersonalizedPlaylistsDestination] that represents a deep link to personalised
 * playlists and it's responsible for knowing the correct [Intent] that will route the user to that destination
 */
class PersonalizedPlaylistsDestinationHandler
/**
 * onError is called only from coroutineExceptionHandler, for exceptions that navigateTo does not
 * catch itself; by default it does nothing.
 */
@JvmOverloads constructor(
    onError: ((LookupError) -> Unit) = {}
) : DestinationHandler<PersonalizedPlaylistsDestination> {

    companion object {
        val TAG = PersonalizedPlaylistsDestinationHandler::class.java.simpleName
    }

    // Runs when the launched coroutine fails with an uncaught exception, after the coroutine has
    // already stopped.
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.error(
            TAG,
            "Received an Error when looking up personalized playlist id. Error: $exception"
        )
        when (exception) {
            is BrowseException -> {
                // Only a BrowseException whose reason is NETWORK_ERROR becomes NetworkError; every
                // other reason and every other exception type becomes UnknownError.
                when (exception.reason) {
                    BrowseException.Reason.NETWORK_ERROR -> onError(LookupError.NetworkError)
                    else -> onError(LookupError.UnknownError)
                }
            }
            else -> onError(LookupError.UnknownError)
        }
    }
    // GlobalScope ties the coroutine to no lifecycle, and adding the handler lets uncaught
    // failures be reported instead of crashing the process.
    private val coroutineScope: CoroutineScope = GlobalScope + coroutineExceptionHandler

    override fun navigateTo(context: Context, destination: PersonalizedPlaylistsDestination) {
        // navigateTo returns at once; the lookup and startActivity happen later, inside the
        // coroutine.
        coroutineScope.launch {
            // This is the fallback intent, used when there is no type, no mapping, no playlists or
            // a caught exception.
            var intent: Intent = getIntentForPlaylists(context, destination)
            // A null personalizedPlaylistsType skips both the configuration lookup and the API
            // call.
            val playlistTypes = destination.personalizedPlaylistsType?.let { personalizedPlaylistsType ->
                getPersonalizedPlaylistsType(personalizedPlaylistsType).also {
                    Log.debug(TAG, "playlistTypes: $it")
                }
            }

            if (playlistTypes != null) {
                val mc2PlaylistApi = MC2PlaylistApi()
                // A mapped type "T" produces the request body {"playlistTypes":["T"]}, an array
                // with exactly one element.
                val argumentsJSON = JSONObject().put(
                    "playlistTypes",
                    JSONArray(listOf(playlistTypes))
                )
                try {
                    mc2PlaylistApi.getPersonalizedPlaylists(argumentsJSON)?.let { responseJSON ->
                        responseJSON.getJSONArray("playlists")?.let { playlistArray ->
                            if (playlistArray.length() > 0) {
                                // Only the first playlist is used; if "playlistId" is missing, a
                                // JSONException is thrown and caught below, so the fallback intent
                                // stays.
                                val playlistId = playlistArray.getJSONObject(0).getString("playlistId")
                                Log.debug(TAG, "playlistId: $playlistId")
                                intent = getIntentForPersonalizedPlaylists(context, destination, playlistId)
                            }
                        }
                    }
                } catch (
                    e: Exception
                ) {
                    // Parse failures are logged at debug level and all other exceptions at error
                    // level; either way execution continues to startActivity with the fallback.
                    when (e) {
                        is JSONException -> {
                            Log.debug(TAG, "Error while parsing getPersonalizedPlaylists response", e)
                        }
                        else -> {
                            Log.error(
                                TAG,
                                "Encountered an exception when calling getPersonalizedPlaylists API", e
                            )
                        }
                    }
                }
            }
            // Starts whichever intent was assigned last; both builders add FLAG_ACTIVITY_NEW_TASK,
            // which Android requires when the context is not an Activity.
            context.startActivity(intent)
        }
    }

    /**
     * Looks up the playlist type mapped to the given scheme in the
     * personalized_playlists_schemas configuration from the ConfigurationProvider.
     * Returns null if there is no configuration or no mapping for the scheme.
     */
    private fun getPersonalizedPlaylistsType(playlistsTypeSchema: String?): String? {
        if (playlistsTypeSchema == null) {
            return null
        }
        // The provider is looked up by class name in the Providers registry; if it is absent or
        // not a Configuration, the result is null and so is the return value.
        val configurationProvider = Providers.getProviderInstances()
            .get(ConfigurationProvider::class.getOriginalClassName()!!) as? ConfigurationProvider as? Configuration
        val personalizedPlaylistsSchemasConfig = configurationProvider?.value(
            "personalized_playlists_schemas",
            JsonArray::class
        )
        if (personalizedPlaylistsSchemasConfig != null) {
            // Only the first array element is read, as an object mapping schemes to types; for the
            // config [{"s1":"T1"}] and scheme "s1", this returns "T1".
            personalizedPlaylistsSchemasConfig[0].jsonObject.let {
                if (it != null &&
                    it.containsKey(playlistsTypeSchema)
                ) {
                    // content yields the raw string without JSON quotes.
                    return it.getValue(playlistsTypeSchema).jsonPrimitive.content
                }
            }
        }
        return null
    }

    private fun getIntentForPersonalizedPlaylists(
        context: Context,
        destination: PersonalizedPlaylistsDestination,
        playlistId: String
    ): Intent {
        // Builds a prime-playlist content URI from the "cirrus" source and the looked-up playlist
        // id.
        val uri = MediaProvider.PrimePlaylists.getContentUri(
            "cirrus",
            playlistId
        )
        val intent = LibraryActivityFactory.getIntentForContentUri(context, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Passes the destination's action, ref marker and associate tag through to the library
        // screen.
        intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", destination.action)
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        return intent
    }

    private fun getIntentForPlaylists(
        context: Context,
        destination: PersonalizedPlaylistsDestination
    ): Intent {
        // Unlike the personalized intent, this one carries no deep-link action extra, only the ref
        // marker and tag.
        val intent = PrimeActivityFactory.getPlaylistsIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        return intent
    }
}
