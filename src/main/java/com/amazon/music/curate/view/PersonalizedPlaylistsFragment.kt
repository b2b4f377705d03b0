/*
 * Shows a vertical list of personalized playlists and reports clicks and load results. onCreate
 * injects the providers first. onCreateView then builds a service and cache from InternalProvider,
 * wraps them in a Configuration and a repository, and gets a view model through the factory. It
 * feeds the view model's paged LiveData into the adapter. Item clicks navigate and send a click
 * metric, and "more" clicks open the activity's context menu. An optional callback learns whether
 * any playlists loaded and is cleared in onDestroyView, while onResume sets up the action bar.
 */
package com.amazon.music.curate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.R
import com.amazon.music.curate.data.PersonalizedPlaylistsRepository
import com.amazon.music.curate.provider.Configuration
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.InternalProvider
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

import javax.inject.Inject

import org.slf4j.LoggerFactory

class PersonalizedPlaylistsFragment : Fragment() {

    companion object {
        private val LOG = LoggerFactory.getLogger(PersonalizedPlaylistsFragment::class.java.simpleName)
    }

    @set:Inject
    lateinit var downloadProvider: DownloadProvider

    @set:Inject
    lateinit var navigationProvider: NavigationProvider

    @set:Inject
    lateinit var playbackProvider: PlaybackProvider

    @set:Inject
    lateinit var overflowMenuProvider: OverflowMenuProvider

    @set:Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @set:Inject
    lateinit var subscriptionProvider: SubscriptionProvider

    @set:Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @set:Inject
    lateinit var requestInterceptor: RequestInterceptor

    private var visualRowItemListAdapter: VisualRowItemListAdapter? = null

    private var callback: MadeForYouCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because every lateinit provider below is read there;
        // reading one that was never injected throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each view creation gets a fresh adapter, and the observer below fills it.
        visualRowItemListAdapter = VisualRowItemListAdapter(this, playbackProvider, downloadProvider)
        val v = View.inflate(activity, R.layout.personalized_playlists, null)
        val playlistsList = v.findViewById<View>(R.id.playlists_list) as RecyclerView

        val ctx = context
        playlistsList.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        playlistsList.adapter = visualRowItemListAdapter

        // Any failure while building the data stack is only logged; the inflated view is still
        // returned, so the list stays empty rather than the fragment failing.
        try {
            val provider = InternalProvider.Singleton.get()
            val service = provider
                    .provideService(requestInterceptor, context!!, featureFlagProvider)
            val cache = provider
                    .provideCache(context!!, service)

            val configurationProvider = Configuration(
                    this.overflowMenuProvider,
                    this.featureFlagProvider,
                    this.subscriptionProvider,
                    this.deviceInfoProvider,
                    cache,
                    null,
                    service,
                    null)

            val repository = PersonalizedPlaylistsRepository(
                    context!!,
                    configurationProvider,
                    cache,
                    service
            )
            val viewModelFactory = PersonalizedPlaylistsViewModelFactory(repository)

            // The provider is scoped to this fragment, so a recreated view gets the same view
            // model back; the factory only runs when none exists yet.
            val viewModel = ViewModelProvider(this, viewModelFactory)
                    .get(PersonalizedPlaylistsViewModel::class.java)

            // Because the view model may outlive a view, this replaces any earlier handler with
            // one that uses the current activity.
            viewModel.setOnItemClick { playlist ->
                navigationProvider.goToPlaylist(playlist, activity!!)
                val personalizedPlaylistInteraction = UiClickEvent.builder(ActionType.SELECT_MADE_FOR_YOU)
                        .withPageType(PageType.MY_MUSIC_CLOUD_FRONT_PAGE)
                        .withEntityId(playlist.id)
                        .withEntityIdType(EntityIdType.PLAYLIST_ID)
                        .withInteractionType(InteractionType.TAP)
                        .withEntityPos(-1)
                        .build()
                MetricsHolder.getManager().handleEvent(personalizedPlaylistInteraction)
            }

            viewModel.setOnMoreClick { view ->
                activity!!.openContextMenu(view)
            }

            // The observer is bound to the fragment's lifecycle, not the view's, so older
            // observers from a previous view are removed first; otherwise each view recreation
            // would add another observer feeding the list.
            viewModel.personalizedPlaylists.removeObservers(this)
            viewModel.personalizedPlaylists.observe(this, Observer { personalizedPlaylists ->
                visualRowItemListAdapter?.submitList(personalizedPlaylists!!)
                // Reports true only for a non-null list with at least one entry; an empty first
                // page reports false.
                callback?.onPersonalizedPlaylistsLoaded((personalizedPlaylists != null && personalizedPlaylists.size > 0))

                // Logs "null" as the size when the list is null.
                LOG.debug("Got ${personalizedPlaylists?.size} visual models")
            })

        } catch (e: Exception) {
            LOG.error("Failed to create personalized playlists fragment", e)
        }

        return v
    }

    /**
     * Get the callback for this {@link PersonalizedPlaylistsFragment}.
     *
     * @return The visual row item callback
     */
    fun getCallback(): MadeForYouCallback? {
        // Returns whatever was last set; this is null after onDestroyView until it is set again.
        return callback
    }

    /**
     * Set the callback for this {@link PersonalizedPlaylistsFragment}
     *
     * @param callback The visual row item callback
     */
    fun setCallback(callback: MadeForYouCallback?) {
        this.callback = callback
    }

    /**
     * Same effect as setCallback, but it only accepts a non-null callback.
     */
    fun registerCallback(callback: MadeForYouCallback) {
        this.callback = callback
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when the host has no support action bar.
        getActionBar()?.apply {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(true)
            title = context!!.resources.getString(R.string.made_for_you_header)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After a view is destroyed and recreated, the callback has to be set again to receive
        // load results.
        callback = null
    }

    private fun getActionBar(): ActionBar? {
        // Returns the support action bar only for an AppCompatActivity host; any other host, or no
        // host, gives null.
        return if (activity is AppCompatActivity) (activity as AppCompatActivity).supportActionBar
        else null
    }
}
