/*
 * Hosts the car mode now-playing view and wires it to a CarModeNowPlayingViewController. The
 * playback controller and content provider are created with the fragment instance. onCreateView
 * inflates and binds the view. onViewCreated applies capability flags and subscribes to style
 * sheet updates. onActivityCreated sends the page view event, builds the controller with a
 * listener that forwards play-queue and podcast-episode-list requests to the host, and refreshes
 * it. onDestroyView clears both the controller and the view.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.PlayingMediaContentProvider
import com.amazon.mp3.auto.carmode.view.CarModeNowPlayingView
import com.amazon.mp3.auto.carmode.view.CarModeNowPlayingViewController
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.PlayerNavigationListener
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode now playing view.
 */
class CarModeNowPlayingFragment : CarModeBaseFragment() {
    private val TAG = CarModeNowPlayingFragment::class.java.simpleName

    /**
     * The controller uses the APP_UI control source, and the content provider reads playing
     * content through this same controller.
     */
    private val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    private val playingMediaContentProvider = PlayingMediaContentProvider(playbackController)

    private lateinit var carModeNowPlayingView: CarModeNowPlayingView
    /**
     * Stays null until onActivityCreated, and stays null if no activity is present then, so every
     * use goes through a safe call.
     */
    private var playerViewController: CarModeNowPlayingViewController? = null

    /**
     * Inflates the car mode now playing view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.car_mode_now_playing_fragment, container, false)
        carModeNowPlayingView = root.findViewById(R.id.car_mode_now_playing)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is cleared before the view, following the order of these calls.
        playerViewController?.clear()
        carModeNowPlayingView.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both feature flags are set before the controller is created in onActivityCreated.
        carModeNowPlayingView.setEnablePlayQueue(AmazonApplication.getCapabilities().isCarModePlayQueueEnabled)
        carModeNowPlayingView.setEnablePodcastEpisodeList(AmazonApplication.getCapabilities().isCarModePodcastEpisodeListEnabled())

        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable()
                .subscribe {
                    // Every emitted style sheet is pushed straight to the now-playing view.
                    carModeNowPlayingView.setStyleSheet(it)
                })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The same page type is used for the page view event and for the controller.
        val pageType = PageType.CAR_MODE_NOW_PLAYING
        AutoUiEventUtil.sendUiPageViewEvent(pageType, ExperienceMode.CAR_MODE)
        activity?.let {
            playerViewController = CarModeNowPlayingViewController(it, carModeNowPlayingView, this,
                pageType, object : PlayerNavigationListener {
                    override fun showPlayQueue() {
                        getNavigationListener()?.navigateTo(CarModeAction.SHOW_PLAY_QUEUE_PAGE)
                    }

                    override fun showPodcastEpisodeList() {
                        val data = Bundle()
                        // The show id is read from the playing content's source info when the
                        // request is made, not when the fragment is created.
                        data.putString("PODCAST_SHOW_ID", playingMediaContentProvider.getPlayingContentSourceInfo())
                        // The latency leg starts just before navigation, so the measured time
                        // covers loading the episode list page.
                        MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.CAR_MODE_PODCAST_EPISODE_LIST)
                        getNavigationListener()?.navigateTo(CarModeAction.SHOW_PODCAST_EPISODE_LIST_PAGE, data)
                    }

                    // The remaining four callbacks are empty, so these requests do nothing on this
                    // screen.
                    override fun addTrackToLibrary() { }
                    override fun onCreateContextMenu(contextMenu: ContextMenu) { }
                    override fun showCastingView() { }
                    override fun showNowPlaying(interactionType: InteractionType) { }
                })
            // Refreshed once right after creation; without an activity, neither creation nor
            // refresh happens.
            playerViewController?.refreshPlayer()
        }
    }
}
