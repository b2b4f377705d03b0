/*
 * Shows a loading spinner while a playlist seeded from an entity id and type is fetched, then
 * replaces itself with the playlist detail page or shows an error dialog. The id and type arrive
 * in the arguments Bundle built by newInstance. Each onResume starts a fetch through the shared
 * EntityPlaylistProvider, and each onPause stops it, so leaving the page cancels the work and
 * returning starts it again. After a success, a completion flag is written back into the same
 * arguments, and a later resume then pops this fragment instead of fetching. As the action bar's
 * InfoProvider it reports no title, artwork, filters or buttons.
 */
package com.amazon.mp3.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager.InfoProvider
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dialog.ErrorDialogButton
import com.amazon.mp3.dialog.OneButtonErrorDialog
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver
import com.amazon.mp3.fragment.navigation.NavigationProvider
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterModel

import java.util.Locale

/**
 * Fragment for handling the fetching of entity playlists.
 * Fetches the entity playlist, offers a retry when there is no connection, and displays the acquired entity playlist
 * in the playlist detail fragment UI.
 */
class EntityPlaylistFetchFragment : Fragment(), OverflowMenuReceiver, InfoProvider {
    companion object {
        private val TAG = EntityPlaylistFetchFragment::class.java.simpleName

        private const val ARG_ENTITY_ID = "ARG_ENTITY_ID"
        private const val ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE"
        /**
         * newInstance never sets this key. The fetch listener writes it after a success, and
         * onResume reads a missing key as false.
         */
        private const val ARG_FETCH_COMPLETED = "ARG_FETCH_COMPLETED"

        /**
         * Both values must be present, because onCreate casts them to non-null types; a fragment
         * built without these arguments fails in onCreate.
         */
        fun newInstance(entityId: String, entityType: PlaylistSeedEntityType) =
            EntityPlaylistFetchFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ENTITY_ID, entityId)
                    putSerializable(ARG_ENTITY_TYPE, entityType)
                }
            }

    }

    /**
     * Set through setActionBarProvider and read only once, when onActivityCreated builds the
     * action bar manager. A provider set after that point never reaches the manager.
     */
    private var actionBarProvider: ActionBarProvider? = null

    private lateinit var root: ViewGroup
    private var loadingView: View? = null

    private var actionBarManager: BaseViewsFilterActionBarManager? = null

    private lateinit var entityId: String
    private lateinit var entityType: PlaylistSeedEntityType

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments.let {
            entityId = it?.getString(ARG_ENTITY_ID) as String
            entityType = it?.getSerializable(ARG_ENTITY_TYPE) as PlaylistSeedEntityType
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        root = inflater.inflate(R.layout.fragment_entity_playlist_loader, container, false) as ConstraintLayout
        // If the layout lacks this id, loadingView stays null and the show and hide helpers do
        // nothing.
        loadingView = root.findViewById(com.amazon.music.find.R.id.loading_spinner)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeActionBarManager()
        // The observer is registered here and removed in onDestroy, so the manager receives this
        // fragment's lifecycle events for that span.
        actionBarManager?.let { lifecycle.addObserver(it) }
    }

    override fun onResume() {
        super.onResume()
        val fetchCompleted = arguments?.getBoolean(ARG_FETCH_COMPLETED) ?: false
        if (fetchCompleted) {
            // If the fetch has already been completed and this fragment is resumed, pop this fetch fragment off the
            // backstack instead of fetching again.
            activity?.supportFragmentManager?.popBackStack()
        } else {
            // This runs on every resume until a fetch succeeds, because onPause cancels any fetch
            // still in progress.
            startPlaylistFetch()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribe from any in-progress playlist fetch processes so that they do not continue after the user has left
        // this page.
        EntityPlaylistProvider.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        actionBarManager?.let { lifecycle.removeObserver(it) }
    }

    /**
     * This returns an empty list, and the other InfoProvider answers below are null or false, so
     * the action bar shows nothing for this loading page.
     */
    override fun getRefinementFilterModels(): List<FilterModel> = ArrayList()

    override fun shouldDisplayPageComponentsInTopAppBar(componentHeightInPixels: Int): Boolean{
        return false
    }

    override fun shouldDisplayTitle(): Boolean{
        return false
    }

    override fun getArtworkUrl(): String? = null

    override fun getContentMetadata(): ContentMetadata? = null

    override fun getFilterButtonClickDestination(): Int? = null

    override fun getRefinementListModel(): ExposedRefinementListModel? = null

    override fun setActionBarProvider(actionBarProvider: ActionBarProvider?) {
        this.actionBarProvider = actionBarProvider
    }

    override fun shouldDisplayFilterAndContextButtons(): Boolean {
        return false
    }

    private fun initializeActionBarManager() {
        // Filter and context buttons are hidden as soon as the manager exists, which matches
        // shouldDisplayFilterAndContextButtons returning false.
        actionBarManager = BaseViewsFilterActionBarManager(this, this, null, actionBarProvider).apply {
            hideFilterAndContextButtons()
        }
    }

    private fun hideSpinner() {
        loadingView?.visibility = View.GONE
    }

    private fun showSpinner() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Uses EntityPlaylistProvider to begin fetching the entity playlist.
     */
    private fun startPlaylistFetch() {
        // The spinner shows before each request and both listener callbacks hide it. This also
        // covers retries started from the network error dialog.
        showSpinner()
        val fetchListener = initFetchListener()
        // Each call builds a new listener. The provider runs the fetch on an IO thread and calls
        // the listener on the main thread. Its stop() unsubscribes every fetch it holds, not only
        // this one.
        EntityPlaylistProvider.startPlaylistFetch(context, entityId, entityType, fetchListener)
    }

    /**
     * Initializes the fetch completed listener. When the fetch is completed or errors, the listener performs an action
     * based on the result.
     */
    private fun initFetchListener(): EntityPlaylistFetchListener {
        val listener = object : EntityPlaylistFetchListener {
            override fun onEntityPlaylistFetchCompleted(playlist: CatalogPlaylist) {
                hideSpinner()
                arguments?.apply {
                    // Recording success in the arguments makes onResume pop this fragment when the
                    // user comes back to it, instead of fetching the playlist again.
                    putBoolean(ARG_FETCH_COMPLETED, true)
                }
                navigateToPlaylistDetailFragment(playlist)
            }

            override fun onEntityPlaylistFetchError(error: Throwable) {
                Log.error(TAG, "Failed to fetch entity playlist for entity id: $entityId and type: $entityType", error)
                hideSpinner()
                handleFetchError(error)
            }
        }
        return listener
    }

    /**
     * Replaces the current fragment with a detail page for the newly fetched playlist.
     */
    private fun navigateToPlaylistDetailFragment(playlist: CatalogPlaylist) {
        // The fetched playlist's luid and title are passed with addToLibrary false and
        // initiatePlayback true, so the detail page gets a play action when the device supports
        // auto-playback.
        val entityPlaylistFragment = EntityPlaylistUtil.buildEntityPlaylistFragment(
            playlist.luid,
            playlist.title,
            false,
            true
        )
        (activity as? NavigationProvider)?.changeScreenFragment(entityPlaylistFragment, false, true, false)
    }

    /**
     * Handles the different types of errors that can occur when fetching an entity playlist.
     */
    private fun handleFetchError(error: Throwable) {
        // The branch depends on connectivity at this moment, not on the kind of error. When
        // online, a failure dialog is shown; when offline, a dialog offers a retry.
        if (ConnectivityUtil.hasAnyInternetConnection(context)) {
            showCreationFailureDialog()
        } else {
            showNetworkErrorDialog(object : NetworkErrorDialog.INetworkErrorDialogHandler {
                override fun onConnectionErrorDialogCancel() {
                    // Cancelling or dismissing the dialog leaves this loader by popping the back
                    // stack.
                    activity?.supportFragmentManager?.popBackStack()
                }

                override fun onRetryConnection() {
                    // Connectivity is checked again before retrying. While still offline, a new
                    // dialog opens with this same handler, so the user can retry repeatedly until
                    // a connection exists.
                    if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                        NetworkErrorDialog.create(context, this).show()
                    } else {
                        startPlaylistFetch()
                    }
                }

                override fun onDialogDismiss() {
                    activity?.supportFragmentManager?.popBackStack()
                }
            })
        }
    }

    private fun showNetworkErrorDialog(dialogHandler: NetworkErrorDialog.INetworkErrorDialogHandler) {
        NetworkErrorDialog.create(context, dialogHandler).show()
    }

    private fun showCreationFailureDialog() {
        // When the context is null, the generic not-found message is used instead.
        val message = context?.let {
            // Example: a TRACK seed gives the localized track name, lowercased in the default
            // locale, which is inserted into the error message.
            val localizedEntityType = EntityPlaylistUtil.getLocalizedEntityType(it, entityType)
                .lowercase(Locale.getDefault())
            getString(R.string.dmusic_dialog_entity_playlist_error_message, localizedEntityType)
        } ?: getString(R.string.dmusic_dialog_prime_playlist_not_found_message)
        // The dialog's single button replaces the screen with the Prime tab host, built from an
        // empty Bundle.
        val handler = ErrorDialogButton(getString(R.string.dmusic_dialog_prime_not_found_button))
        { _, _ ->
            val homeFragment = PrimeTabFragmentHost.newInstance(Bundle())
            (activity as? NavigationProvider)?.changeScreenFragment(homeFragment, false, true, false)
        }
        OneButtonErrorDialog(activity, getString(R.string.dmusic_dialog_entity_playlist_error_title), message, handler)
            .show()
    }
}
