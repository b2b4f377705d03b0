/*
 * Fragment that keeps an owner id from OwnerIdGenerator.forTemplateList and a lazily built View.
 * Its newInstance factory returns a fresh fragment without storing the arguments it receives.
 */
package com.amazon.mp3.video.stories.ui

import android.view.View

import androidx.fragment.app.Fragment

import com.amazon.music.skyfire.core.template.OwnerIdGenerator

/**
 * Container for video stories playback
 */
class VideoStoryFragmentV2 : Fragment() {
    private var ownerId = OwnerIdGenerator.forTemplateList()

    private val rootView by lazy { View(requireContext()) }

    companion object {
        fun newInstance(
            storiesList: Any,
            asin: String,
            nothing: Nothing?,
        ): Fragment = VideoStoryFragmentV2()
    }
}
