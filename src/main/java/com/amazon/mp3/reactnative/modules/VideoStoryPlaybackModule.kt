package com.amazon.mp3.reactnative.modules

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.util.Log
import com.amazon.mp3.video.stories.StoryOperationType
import com.amazon.mp3.video.stories.VideoResourceType
import com.amazon.mp3.video.stories.VideoStoriesUtil
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.UiThreadUtil

/**
 * Lets a React Native page preload and play video stories. The page passes the stories' ASINs and
 * playback data; playback starts in the current activity.
 */
class VideoStoryPlaybackModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /** What a story needs to be played from a React Native page. */
    data class VideoStoryPlaybackData(
        val asin: String,
        val title: String,
        val coverImageUrl: String
    )

    override fun getName() = NAME

    /**
     * @param operation a [StoryOperationType] name
     * @param playbackData maps with "asin", "title" and "coverImageUrl"
     */
    @ReactMethod
    fun handleVideoStoriesOperation(
        asins: ReadableArray,
        operation: String,
        url: String,
        playableItemIndex: Double,
        playbackData: ReadableArray?
    ) {
        val operationType = StoryOperationType.values().firstOrNull { it.name == operation }
        if (operationType == null) {
            Log.warning(NAME, "Unknown video story operation %s", operation)
            return
        }
        val asinList = (0 until asins.size()).mapNotNull { asins.getString(it) }
        val data = playbackData?.let { array ->
            (0 until array.size()).mapNotNull { index ->
                val map = array.getMap(index)
                val asin = map?.getString("asin")
                if (map == null || asin == null) {
                    null
                } else {
                    VideoStoryPlaybackData(asin, map.getString("title") ?: "", map.getString("coverImageUrl") ?: "")
                }
            }
        }
        val activity = currentActivity as? FragmentActivity
        UiThreadUtil.runOnUiThread {
            VideoStoriesUtil.handleVideoStoriesOperation(
                asinList,
                operationType,
                url,
                VideoResourceType.RN_DETAIL,
                fragmentActivity = activity,
                playableItemIndex = playableItemIndex.toInt(),
                modulePlaybackData = data
            )
        }
    }

    companion object {
        // JavaScript looks the module up by this name.
        const val NAME = "VideoStoryPlaybackModule"
    }
}
