/*
 * Shows a vertical list of station rows fed from a paged list in a view model, and reports clicks
 * and loading to other code. onCreate runs injection before onCreateView reads the lateinit
 * providers. onCreateView builds the adapter, repository, factory and view model. It installs an
 * item handler that plays the station and sends a tap metric, and a more handler that opens the
 * activity's context menu. It then observes the list to fill the adapter and tell the registered
 * callback. The callback is dropped when the view is destroyed.
 */
package com.amazon.music.curate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.R
import com.amazon.music.curate.data.MySoundtrackRepository
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.NavigationProvider
import com.amazon.music.curate.provider.OverflowMenuProvider
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.SubscriptionProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.DeviceInfoProvider

import dagger.android.support.AndroidSupportInjection

import org.slf4j.LoggerFactory

class MySoundtrackFragment : Fragment() {

    lateinit var requestInterceptor: RequestInterceptor

    lateinit var playbackProvider: PlaybackProvider

    lateinit var overflowMenuProvider: OverflowMenuProvider

    lateinit var featureFlagProvider: FeatureFlagProvider

    lateinit var subscriptionProvider: SubscriptionProvider

    lateinit var deviceInfoProvider: DeviceInfoProvider

    lateinit var navigationProvider: NavigationProvider

    lateinit var downloadProvider: DownloadProvider

    private var visualRowItemListAdapter: VisualRowItemListAdapter? = null

    var callback: MadeForYouCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onCreateView, because reading any of the lateinit providers there while
        // unset throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent the container's layout params are not applied, and the view is
        // returned unattached for the fragment to add.
        val root = View.inflate(activity, R.layout.my_soundtrack, null)

        // A new adapter is made for every view, so it is kept nullable and the observer reaches it
        // with a safe call.
        visualRowItemListAdapter = VisualRowItemListAdapter(this, playbackProvider, downloadProvider)
        val recyclerView = root.findViewById<RecyclerView>(R.id.my_soundtrack_list)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = visualRowItemListAdapter

        // A fresh repository and factory are built on each view creation. Only the first reaches
        // the view model, because the provider returns the existing instance while the fragment
        // lives.
        val myMusicRepository = MySoundtrackRepository(overflowMenuProvider)
        val viewModelFactory = MySoundtrackViewModelFactory(context!!, myMusicRepository)
        val viewModel =
            ViewModelProvider(this, viewModelFactory).get(
                MySoundtrackViewModel::class.java
            )

        // Replaces the handler each time a view is made. The view model's rows call through to
        // whichever handler was set last.
        viewModel.setOnItemClick { stationData ->
            playbackProvider.playStation(stationData, activity!!)

            val clickEvent = UiClickEvent.builder(ActionType.SELECT_MADE_FOR_YOU)
                .withPageType(PageType.MY_MUSIC_CLOUD_FRONT_PAGE)
                .withEntityId(stationData.stationKey)
                .withEntityIdType(EntityIdType.STATION_KEY)
                .withInteractionType(InteractionType.TAP)
                .withEntityPos(-1)
                .build()

            MetricsHolder.getManager().handleEvent(clickEvent)
        }

        viewModel.setOnMoreClick {
            // The argument is the clicked view from the row.
            activity!!.openContextMenu(it)
        }
        // Tied to the view's lifecycle, so updates stop after onDestroyView. Every emission,
        // including later page loads, reports true to the callback.
        viewModel.mySoundtrack.observe(viewLifecycleOwner) {
            visualRowItemListAdapter?.submitList(it)
            callback?.onMySoundtrackLoaded(true)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callers must register again after a new view is created, or load events go nowhere.
        callback = null
    }

    fun registerCallback(callback: MadeForYouCallback) {
        this.callback = callback
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(MySoundtrackFragment::class.java.simpleName)
    }
}
