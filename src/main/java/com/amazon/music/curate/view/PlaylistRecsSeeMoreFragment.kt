/*
 * Shows a scrolling, paged list of recommended items for one user playlist, whose id arrives in
 * the fragment arguments that Builder fills in. onCreate reads that id, registers metrics
 * callbacks and runs dependency injection. It then builds the shared service, database and cache
 * objects and passes them into two activity-scoped ViewModels. onCreateView inflates the layout
 * and observes the recommendations LiveData, handing each PagedList to the adapter. The order
 * matters: the injected providers and playlistRecsViewModel must be set in onCreate before
 * onCreateView reads them.
 */
package com.amazon.music.curate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.R
import com.amazon.music.curate.data.PlaylistRecsRepository
import com.amazon.music.curate.data.UserPlaylistRepository
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.provider.Configuration
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.InternalProvider
import com.amazon.music.curate.provider.OverflowMenuProvider
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.SubscriptionProvider
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.DeviceInfoProvider

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Separate Fragment showing additional recommendations for a user playlist.
 */
class PlaylistRecsSeeMoreFragment : BaseFragment() {

    /**
     * Created in onCreateView and given each PagedList by the LiveData observer.
     */
    private lateinit var visualRowItemListAdapter: VisualRowItemListAdapter

    /**
     * Read from the arguments in onCreate; also forms part of both ViewModel store keys.
     */
    private lateinit var playlistId: String

    /**
     * Set in onCreate; onCreateView relies on it already being initialised.
     */
    private lateinit var playlistRecsViewModel: PlaylistRecsViewModel

    @Inject
    lateinit var overflowMenuProvider: OverflowMenuProvider

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject
    lateinit var subscriptionProvider: SubscriptionProvider

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var playbackProvider: PlaybackProvider

    @Inject
    lateinit var downloadProvider: DownloadProvider

    @Inject
    lateinit var requestInterceptor: RequestInterceptor

    /**
     * Packs the playlist id into the arguments Bundle so the id survives fragment recreation; if
     * withPlaylistId is never called, the Bundle holds null and onCreate throws.
     */
    class Builder() {
        private var playlistId: String? = null
        fun withPlaylistId(playlistId: String): Builder {
            this.playlistId = playlistId
            return this
        }
        fun build(): PlaylistRecsSeeMoreFragment {
            val fragment = PlaylistRecsSeeMoreFragment()
            val args = Bundle()
            args.putString(PLAYLIST_ID_KEY, playlistId)
            fragment.setArguments(args)
            return fragment
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
        const val PLAYLIST_ID_KEY = "PLAYLIST_ID_KEY"

        private val LOG: Logger = LoggerFactory.getLogger(
            PlaylistRecsSeeMoreFragment::class.java.simpleName
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! makes a missing arguments Bundle or missing id throw a NullPointerException here,
        // before any other setup happens.
        playlistId = arguments?.getString(PLAYLIST_ID_KEY)!!
        // Registered before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        addFragmentCallbacks(UiContentViewFragmentCallbacks(
            this,
            PageType.DETAIL_USER_PLAYLIST_SEE_MORE_RECS.metricValue,
            playlistId,
            EntityIdType.PLAYLIST_ID.metricValue
        ))
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // db, cache and service go both into Configuration and into PlaylistRecsRepository, so
        // both repositories work over the same instances.
        val provider = InternalProvider.Singleton.get()
        val service = provider.provideService(requestInterceptor, context!!, featureFlagProvider)
        val db = provider.provideCache(context!!, service)
        val cache = provider.provideRecsCache(service)
        val service1 = provider.provideRecentsService(requestInterceptor)
        val configuration = Configuration(
            overflowMenuProvider,
            featureFlagProvider,
            subscriptionProvider,
            deviceInfoProvider,
            db,
            cache,
            service,
            service1
        )
        val repository = UserPlaylistRepository(configuration, context!!)
        // Scoped to the activity and keyed by the bare playlist id, so other fragments in the same
        // activity that ask for the same id get this instance; the factory is only used when none
        // exists yet.
        val userPlaylistViewModel: UserPlaylistViewModel = ViewModelProvider(activity!!,
            UserPlaylistViewModelFactory(playlistId, repository)
        ).get(playlistId, UserPlaylistViewModel::class.java)
        val repository1 = PlaylistRecsRepository(db, cache, service, subscriptionProvider)
        // Keyed by class name plus id: an id of "abc" gives
        // "com.amazon.music.curate.view.PlaylistRecsViewModel:abc", which never collides with the
        // user playlist ViewModel's bare "abc" key in the same activity store.
        playlistRecsViewModel = ViewModelProvider(activity!!,
            PlaylistRecsViewModelFactory(playlistId, userPlaylistViewModel, repository1)
        ).get(PlaylistRecsViewModel::class.java.name + ":" + playlistId, PlaylistRecsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.detail_page, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.visual_item_list)
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

        recyclerView.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false
        )
        visualRowItemListAdapter = VisualRowItemListAdapter(
            this,
            playbackProvider,
            downloadProvider
        )

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on the next onCreateView; each delivered list also stops the refresh
        // spinner.
        playlistRecsViewModel.playlistRecsLiveData.observe(viewLifecycleOwner,
            Observer<PagedList<VisualModel>> { visualModels: PagedList<VisualModel>? ->
                visualRowItemListAdapter.submitList(visualModels!!)
                swipeRefresh.isRefreshing = false
                LOG.debug("Got " + visualModels.size + " tracks")
        })
        recyclerView.adapter = visualRowItemListAdapter
        // Lets rows in the list open context menus handled by this fragment.
        registerForContextMenu(recyclerView)
        swipeRefresh.setOnRefreshListener(OnRefreshListener { })
        return view
    }

    private fun getActionBar(): ActionBar? {
        return (activity as? AppCompatActivity)?.supportActionBar
    }

    override fun onResume() {
        super.onResume()
        // The bar is set up only when the host is an AppCompatActivity with a support action bar;
        // otherwise nothing changes.
        val actionBar = getActionBar()
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setTitle(context!!.resources.getString(
                R.string.similar_songs_page_title
            ))
        }
    }
}
