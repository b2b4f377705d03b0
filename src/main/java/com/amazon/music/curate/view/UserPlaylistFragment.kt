/*
 * Shows a user playlist as a paged list of tracks, with a blurred artwork background,
 * pull-to-refresh, click handlers for the playlist actions, and a one-time "see similar songs"
 * popup. onCreate reads the playlist id and keeps or restores a session id. It runs the Dagger
 * injection and builds a Configuration and repository from the injected providers. It then gets a
 * ViewModel that is scoped to the activity and keyed by the playlist id. onCreateView registers a
 * local broadcast receiver, hands the ViewModel callbacks that forward clicks to the providers,
 * and observes the ViewModel's items and recsLoaded along with the cache's playlist and track
 * data. The broadcast, pull-to-refresh and track-change paths all reload the list by invalidating
 * the paged data source. isToastShown and sessionId survive recreation through the saved state,
 * and onDestroyView undoes what onCreateView set up: it dismisses the popup and unregisters the
 * receiver.
 */
package com.amazon.music.curate.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.R
import com.amazon.music.curate.data.PlaylistCollage
import com.amazon.music.curate.data.UserPlaylistRepository
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.provider.Configuration
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.DownloadStatus
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.InternalProvider
import com.amazon.music.curate.provider.NetworkProvider
import com.amazon.music.curate.provider.OverflowMenuProvider
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.PlaylistIntents
import com.amazon.music.curate.provider.PlaylistProvider
import com.amazon.music.curate.provider.ShareProvider
import com.amazon.music.curate.provider.StationProvider
import com.amazon.music.curate.provider.SubscriptionProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import dagger.android.support.AndroidSupportInjection

import java.util.UUID

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import rx.android.schedulers.AndroidSchedulers

/**
 * Fragment displaying the contents of a user generated playlist
 */
class UserPlaylistFragment : BaseFragment() {


    /**
     * Gates actions through ifConnected. Play and shuffle go through it only when the playlist is
     * not downloaded, while download, station, share and edit always go through it.
     */
    @Inject
    lateinit var networkProvider: NetworkProvider

    @Inject
    lateinit var playlistProvider: PlaylistProvider

    @Inject
    lateinit var playbackProvider: PlaybackProvider

    @Inject
    lateinit var stationProvider: StationProvider

    @Inject
    lateinit var shareProvider: ShareProvider

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var subscriptionProvider: SubscriptionProvider

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject
    lateinit var overflowMenuProvider: OverflowMenuProvider
    /**
     * Passed to the list adapter, queried for the download status before play or shuffle, and used
     * to start downloads.
     */
    @Inject
    lateinit var downloadProvider: DownloadProvider

    /**
     * Assigned in onCreate from the fragment arguments, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playlistId: String
    /**
     * A random UUID on first creation, restored from saved state after recreation. It goes to the
     * ViewModel factory and is returned through the session-id callback.
     */
    private lateinit var sessionId: String
    /**
     * Saved and restored with the instance state, so the popup appears at most once even across
     * configuration changes.
     */
    private var isToastShown: Boolean = false
    /**
     * Held so onDestroyView can dismiss a popup that is still showing.
     */
    private var toast: PopupWindow? = null
    /**
     * Keeps a strong reference to the Picasso target while the background image loads. It is
     * cleared in onDestroyView.
     */
    private var target: Target? = null

    @Inject
    lateinit var requestInterceptor: RequestInterceptor

    /**
     * Assigned in onCreate and shared with the activity, so it outlives this fragment's view.
     */
    private lateinit var userPlaylistViewModel: UserPlaylistViewModel
    private lateinit var cache: PlaylistDB

    private lateinit var visualRowItemListAdapter: VisualRowItemListAdapter

    /**
     * Set when the cached playlist has songs and reset to null after a swipe refresh removes the
     * playlist.
     */
    private var lastPlaylist: Playlist? = null

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only receives broadcasts
     * while a view exists.
     */
    private val refreshPlaylistReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            LOG.debug("Received refresh intent")
            val playlistLiveData = userPlaylistViewModel.playlistLiveData
            // Invalidating makes the paged list build a new data source and reload. If no data
            // source has been created yet, the value is null and nothing happens.
            playlistLiveData.dataSource.value?.invalidate()
        }

    }

    /**
     * Builds the fragment with its playlist id stored in the arguments bundle that onCreate reads.
     */
    class Builder {
        private var playlistId: String? = null

        fun withPlaylistId(playlistId: String): Builder { this.playlistId = playlistId; return this }

        fun build(): UserPlaylistFragment {
            val fragment = UserPlaylistFragment()
            val args = Bundle()
            // If withPlaylistId was never called, a null is stored, and the !! in onCreate then
            // throws.
            args.putString(UserPlaylistFragment.PLAYLIST_ID_KEY, this.playlistId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws a NullPointerException if the fragment was created without arguments or without a
        // playlist id.
        playlistId = arguments?.getString(PLAYLIST_ID_KEY)!!
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY) ?: UUID.randomUUID().toString()

        // Registers content-view callbacks that carry the detail page type and this playlist id as
        // the entity.
        addFragmentCallbacks(UiContentViewFragmentCallbacks(
                this,
                PageType.DETAIL_USER_PLAYLIST.metricValue,
                playlistId,
                EntityIdType.PLAYLIST_ID.metricValue
        ))

        super.onCreate(savedInstanceState)
        // Must run before the code below, which reads the injected fields (requestInterceptor,
        // featureFlagProvider and the others).
        AndroidSupportInjection.inject(this)

        val internalProvider = InternalProvider.Singleton.get()

        // The service feeds both caches. The cache is also kept as a field, because onCreateView
        // observes it.
        val service = internalProvider.provideService(requestInterceptor, context!!, featureFlagProvider)
        cache = internalProvider.provideCache(context!!, service)
        val recsCache = internalProvider.provideRecsCache(service)
        val recentsService = internalProvider.provideRecentsService(requestInterceptor)

        val config = Configuration(
                overflowMenuProvider,
                featureFlagProvider,
                subscriptionProvider,
                deviceInfoProvider,
                cache,
                recsCache,
                service,
                recentsService)
        val playlistRepository = UserPlaylistRepository(
                config,
                context!!
        )

        // Scoped to the activity and keyed by the playlist id. Fragments for the same playlist in
        // one activity share one ViewModel, and a different playlist gets its own.
        userPlaylistViewModel = ViewModelProvider(
                activity!!,
                UserPlaylistViewModelFactory(playlistId, playlistRepository, sessionId)
        ).get(playlistId, UserPlaylistViewModel::class.java)

        // Defaults to false when there is no saved state, so a fresh fragment can show the popup.
        isToastShown = savedInstanceState?.getBoolean(IS_TOAST_SHOWN_KEY, false) ?: false
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Registered on every view creation. The matching unregister is in onDestroyView, so
        // register and unregister calls stay balanced.
        val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        localBroadcastManager
                .registerReceiver(
                        refreshPlaylistReceiver,
                        IntentFilter(PlaylistIntents.ACTION_REFRESH_PLAYLIST)
                )

        val rootView = inflater.inflate(R.layout.detail_page, container, false)
        val userPlaylistRV = rootView.findViewById<RecyclerView>(R.id.visual_item_list)

        val swipeRefreshView = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

        userPlaylistRV.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false)

        // Add padding to handle the transparent action bar
        userPlaylistRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Only the row at adapter position 0 gets a top inset, equal to the action bar height.
            // For example, a 168 px bar pushes the first row down by 168 px. Without an action
            // bar, the inset stays as set by super.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val childViewHolder = parent.getChildViewHolder(view)
                // Rows that are being removed can report NO_POSITION (-1), and those get no inset.
                if (childViewHolder.adapterPosition == 0) {
                    val actionBar = actionBar
                    if (actionBar != null) {
                        outRect.top = actionBar.height
                    }
                }
            }
        })

        visualRowItemListAdapter = VisualRowItemListAdapter(
                this,
                playbackProvider,
                downloadProvider)
        // Replaces whatever occupies the container holding this fragment's root view. The
        // replacement is added to the back stack, so Back returns here. The cast needs the root
        // view to be attached when the click happens.
        userPlaylistViewModel.setOnSeeMoreClick { playlistId ->
            val seeMoreFragment: Fragment = PlaylistRecsSeeMoreFragment.builder()
                    .withPlaylistId(playlistId)
                    .build()
            val containerId = (rootView.parent as ViewGroup).id
            fragmentManager?.beginTransaction()
                    ?.replace(containerId, seeMoreFragment, "PlaylistRecsSeeMoreFragment")
                    ?.addToBackStack("PlaylistRecsSeeMoreFragment")
                    ?.commit()
        }
        // Works together with registerForContextMenu on the RecyclerView below.
        userPlaylistViewModel.setOnMoreClick { visualRowItemView ->
            requireActivity().openContextMenu(visualRowItemView)
        }

        // Asks for the download status once. A downloaded playlist plays even when offline;
        // otherwise playback starts only if a network connection exists.
        userPlaylistViewModel.setOnPlayButtonClick { playlist, tracks, defaultTrackIdx ->
            val downloadStatus = downloadProvider.getUserPlaylistDownloadStatus(playlist.id, activity!!)
            downloadStatus.observe(this, object : Observer<DownloadStatus?> {
                override fun onChanged(status: DownloadStatus?) {
                    // The observer removes itself on the first emission, so a single click
                    // triggers at most one play, even if the status changes later.
                    downloadStatus.removeObserver(this)
                    if (status == DownloadStatus.DOWNLOADED) {
                        playbackProvider.play(activity!!, playlist, tracks, defaultTrackIdx)
                    } else {
                        networkProvider.ifConnected(activity!!) {
                            playbackProvider.play(activity!!, playlist, tracks, defaultTrackIdx)
                        }
                    }
                }
            })
        }
        // Same single-shot status check as play, but it shuffles instead.
        userPlaylistViewModel.setOnShuffleButtonClick { playlist, tracks ->
            val downloadStatus = downloadProvider.getUserPlaylistDownloadStatus(playlist.id, activity!!)
            downloadStatus.observe(this, object : Observer<DownloadStatus?> {
                override fun onChanged(status: DownloadStatus?) {
                    downloadStatus.removeObserver(this)
                    if (status == DownloadStatus.DOWNLOADED) {
                        playbackProvider.shuffle(activity!!, playlist, tracks)
                    } else {
                        networkProvider.ifConnected(activity!!) {
                            playbackProvider.shuffle(activity!!, playlist, tracks)
                        }
                    }
                }
            })
        }
        // Downloading needs a connection and is not started when offline.
        userPlaylistViewModel.setOnDownloadButtonClick { playlist ->
            networkProvider.ifConnected(activity!!) {
                downloadProvider.download(playlist, activity!!)
            }
        }
        userPlaylistViewModel.setOnStationButtonClick { trackList ->
            networkProvider.ifConnected(activity!!) {
                stationProvider.startStationFromTrackList(trackList, activity!!)
            }
        }
        userPlaylistViewModel.setOnShareButtonClick { playlist ->
            networkProvider.ifConnected(activity!!) {
                shareProvider.sharePlaylist(playlist, activity!!)
            }
        }
        userPlaylistViewModel.setOnEditButtonClick { playlist ->
            networkProvider.ifConnected(activity!!) {
                playlistProvider.editPlaylist(playlist, activity!!)
            }
        }
        // Lets the ViewModel read this fragment's session id whenever it needs it.
        userPlaylistViewModel.setOnGetFragmentSessionId {
            sessionId
        }

        // Updates the displayed list of tracks
        val displayItemsObserver = Observer<PagedList<VisualModel>?> {
            LOG.debug("Got " + it?.size + " tracks")
            // The !! throws if the LiveData emits null. Any new list, including the one after a
            // swipe refresh, stops the refresh spinner.
            visualRowItemListAdapter.submitList(it!!)
            swipeRefreshView.isRefreshing = false
        }

        // Show the "see similar songs" toast once, when recommendations have been loaded
        userPlaylistViewModel.playlistLiveData.recsLoaded.observe(viewLifecycleOwner, Observer<Boolean> {
            if (!isToastShown) {
                // If the fragment has no parent container, the popup is never shown.
                if (it && container != null) {
                    // Post so that the toast is shown on the next layout pass
                    container.post {
                        toast = showSeeSimilarSongsToast(userPlaylistRV)
                        isToastShown = true
                    }
                }
            }
        })

        // tell the observer to subscribe to the liveData
        LOG.debug("Subscribing to live data")
        // Attached before the adapter is set. Emissions only arrive once the view lifecycle is at
        // least started, so the adapter is already in place by then.
        userPlaylistViewModel.playlistLiveData.items.observe(viewLifecycleOwner, displayItemsObserver)

        userPlaylistRV.adapter = visualRowItemListAdapter
        // Required for openContextMenu in the more-click callback to show a menu for the list
        // rows.
        registerForContextMenu(userPlaylistRV)

        // Removes the playlist through the ViewModel and switches back to the main thread. It then
        // clears lastPlaylist and invalidates the data source, so the list reloads.
        swipeRefreshView.setOnRefreshListener {
            userPlaylistViewModel.removePlaylist(playlistId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        lastPlaylist = null
                        val playlistLiveData = userPlaylistViewModel.playlistLiveData
                        playlistLiveData.dataSource.value?.invalidate()
                    }
        }

        cache.getPlaylistLiveData(playlistId).observe(viewLifecycleOwner, Observer {
            LOG.debug("Got playlist")
            // The background loads only for a playlist with at least one song. If the frame has
            // not been laid out yet, loadBackgroundImage returns without loading.
            if (it != null && it.numSongs > 0) {
                LOG.debug("Loading background image")
                val frame = rootView.findViewById<View>(R.id.detail_page_frame)
                loadBackgroundImage(frame, it.artworkUrl)
                lastPlaylist = it
            }
        })


        // Every emission reloads the list, so any change to the cached tracks shows up on screen.
        cache.getPlaylistTracksLiveData(playlistId).observe(viewLifecycleOwner, Observer {
            LOG.debug("Invalidating data source because track count has changed")
            val playlistLiveData = userPlaylistViewModel.playlistLiveData
            playlistLiveData.dataSource.value?.invalidate()
        })

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(IS_TOAST_SHOWN_KEY, isToastShown)
        // Lets onCreate restore the same session id after recreation.
        outState.putString(SESSION_ID_KEY, sessionId)
    }

    /**
     * Dismisses the popup and drops the references before unregistering the receiver. super runs
     * last, while the context is still available to this method.
     */
    override fun onDestroyView() {
        toast?.dismiss()

        toast = null
        target = null

        val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        localBroadcastManager.unregisterReceiver(refreshPlaylistReceiver)

        super.onDestroyView()
    }

    @SuppressLint("InflateParams")
    private fun showSeeSimilarSongsToast(playlistRV: RecyclerView): PopupWindow {
        val context = context!!
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val toastView = inflater.inflate(R.layout.toast, null, false) as TextView
        val toast = PopupWindow(toastView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        toast.animationStyle = R.style.Animation_AppCompat_Dialog

        // The click listener below scrolls to itemCount minus 11, since 15 minus the header
        // adjustment of 4 is 11. With 40 items it scrolls to 29; with 8 items, max(0, -3) gives 0.
        toastView.text = context.resources.getString(R.string.see_similar_songs_toast_message)
        // Clicking the toast logs a metric and scrolls towards the recommendations
        toastView.setOnClickListener { _ ->
            MetricsHolder.getManager().handleEvent(UiClickEvent.builder(ActionType.DETAIL_USER_PLAYLIST_SEE_RECS_TOAST)
                    .withPageType(PageType.DETAIL_USER_PLAYLIST)
                    .withEntityId(playlistId)
                    .withEntityIdType(EntityIdType.PLAYLIST_ID)
                    .withInteractionType(InteractionType.TAP)
                    .withEntityPos(-1)
                    .build()
            )
            // Scroll to the bottom of the playlist minus 15 positions, adjusted for the recs header.
            // The position is bounded by max(0, value) so 0 will be the lowest position.
            playlistRV.smoothScrollToPosition(
                    Math.max(0,
                            visualRowItemListAdapter.itemCount - (15
                    - RECS_HEADER_SCROLL_ADJUSTMENT))
            )
        }

        // Hide the toast once the user has scrolled the list far enough
        playlistRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sums signed dy values, so scrolling back up lowers the total. For example, scrolling
            // down 100 and then 60 reaches 160, which passes the threshold of 150.
            private var totalYScroll = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalYScroll += dy

                // dismiss the toast when the vertical scroll distance (in pixels) exceeds this value
                if (totalYScroll > 150) {
                    toast.dismiss()
                    // Removes itself after dismissing, so later scrolls do no more work on this
                    // listener.
                    recyclerView.removeOnScrollListener(this)
                }
            }
        })

        val anchorViewRect = Rect()
        // If the fragment has no view, the rect stays all zeros and the bottom is treated as 0.
        view?.getGlobalVisibleRect(anchorViewRect)
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val margin = context.resources.getDimensionPixelSize(R.dimen.spacer_large)
        // Distance from the screen bottom to the fragment's visible bottom, plus the spacer. With
        // a height of 1920, a rect bottom of 1800 and a margin of 48, the result is 168 px above
        // the bottom edge.
        val bottomMargin = displayMetrics.heightPixels - anchorViewRect.bottom + margin
        toast.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomMargin)

        return toast
    }

    override fun onResume() {
        super.onResume()
        // Read through the getter below, which yields null when the activity is not an
        // AppCompatActivity.
        val actionBar = actionBar
        if (actionBar != null) {
            // Set up "up" navigation
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(false)
        }
    }

    /**
     * Loads the blurred collage artwork as the background of the given view.
     * Nothing is loaded unless both width and height of the view are non-zero.
     *
     * @param view        The view to which the background image shall be applied
     * @param artworkUrl  The url of the artwork
     */
    private fun loadBackgroundImage(view: View, artworkUrl: String?) {
        // Before layout the view measures 0 in at least one dimension, and the image is then
        // skipped. This method does not retry the load.
        if (view.width == 0 || view.height == 0) {
            LOG.debug("Can't load background image for view with width " + view.width + " and height " + view.height)
            return
        }

        LOG.debug("Loading background image for view with width " + view.width + " and height " + view.height)

        LOG.debug("loadBackgroundImage()")
        target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                LOG.debug("onPrepareLoad()")
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                LOG.warn("Failed to load bitmap", e)
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                LOG.debug("onBitmapLoaded()")
                // The fragment may be detached by the time the bitmap arrives. In that case the
                // context is null and the background stays as it is.
                val nonNullContext = context
                if (nonNullContext != null) {
                    // Layers draw in array order: the blurred bitmap at the bottom, then a
                    // translucent colour, then the gradient on top.
                    view.background = LayerDrawable(
                            arrayOf(
                                    BitmapDrawable(nonNullContext.resources, bitmap),
                                    ColorDrawable(nonNullContext.resources.getColor(R.color.color_secondary_glass_2)),
                                    nonNullContext.resources.getDrawable(R.drawable.gradient_1)
                            )
                    )
                }
            }
        }
        // The artwork URL is sized by PlaylistCollage.updateSize using the view height. The image
        // is then resized to the exact view size, centre-cropped to fill it, and blurred.
        Picasso.get().load(artworkUrl?.let { PlaylistCollage.updateSize(it, view.height) })
                .resize(view.width, view.height).centerCrop()
                .transform(BlurTransformation(context!!))
                .into(target!!)
    }

    /**
     * Null when the activity is not an AppCompatActivity or has no support action bar.
     */
    private val actionBar: ActionBar?
        get() {
            val activity = activity
            return if (activity is AppCompatActivity) {
                activity
                        .supportActionBar
            } else null
        }

    companion object {
        private const val PLAYLIST_ID_KEY = "PLAYLIST_ID_KEY"
        private const val SESSION_ID_KEY = "SESSION_ID_KEY"
        private val LOG: Logger = LoggerFactory.getLogger(UserPlaylistFragment::class.java.simpleName)
        private const val IS_TOAST_SHOWN_KEY = "IS_TOAST_SHOWN"
        /**
         * Subtracted from the 15-position offset when scrolling from the popup, which leaves 11
         * positions from the end.
         */
        private const val RECS_HEADER_SCROLL_ADJUSTMENT = 4

        /**
         * Entry point for creating the fragment with its playlist id.
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
