/*
 * Shows a video playlist's detail screen, with artwork, a description, play and shuffle buttons
 * and a list of videos, all driven by a view model keyed by the playlist ASIN. newInstance stores
 * the ASIN in the arguments, and onViewCreated reads it before it first touches the lazy view
 * model. It then sets up the action bar, sends a page-view metric and observes the view model's
 * LiveData streams to update the views. onResume starts loading through loadData and onPause calls
 * cancel. The options and context menus are enabled only once the view model reports that the
 * playlist was fetched.
 */
package com.amazon.mp3.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.fragment.contextmenu.VideoContextMenuProvider
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.library.adapter.VideoPlaylistDetailAdapter
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.deepEquals
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.share.PlaylistShareProvider
import com.amazon.music.views.library.views.FixedAspectImageView
import com.squareup.picasso.Picasso

/**
 * Hosts the playlist detail UI and receives its action bar provider through setActionBarProvider.
 */
class VideoPlaylistDetailFragment : BaseFragment(), OverflowMenuReceiver {
    /**
     * onViewCreated dereferences this, so a non-null provider must be set before then, or the
     * lateinit access throws; null providers are ignored.
     */
    private lateinit var actionBarProvider: ActionBarProvider
    /**
     * Cached across view recreations: onCreateView inflates only when this is null, so the same
     * hierarchy is returned when the fragment's view is rebuilt.
     */
    private var rootView: ViewGroup? = null

    private val featureGateProvider = Providers.get(FeatureGateProvider::class.java)

    /**
     * Row clicks go to the view model with the current context and are dropped while the fragment
     * has no context.
     */
    private val adapter by lazy {
        VideoPlaylistDetailAdapter { data, pos ->
            context?.let {
                videoPlaylistDetailViewModel.onVideoClicked(it, data, pos)
            }
        }
    }

    /**
     * Each of these getters calls findViewById on every access, and the cast to a non-null type
     * throws if rootView is still null, so they are only usable after onCreateView.
     */
    private val playlistArtworkIV: FixedAspectImageView
        get() = rootView?.findViewById(R.id.video_playlist_artwork) as FixedAspectImageView

    private val playPauseButtonIV: ImageView
        get() = rootView?.findViewById(R.id.play_pause_button) as ImageView

    private val shuffleButtonIV: ImageView
        get() = rootView?.findViewById(R.id.shuffle_button) as ImageView

    private val playlistDescriptionTV: TextView
        get() = rootView?.findViewById(R.id.playlist_description) as TextView

    private val scrollViewContainer: View
        get() = rootView?.findViewById(R.id.scroll_view_container) as View

    private val loadingIndicator: View
        get() = rootView?.findViewById(R.id.loading_indicator) as View

    private val recyclerView: RecyclerView
        get() = rootView?.findViewById(R.id.playlist_tracks) as RecyclerView

    /**
     * Stays empty until onViewCreated reads the argument.
     */
    private var videoPlaylistAsin: String = ""

    /**
     * The factory captures videoPlaylistAsin at first access, so this must not be touched before
     * the argument is read; if the provider already holds a view model for this fragment, that
     * instance is returned and the factory is not used.
     */
    internal val videoPlaylistDetailViewModel by lazy {
        ViewModelProviders.of(this, VideoPlaylistDetailViewModelFactory(AmazonApplication.getApplication(), videoPlaylistAsin)).get(
            VideoPlaylistDetailViewModel::class.java)
    }

    private val actionBarView by lazy {
        ActionBarView(activity)
    }

    /**
     * Casts the activity to BaseActivity on first use, which happens only when a context menu item
     * is selected.
     */
    private val videoContextMenuProvider by lazy {
        VideoContextMenuProvider(activity as BaseActivity,
            VideoContextMenuProvider.VideoContextMenuProviderListener(), featureGateProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // Inflated without a parent, so the container's layout params are not applied to the
            // root.
            rootView = inflater.inflate(R.layout.video_playlist_detail, null) as ViewGroup
        }
        return rootView
    }

    override fun setActionBarProvider(provider: ActionBarProvider?) {
        if (provider != null) {
            this.actionBarProvider = provider
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null argument yields an empty ASIN.
        videoPlaylistAsin = this.arguments?.getString(ARG_ASIN) ?: ""

        actionBarProvider.setHeaderView(actionBarView)
        actionBarView.resetHeight()
        actionBarProvider.requestHomeButtonAsBack()

        val viewEvent = UiPageViewEvent.builder(PageType.DETAIL_PLAYLIST.metricValue)
            .withDetailPageItemId(videoPlaylistAsin)
            .withDetailPageItemIdType(EntityIdType.ASIN.metricValue)
            .build()
        // Sent on every onViewCreated, so each view recreation logs another page view.
        MetricsHolder.getManager().handleEvent(viewEvent)

        // getFraction with base and pbase of 1 returns the raw fraction from resources; without a
        // context the factor falls back to 1f.
        playlistArtworkIV.scalingFactor = context?.resources?.getFraction(com.amazon.music.find.R.fraction.video_aspect_ratio,1,1) ?: 1f

        videoPlaylistDetailViewModel.videos.observe(viewLifecycleOwner, Observer { videos ->
            // only update adapter, if data set changed:
            if (videos != null && adapter.data.deepEquals(videos).not()) {
                adapter.data = videos

                // The adapter and layout manager are attached on the first non-null list, and
                // later lists only trigger a full refresh.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = LinearLayoutManager(context)
                } else {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
        videoPlaylistDetailViewModel.playlistDescription.observe(viewLifecycleOwner, Observer { description ->
            playlistDescriptionTV.text = description
        })
        videoPlaylistDetailViewModel.artworkUrl.observe(viewLifecycleOwner, Observer { url ->
            val imageLoader = PicassoImageLoader.builder(context, Picasso.get())
                .withTag(context)
                .build()
            imageLoader.loadImage(url, playlistArtworkIV)
        })
        videoPlaylistDetailViewModel.title.observe(viewLifecycleOwner, Observer { title ->
            actionBarView.setTitles(title, "")
        })
        videoPlaylistDetailViewModel.length.observe(viewLifecycleOwner, Observer { length ->
            actionBarView.setSubtitle(length)
        })
        // The menus stay off until the playlist data exists, so share and the row context menu
        // cannot act on an empty screen.
        videoPlaylistDetailViewModel.onPlaylistFetched.observe(viewLifecycleOwner, Observer {
            setHasOptionsMenu(true)
            registerForContextMenu(recyclerView)
        })
        videoPlaylistDetailViewModel.upsell.observe(viewLifecycleOwner, Observer { dialogFragment ->
            fragmentManager?.let { dialogFragment?.show(it, null) }
        })
        videoPlaylistDetailViewModel.onExplicitFilterChanged.observe(viewLifecycleOwner, Observer {
            // Skipped when no activity is attached; the explicit filter change redraws every row
            // with the same data.
            activity?.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        })
        videoPlaylistDetailViewModel.showLoadingState.observe(viewLifecycleOwner, Observer { isLoading ->
            activity?.runOnUiThread {
                // A null loading flag is treated as not loading.
                showLoading(isLoading == true)
            }
        })

        // Both buttons act only when the activity passes isAvailable, play whatever list the
        // adapter currently holds, and differ in the metric action and the third play argument.
        playPauseButtonIV.setOnClickListener {
            activity?.takeIf { it.isAvailable() }?.let { activity ->
                videoPlaylistDetailViewModel.sendVideoClickMetrics(ActionType.PLAY_CURATED_PLAYLIST)
                videoPlaylistDetailViewModel.play(activity, adapter.data, false, true)
            }
        }

        shuffleButtonIV.setOnClickListener {
            activity?.takeIf { it.isAvailable() }?.let { activity ->
                videoPlaylistDetailViewModel.sendVideoClickMetrics(ActionType.PLAY_SHUFFLE_ALL)
                videoPlaylistDetailViewModel.play(activity, adapter.data, true, true)
            }
        }
        Log.info(TAG, "Video Playlist ASIN: {${videoPlaylistAsin}}")
    }

    override fun onResume() {
        super.onResume()
        // Paired with cancel in onPause, so data is requested again on every resume.
        videoPlaylistDetailViewModel.loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_prime_playlist_detail, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val adapter = (recyclerView.adapter as VideoPlaylistDetailAdapter)
        // Uses the clickedPosition recorded by the adapter and assumes that row holds a
        // PrimeTrack.
        val selectedItem = adapter.data[adapter.clickedPosition] as PrimeTrack
        return activity?.let {
            // When no activity is attached, the selection falls through to the superclass.
            videoContextMenuProvider.onContextMenuItemSelected(it, item, listOf(selectedItem), "cirrus")
        } ?: super.onContextItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        videoPlaylistDetailViewModel.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.MenuPlaylistShare -> {
                // The share uses the title and artwork values the view model currently holds,
                // which are set once the playlist has loaded.
                val musicDomain = EndpointsProvider.get().musicDomain
                PlaylistShareProvider(
                    activity,
                    musicDomain,
                    videoPlaylistAsin,
                    videoPlaylistDetailViewModel.title.value,
                    videoPlaylistDetailViewModel.artworkUrl.value
                ).startShare()
            }
        }
        // The superclass result is returned even after a share, so the share item is not reported
        // as consumed here.
        return super.onOptionsItemSelected(item)
    }

    private fun showLoading(isLoading: Boolean) {
        // The indicator and the content container are mutually exclusive: exactly one is visible.
        loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        scrollViewContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    companion object {
        private const val ARG_ASIN = "arg_asin"

        @JvmStatic
        fun newInstance(asin: String): VideoPlaylistDetailFragment {
            val bundle = Bundle().apply {
                putString(ARG_ASIN, asin)
            }
            return VideoPlaylistDetailFragment().apply {
                arguments = bundle
            }
        }

        private val TAG = VideoPlaylistDetailFragment::class.java.simpleName
    }
}
