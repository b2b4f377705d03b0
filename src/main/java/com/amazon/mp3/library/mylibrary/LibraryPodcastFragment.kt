/*
 * Fragment that hosts the podcast library inside its own layout. Once its view exists, it
 * registers its child fragment manager and a container id with FragmentInfo. It then builds a
 * Podcast from a bootstrap and starts its library with the deeplink taken from the arguments.
 * setPodcastChildFragmentManager repeats that registration on demand, but only while the fragment
 * is attached.
 */
package com.amazon.mp3.library.mylibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.util.MyLibraryPodcastsToggleHelper
import com.amazon.podcast.FragmentInfo
import com.amazon.podcast.Podcast

class LibraryPodcastFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library_podcast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigate to podcasts using the deeplink uri from the fragment arguments.
        navigateToPodcasts(this.arguments?.getString("deeplinkUri", "") ?: "")
    }

    companion object {
        val TAG: String = LibraryPodcastFragment::class.java.simpleName
        /**
         * The arguments bundle is stored as-is, and a missing deeplinkUri key becomes an empty
         * string in onViewCreated.
         */
        fun newInstance(args: Bundle?): LibraryPodcastFragment = LibraryPodcastFragment().apply { arguments = args }
    }

    fun setPodcastChildFragmentManager() {
        // This is guarded by isAdded because childFragmentManager throws while the fragment is not
        // attached to a host.
        if (isAdded) {
            childFragmentManager?.apply {
                FragmentInfo.setChildFragmentId(R.id.library_podcast_fragment)
                FragmentInfo.setChildFragmentManager(this)
            }
        }
    }

    private fun navigateToPodcasts(deeplinkPath : String?) {

        // Registration is done before startLibrary, so FragmentInfo already holds this fragment's
        // manager and container id when the library starts.
        FragmentInfo.apply {
            setChildFragmentId(R.id.library_podcast_fragment)
            setChildFragmentManager(this@LibraryPodcastFragment.childFragmentManager)
        }

        // From onViewCreated the path is never null; the bootstrap gets an empty string for null,
        // while startLibrary receives the value unchanged.
        Podcast.create(MyLibraryPodcastsToggleHelper.getPodcastBootstrap(activity, deeplinkPath ?: "")).startLibrary(deeplinkPath, MyLibraryPodcastsToggleHelper.isPodcastsToggleSupported())
    }
}
