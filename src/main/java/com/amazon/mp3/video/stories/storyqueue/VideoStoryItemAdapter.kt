/*
 * Feeds a view pager with one VideoStoryItemFragment per queued PlaybackTemplate. Each fragment
 * receives its position, any window insets and its template as JSON through its arguments, and the
 * first fragment created is told to play when ready. Fragments and their TextureViews can be
 * looked up by position once the container is set.
 */
package com.amazon.mp3.video.stories.storyqueue

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate
import android.os.Bundle
import android.view.TextureView
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.amazon.music.skyfire.core.network.Mappers
import com.amazon.mp3.video.stories.VideoStoryFragment
import com.fasterxml.jackson.core.JsonProcessingException

internal class VideoStoryItemAdapter(
    fragmentManager: FragmentManager,
    private val parentFragment: VideoStoryFragment
) : FragmentStatePagerAdapter(fragmentManager) {

    private var container: ViewGroup? = null
    private var windowInsets: WindowInsetsCompat? = null
    private var videoQueue = mutableListOf<PlaybackTemplate>()
    private var playInitialWhenReady = true

    override fun getItem(position: Int): Fragment {
        val item = VideoStoryItemFragment()

        val args = Bundle()
        args.putInt("VIDEO_STORY_ITEM_POSITION", position)

        // pass the window insets on to the item fragment
        windowInsets?.let {
            // Insets are copied only if setWindowInsets ran before this fragment was built;
            // fragments made earlier carry no inset arguments.
            args.putInt("INSET_LEFT", it.systemWindowInsetLeft)
            args.putInt("INSET_TOP", it.systemWindowInsetTop)
            args.putInt("INSET_RIGHT", it.systemWindowInsetRight)
            args.putInt("INSET_BOTTOM", it.systemWindowInsetBottom)
        }

        try {
            if (videoQueue.isEmpty()) {
                args.putString("VIDEO_STORY_ITEM_ELEMENT", null)
            } else {

                // The template is serialized with the shared Jackson mapper; if that throws, the
                // error is printed and the element key is left out of the arguments.
                args.putString(
                    "VIDEO_STORY_ITEM_ELEMENT",
                    Mappers.mapper().writeValueAsString(videoQueue[position])
                )
            }
        } catch (e: JsonProcessingException) {
            e.printStackTrace()
        }
        item.arguments = args

        // The flag lives as long as the adapter, so only the first fragment ever created
        // autoplays, whatever its position.
        if (playInitialWhenReady) {
            item.setPlayWhenReady(true)
            playInitialWhenReady = false
        }
        return item
    }

    override fun getCount(): Int {
        return videoQueue.size
    }

    fun setVideoQueue(playbackTemplates: List<PlaybackTemplate>) {
        // Appends rather than replaces, so a second call grows the queue; the notify makes the
        // pager read getCount again.
        this.videoQueue.addAll(playbackTemplates)
        notifyDataSetChanged()
    }

    fun setWindowInsets(windowInsets: WindowInsetsCompat?) {
        this.windowInsets = windowInsets
    }

    fun setContainer(container: ViewGroup) {
        this.container = container
    }

    fun getFragment(position: Int): VideoStoryItemFragment? {
        val container: ViewGroup = this.container ?: return null
        // instantiateItem returns the fragment already held for this position or builds one
        // through getItem; without a container set, null is returned instead.
        val fragment = instantiateItem(container, position) as VideoStoryItemFragment
        return fragment
    }

    fun getTextureView(position: Int): TextureView? {
        val container: ViewGroup = this.container ?: return null
        val fragment = instantiateItem(container, position) as VideoStoryItemFragment
        return fragment.textureView
    }
}
