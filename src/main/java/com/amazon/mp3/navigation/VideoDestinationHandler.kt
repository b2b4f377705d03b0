/*
 * Turns a VideoDestination into navigation. With no track ASIN it opens a videos page through the
 * Prime home intent. With an ASIN it plays video stories, plays the fetched track in the current
 * activity, or starts MusicHomeActivity with the ASIN as an extra. All work runs in a coroutine
 * launched on GlobalScope, and failures are mapped to a LookupError passed to onError.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.mp3.video.stories.VideoStoriesUtil
import com.amazon.music.browse.BrowseException
import com.amazon.music.destination.VideoDestination
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.router.DestinationHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Used to navigate to a Video by asin from a deeplink.
 */
@Keep
class VideoDestinationHandler @JvmOverloads constructor(
    private val onError: (LookupError) -> Unit = {}
) : DestinationHandler<VideoDestination> {

    // The exception handler's log message also reads this field, so an error for a destination
    // without an ASIN may log an ASIN left over from an earlier call.
    var trackAsin: String = ""

    // Only a BrowseException whose reason is NETWORK_ERROR becomes NetworkError. Every other
    // throwable, including a BrowseException with any other reason, becomes UnknownError.
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Log.error(TAG, "Received an Error when looking up Track ASIN: $trackAsin " +
                    " Error: $throwable")
            if ((throwable as? BrowseException)?.reason == BrowseException.Reason.NETWORK_ERROR) {
                onError(LookupError.NetworkError)
            } else {
                onError(LookupError.UnknownError)
            }
        }
    // No job or dispatcher is added, so launched work runs on the default dispatcher and is not
    // bound to any lifecycle. Uncaught failures go to the handler above.
    private val coroutineScope = GlobalScope + coroutineExceptionHandler

    // This returns at once, and the routing happens later in the launched coroutine.
    override fun navigateTo(context: Context, destination: VideoDestination) {
        coroutineScope.launch {
            if (destination.trackAsin.isNullOrEmpty()) {
                val intent = getIntentForVideoDetails(context, destination)
                context.startActivity(intent)
            } else {
                // Kept as the last non-empty track ASIN. getIntentForBrowse prefers
                // destination.trackAsin and falls back to this field.
                trackAsin = destination.trackAsin
                if (destination.isVideoStoryDeeplink) {
                    handleVideoStoryDestination(context, destination)
                } else {
                    // The track is fetched before the current activity is checked, so any
                    // exception from fetchTrack ends both branches and is passed to the error
                    // handler.
                    val track = VideoUtil.fetchTrack(context, destination.trackAsin)
                    val currentActivity = AndroidUtils.getCurrentActivity()
                    // With no current activity, MusicHomeActivity is started to handle the video
                    // extra. Inside DeeplinkHandlerActivity, the same browse intent is started.
                    if (currentActivity == null || currentActivity is DeeplinkHandlerActivity) {
                        startIntentForBrowse(context, destination)
                    } else if (currentActivity !is DeeplinkHandlerActivity) {
                        val intent = getIntentForBrowse(context, destination)
                        VideoUtil.playVideo(track, intent.extras)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleVideoStoryDestination(context: Context, destination: VideoDestination) {
        val currentActivity = AndroidUtils.getCurrentActivity()

        if (currentActivity == null || currentActivity is DeeplinkHandlerActivity) {
            return startIntentForBrowse(context, destination)
        }

        // If the current activity is not a FragmentActivity, nothing happens and the call returns
        // with no navigation.
        if (currentActivity is FragmentActivity) {
            // The stories list holds only this ASIN, which is also the selected one. For example,
            // a ref of "abc" gives the block refs ["abc"], and a null ref gives [].
            VideoStoriesUtil.playVideoStories(
                fragmentActivity = currentActivity,
                primeTrack = null,
                storiesList = listOf(destination.trackAsin),
                selectedAsin = destination.trackAsin,
                blockRefsList = destination.ref?.let { listOf(it) } ?: emptyList(),
                storyClickTime = System.currentTimeMillis(),
            )
        }
    }

    @VisibleForTesting
    internal fun startIntentForBrowse(context: Context, destination: VideoDestination) {
        // getIntentForBrowse sets FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can
        // start it.
        context.startActivity(getIntentForBrowse(context, destination))
    }

    fun getIntentForBrowse(context: Context, destination: VideoDestination): Intent {
        return MusicHomeActivity.getStartIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // setClass fixes the target to MusicHomeActivity, whatever component getStartIntent
            // had set.
            setClass(context, MusicHomeActivity::class.java)
            putExtra("com.amazon.mp3.fragment.extra", PrimeTabFragmentHost::class.java.simpleName)
            putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", destination.action)
            putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
            putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
            // The extra key depends on the story flag. The value is destination.trackAsin, or the
            // trackAsin field when that is null or empty, which is "" if it was never set.
            val asin = destination.trackAsin.takeUnless { it.isNullOrEmpty() } ?: trackAsin
            // For example, with the story flag set, an empty destination ASIN and the field
            // holding "B1", the videoStoryDeeplink extra is "B1".
            if (destination.isVideoStoryDeeplink) {
                putExtra("com.amazon.mp3.util.videoStoryDeeplink", asin)
            } else {
                putExtra("com.amazon.mp3.util.videoDeeplink", asin)
            }
        }
    }

    @VisibleForTesting
    internal fun getIntentForVideoDetails(context: Context, videoDestination: VideoDestination): Intent {
        val intent = PrimeActivityFactory.getHomeIntent(context)
        // setFlags replaces any flags from getHomeIntent and leaves only NEW_TASK, unlike the
        // addFlags call in getIntentForBrowse.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val navigationIntentBuilder = BrushFragmentNavigation
            .Builder("videos")
            .withTitle("")
            .withAction(videoDestination.action)
            .withRefMarker(videoDestination.ref)
            .withAssociateTag(videoDestination.tag)

        // updateIntent writes the builder's videos page, empty title, action, ref and tag into the
        // home intent.
        navigationIntentBuilder.updateIntent(intent)
        return intent
    }

    companion object {
        private val TAG = VideoDestinationHandler::class.java.simpleName
    }
}
