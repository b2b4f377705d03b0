/*
 * Shows the episodes of one podcast show. The show id travels in the fragment arguments, which
 * newInstance sets. loadPage passes that id to the shared view model's podcast episode list page.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.os.Bundle
import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode list of the episodes of the podcast show named by the PODCAST_SHOW_ID argument.
 */
class CarModePodcastEpisodeListFragment : CarModePageFragment() {
    override val pageType = PageType.CAR_MODE_PODCAST_EPISODE_LIST
    override val playbackPageType = PlaybackPageType.CAR_MODE_PODCAST_EPISODE_LIST

    /**
     * A missing show id becomes "" rather than null. The view model then still takes its podcast
     * episode list branch and caches under the key for that empty id.
     */
    override fun loadPage() = viewModel.getPage(
        CarModeBrushViewModel.PODCAST_EPISODE_LIST_PAGE_URI,
        podcastShowId = arguments?.getString(EXTRA_PODCAST_SHOW_ID) ?: "")

    companion object {
        // Static for Java callers. A null bundle leaves the fragment without arguments, so the
        // show id falls back to "".
        @JvmStatic
        fun newInstance(bundle: Bundle?): CarModePodcastEpisodeListFragment {
            return CarModePodcastEpisodeListFragment().apply { arguments = bundle }
        }
    }
}
