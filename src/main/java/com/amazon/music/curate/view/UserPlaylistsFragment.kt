/*
 * Shows the user's playlists in a vertical paged list and opens one playlist when a row is
 * clicked. onCreate injects the providers. onCreateView then builds the adapter, insets the first
 * row below the action bar, builds a repository from a service and cache, and feeds the
 * view-model's paged list into the adapter. A click replaces this fragment's container with a
 * playlist fragment recorded on the back stack. onResume resets the action bar to a titled header
 * with no up button.
 */
package com.amazon.music.curate.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.R
import com.amazon.music.curate.data.UserPlaylistsRepository
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.InternalProvider
import com.amazon.music.curate.provider.PlaybackProvider

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import org.slf4j.LoggerFactory

/**
 * A view of a user's playlists
 */
internal class UserPlaylistsFragment : Fragment() {

    companion object {
        private val LOG = LoggerFactory.getLogger(UserPlaylistsFragment::class.java.simpleName)
    }

    @Inject
    lateinit var requestInterceptor: RequestInterceptor

    @Inject
    lateinit var playbackProvider: PlaybackProvider

    @Inject
    lateinit var downloadProvider: DownloadProvider

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields before onCreateView reads them; reading a lateinit field before
        // this throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Replaced on every onCreateView and kept as a field so the LiveData observer can submit lists
     * into the current adapter.
     */
    private var visualRowItemListAdapter: VisualRowItemListAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        visualRowItemListAdapter = VisualRowItemListAdapter(
                fragment = this,
                playbackProvider = playbackProvider,
                downloadProvider = downloadProvider
        )

        // Inflated with no parent, so the fragment framework attaches it to its container after
        // onCreateView returns. view.parent is therefore set only later, which the click handler
        // depends on.
        val view = View.inflate(activity, R.layout.user_playlists, null)
        val playlistList: RecyclerView = view.findViewById(R.id.playlist_list)
        playlistList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        playlistList.adapter = visualRowItemListAdapter

        playlistList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the row at adapter position 0 gets a top inset equal to the action bar
                // height. Without an AppCompatActivity or a support action bar, the inset stays
                // zero.
                if (parent.getChildViewHolder(view).adapterPosition == 0) {
                    // if this is the top view move it down by the height of the action bar
                    val actionBar = getActionBar()
                    if (actionBar != null) {
                        outRect.top = actionBar.height
                    }
                }
            }
        })

        val provider = InternalProvider.Singleton.get()
        // context!! throws if the fragment is not attached; onCreateView normally runs while
        // attached.
        val service = provider.provideService(requestInterceptor, context!!, featureFlagProvider)
        val cache = provider.provideCache(context!!, service)
        val repository = UserPlaylistsRepository(cache, service)

        // ViewModelProvider reuses an existing view-model kept for this fragment, and the factory
        // is consulted only when none exists. In that case the service, cache and repository just
        // built go unused.
        val viewModel = ViewModelProvider(this, UserPlaylistsViewModelFactory(repository))
                .get(UserPlaylistsViewModel::class.java)
        viewModel.setOnItemClick {
            val playlistFragment = UserPlaylistFragment.builder()
                    .withPlaylistId(it).build()

            // The playlist fragment replaces this one inside the same container. The cast throws
            // if the view was never added to a parent.
            val targetId = (view.parent as ViewGroup).id
            val fm = fragmentManager
            // addToBackStack lets back navigation pop the transaction, restoring this fragment,
            // recreating its view and running onResume again.
            fm?.beginTransaction()?.replace(
                    targetId,
                    playlistFragment,
                    "UserPlaylistFragment")
                    ?.addToBackStack("UserPlaylistFragment")
                    ?.commit()
        }

        // Bound to the view lifecycle, so each recreated view gets its own observer and the old
        // one is removed. A null emission throws at the !! before anything is logged.
        viewModel.userPlaylists.observe(viewLifecycleOwner, object : Observer<PagedList<VisualModel>?> {
            override fun onChanged(visualRowItemModels: PagedList<VisualModel>?) {
                visualRowItemListAdapter?.submitList(visualRowItemModels!!)
                LOG.debug("Got ${visualRowItemModels?.size} visual models")
            }
        })

        return view
    }

    override fun onResume() {
        super.onResume()
        // reset the header
        val actionBar = getActionBar()
        // Runs on every resume, including a return from the playlist fragment, so the header is
        // set again each time.
        if (actionBar != null) {
            // remove the up icon and set the title
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.title = context!!.resources.getString(R.string.your_playlists_header)
        }
    }

    // Cast to a AppCompatActivity before accessing supportActionBar
    private fun getActionBar(): ActionBar? {
        // Returns null when the activity is detached, is not an AppCompatActivity, or has no
        // support action bar; callers skip their action bar work in that case.
        return (activity as? AppCompatActivity)?.supportActionBar
    }

}
