/*
 * Turns navigation requests from the curated library screen into activity launches, fragment
 * transactions on the host's music screen container, and click metrics. The host activity is held
 * through a weak reference, and each method resolves it where it is needed and skips that work if
 * it has been cleared. onNavigationButtonClicked dispatches on an action-name string, while
 * showLibraryPlaylist and showCatalogPlaylist open playlist detail pages. For library playlists, a
 * background lookup falls back to a sync whose callback repeats the lookup and then navigates.
 * Click metrics go through sendUiClickMetrics with the library landing page type, and the
 * cold-start accessors read and write a flag on AppStartTracer.
 */
package com.amazon.mp3.curate.provider

import DrateNo.v1_0.ExternalAction

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.bottomnavbar.BottomBarTab
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment
import com.amazon.mp3.catalog.fragment.LibraryDownloadsFragment
import com.amazon.mp3.catalog.fragment.LibraryFollowedArtistFragment
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment
import com.amazon.mp3.catalog.fragment.LibraryPurchaseTracksFragment
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.activity.NumberOfPlaylistsLimitReachedActivity
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.library.fragment.LibraryFragmentFactory
import com.amazon.mp3.library.fragment.PlaylistDetailFragment
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.service.sync.PlaylistDatabaseCallback
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper
import com.amazon.mp3.library.util.MyLibraryPodcastsToggleHelper
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.performance.AppStartTracer
import com.amazon.mp3.playlist.CreatePlaylistDialogFragment
import com.amazon.mp3.playlist.EntityPlaylistUtil
import com.amazon.mp3.store.dialog.NoConnectionDialog
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.curate.provider.LibraryNavigationProvider
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.podcast.FragmentInfo
import com.amazon.podcast.Podcast

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.HashSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Library Navigation Provider.
 */
class CurateLibraryNavigationProvider(
    private val fragmentActivity: WeakReference<FragmentActivity?>
) : LibraryNavigationProvider {
    /**
     * Lazy, so the dialog is built only on the first offline browse attempt; the single instance
     * is reused, which lets showNoNetwork check isShowing and avoid showing it twice.
     */
    private val noConnectionDialog =
        lazy { NoConnectionDialog.newInstance(false) }

    /**
     * Dispatches by comparing category with ExternalAction enum names; a null or unmatched
     * category falls through to the final branch, which opens library home. contentInfo is only
     * forwarded to metrics, and an empty list means no content info is attached to the event.
     */
    override fun onNavigationButtonClicked(category: String?, contentInfo: List<Map<String, String?>>) {
        // If the activity has been collected, the whole call is a no-op, including metrics.
        fragmentActivity.get()?.let { activity ->
            val context = activity.applicationContext
            // Computed once up front from the last viewed library source, falling back to the
            // adapter default; only the legacy URI branches and see-more actually use it.
            val libraryMediaSource = LastViewedScreenUtil.getLastViewedSource(
                context,
                LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
            ).toCirrusMediaSource()
            // With the isBauhausLibraryEnabled capability the fragment's own URI is used;
            // otherwise a MediaProvider filter URI is built for the current source with an empty
            // filter string.
            if (ExternalAction.GO_LIBRARY_PLAYLISTS.name == category) {
                val uri = if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled) {
                    LibraryPlaylistsFragment.getUri()
                } else {
                    MediaProvider.Playlists.getFilterContentUri(
                        libraryMediaSource,
                        ""
                    )
                }
                val libraryPlaylistsIntent = LibraryActivityFactory
                    .getIntentForContentUri(
                        context,
                        uri
                    )
                // The standalone-fragment extra is set on every intent this method launches, the
                // library home fallback included.
                libraryPlaylistsIntent.putExtra(
                    "com.amazon.mp3.STANDALONE_FRAGMENT_KEY",
                    true
                )
                // The activity is started before the metric is sent, so a failed launch throws
                // before any metric is recorded.
                activity.startActivity(libraryPlaylistsIntent)
                sendUiClickMetrics(
                    ActionType.GO_LIBRARY_PLAYLISTS,
                    contentInfo
                )
            } else if (ExternalAction.GO_LIBRARY_ARTISTS.name == category) {
                val uri = if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled) {
                    LibraryArtistsFragment.getUri(libraryMediaSource)
                } else {
                    MediaProvider.Artists.getFilterContentUri(
                        libraryMediaSource,
                        ""
                    )
                }
                val libraryArtistsIntent = LibraryActivityFactory
                    .getIntentForContentUri(
                        context,
                        uri
                    )
                libraryArtistsIntent.putExtra(
                    "com.amazon.mp3.STANDALONE_FRAGMENT_KEY",
                    true
                )
                activity.startActivity(libraryArtistsIntent)
                // Navigation is the same either way; only the recorded action type depends on
                // whether followed artists are supported for this context.
                if (LibraryFollowedArtistFragment.isLibraryFollowedArtistFragmentSupported(
                        activity.baseContext
                    )
                ) {
                    sendUiClickMetrics(
                        ActionType.GO_FOLLOWED_ARTISTS,
                        contentInfo
                    )
                } else {
                    sendUiClickMetrics(
                        ActionType.GO_LIBRARY_ARTISTS,
                        contentInfo
                    )
                }
            } else if (ExternalAction.GO_LIBRARY_DOWNLOADED.name == category) {
                // Downloads is not reached through a content URI: MusicHomeActivity is launched
                // with the fragment's simple class name as an extra.
                val musicIntent = Intent()
                musicIntent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true)
                musicIntent.setClass(context, MusicHomeActivity::class.java)
                musicIntent.putExtra(
                    "com.amazon.mp3.fragment.extra",
                    LibraryDownloadsFragment::class.java.simpleName
                )
                activity.startActivity(musicIntent)
                sendUiClickMetrics(ActionType.GO_LIBRARY_DOWNLOADS, contentInfo)
            } else if (ExternalAction.GO_LIBRARY_ALBUMS.name == category) {
                val uri = if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled) {
                    LibraryAlbumsFragment.getUri()
                } else {
                    MediaProvider.Albums.getFilterContentUri(
                        libraryMediaSource,
                        ""
                    )
                }
                val libraryAlbumsIntent = LibraryActivityFactory
                    .getIntentForContentUri(
                        context,
                        uri
                    )
                libraryAlbumsIntent.putExtra(
                    "com.amazon.mp3.STANDALONE_FRAGMENT_KEY",
                    true
                )
                activity.startActivity(libraryAlbumsIntent)
                sendUiClickMetrics(ActionType.GO_LIBRARY_ALBUMS, contentInfo)
            } else if (ExternalAction.GO_LIBRARY_SONGS.name == category) {
                val uri = if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled) {
                    LibraryTracksFragment.getUri()
                } else {
                    MediaProvider.Tracks.getFilterContentUri(
                        libraryMediaSource,
                        ""
                    )
                }
                val librarySongsIntent = LibraryActivityFactory
                    .getIntentForContentUri(
                        context,
                        uri
                    )
                librarySongsIntent.putExtra(
                    "com.amazon.mp3.STANDALONE_FRAGMENT_KEY",
                    true
                )
                activity.startActivity(librarySongsIntent)
                sendUiClickMetrics(ActionType.GO_LIBRARY_SONGS, contentInfo)
            } else if (ExternalAction.GO_LIBRARY_PURCHASED.name == category) {
                // Same pattern as downloads, naming the purchased-tracks fragment instead.
                val musicIntent = Intent()
                musicIntent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true)
                musicIntent.setClass(context, MusicHomeActivity::class.java)
                musicIntent.putExtra(
                    "com.amazon.mp3.fragment.extra",
                    LibraryPurchaseTracksFragment::class.java.simpleName
                )
                activity.startActivity(musicIntent)
                sendUiClickMetrics(
                    ActionType.GO_LIBRARY_PURCHASED,
                    contentInfo
                )
            } else if (ExternalAction.GO_LIBRARY_PODCASTS.name == category) {
                // Podcasts bypass intents entirely and are started through the podcast library
                // entry point.
                navigateToPodcasts(activity)
                sendUiClickMetrics(ActionType.GO_PODCASTS_LIBRARY, contentInfo)
            } else if (ExternalAction.GO_LIBRARY_PLAYLISTS_SEE_MORE.name == category) {
                // See-more always uses the legacy playlists filter URI, regardless of the
                // capability flag checked by the plain playlists branch.
                val uri = MediaProvider.Playlists.getFilterContentUri(
                    libraryMediaSource,
                    ""
                )
                val libraryPlaylistsIntent = LibraryActivityFactory
                    .getIntentForContentUri(
                        context,
                        uri
                    )
                libraryPlaylistsIntent.putExtra(
                    "com.amazon.mp3.STANDALONE_FRAGMENT_KEY",
                    true
                )
                activity.startActivity(libraryPlaylistsIntent)
                sendUiClickMetrics(
                    ActionType.GO_SEE_MORE_PLAYLISTS,
                    contentInfo
                )
            } else if (ExternalAction.CREATE_NEW_PLAYLIST.name == category) {
                // Offline creation is blocked only when the current source id equals the literal
                // "cirrus"; with any other source the flow continues without a connection.
                if (!ConnectivityUtil.hasAnyInternetConnection(activity) &&
                    getSourceId(activity) == "cirrus"
                ) {
                    activity.startActivity(
                        NetworkErrorDialogActivity.getStartIntent(
                            activity
                        )
                    )
                    return
                }

                // The playlist-count check runs on the IO dispatcher inside the activity's
                // lifecycle scope, so it is cancelled if the activity is destroyed; UI work then
                // returns to Main.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val maxNumberOfPlaylistsReached = PlaylistUtil.maxNumberOfPlaylistsReached(activity)
                    withContext(Dispatchers.Main) {
                        // The metric is sent only when the create dialog is shown, not when the
                        // limit screen is opened.
                        if (maxNumberOfPlaylistsReached) {
                            activity.startActivity(
                                NumberOfPlaylistsLimitReachedActivity
                                    .getStartIntent(
                                    )
                            )
                        } else {
                            val dialogFragment =
                                CreatePlaylistDialogFragment.create(
                                    PageType.LIBRARY_LANDING_PAGE
                                ).build()
                            dialogFragment.show(
                                activity.supportFragmentManager,
                                CreatePlaylistDialogFragment::class.java.simpleName
                            )
                            sendUiClickMetrics(
                                ActionType.CREATE_PLAYLIST_ATTEMPT,
                                contentInfo
                            )
                        }
                    }
                }
            } else if (ExternalAction.SHOW_RECENTLY_PLAYED.name == category) {
                val title =
                    activity.getString(R.string.dmusic_listening_history)
                // Passes smart playlist id 3 with the "cirrus" source; navigateToRecents decides
                // whether a library fragment or a smart playlist detail is shown for each id.
                navigateToRecents(3, "cirrus", title)
                sendUiClickMetrics(ActionType.GO_SONG_HISTORY, contentInfo)
            } else if (ExternalAction.SHOW_RECENTLY_ADDED.name == category) {
                val title = activity.getString(
                    R.string.dmusic_recently_added_my_music
                )
                // Id 1 is one of the two ids that navigateToRecents maps to the tracks fragment
                // with refinements when the capability flag is set.
                navigateToRecents(1, "cirrus", title)
                sendUiClickMetrics(
                    ActionType.GO_RECENTLY_ADDED,
                    contentInfo
                )
            } else if (ExternalAction.SHOW_RECENTLY_DOWNLOADED.name == category) {
                val title = activity.getString(
                    R.string.dmusic_recently_downloaded_songs
                )
                // Id 2 is the only recents call that uses the "cirrus-local" source id.
                navigateToRecents(
                    2,
                    "cirrus-local",
                    title
                )
                sendUiClickMetrics(
                    ActionType.GO_RECENTLY_DOWNLOADED,
                    contentInfo
                )
            } else if (ExternalAction.GO_BROWSE_HOME.name == category) {
                // With a connection, only a MusicHomeActivity host navigates; for any other host
                // nothing visible happens, but the metric below is still sent.
                if (ConnectivityUtil.hasAnyInternetConnection(activity)) {
                    if (activity is MusicHomeActivity) {
                        val fragmentController = activity.fragmentController
                        fragmentController?.let {
                            activity.fragmentController.clearBackStack()
                            activity.fragmentController.navigateFromMenu(BottomBarTab.BROWSE.menuId)
                        }
                        // The bottom bar tab is updated only when the container reports itself
                        // enabled, to keep it in step with the browse navigation.
                        val bottomNavContainer = BottomNavigationBarContainer.getInstance()
                        if (bottomNavContainer.isEnabled) {
                            BottomNavigationBarContainer.getInstance().setBottomBarTab(
                                LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC
                            )
                        }
                    }
                } else {
                    showNoNetwork(activity)
                }
                // Sent whether or not the device was online and whether or not navigation
                // happened.
                sendUiClickMetrics(ActionType.GO_BROWSE, contentInfo)
            } else if (ExternalAction.SHOW_IMPORT_PLAYLISTS.name == category) {
                // Opens the import endpoint with ACTION_VIEW, so any app that resolves the URL
                // handles it; this branch records no click metric.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            EndpointsProvider.get()
                                .playlistImportEndpoint
                        )
                    )
                )
            } else {
                // The fallback for unknown or null categories; it sends no metric.
                val libraryIntent =
                    LibraryActivityFactory.getLibraryHomeStartIntent(context)
                libraryIntent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true)
                activity.startActivity(libraryIntent)
            }
        }
    }

    /**
     * Everything is posted to a background thread because the MediaProvider lookups hit the local
     * database; the show methods switch back to the UI thread themselves.
     */
    override fun showLibraryPlaylist(playlistId: String, contentInfo: List<Map<String, String?>>) {
        ThreadUtils.postInBackground(Runnable {
            fragmentActivity.get()?.let { activity ->
                sendUiClickMetrics(
                    ActionType.SELECT_PLAYLIST, EntityIdType.PLAYLIST_ID,
                    playlistId, contentInfo
                )

                // Lookup order is user playlist by LUID, then shared user playlist, then entity
                // playlist; the first match wins, and PlaybackDatabaseCallbackImpl repeats the
                // same order after a sync.
                val playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(
                    activity.applicationContext,
                    "cirrus",
                    playlistId
                )

                if (playlistUri != null) {
                    showUserPlaylistDetail(playlistUri)
                } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(activity, playlistId)) {
                    showSharedPlaylistDetail(playlistId)
                } else if (MediaProvider.EntityPlaylists.isEntityPlaylist(
                        activity,
                        playlistId
                    )
                ) {
                    showEntityPlaylistDetail(playlistId)
                } else {
                    logger.warn("Playlist {} not found in local DB, kicked off sync for this playlist", playlistId)

                    // The sync runs on the IO scheduler; navigation for this case happens later in
                    // PlaybackDatabaseCallbackImpl.onUpdated, not through this subscription.
                    val observable: Observable<Any> = Observable.create(Observable.OnSubscribe<Any> {
                        PlaylistSyncHelper.syncUpdatedPlaylist(
                            activity, HashSet(
                                Arrays.asList(playlistId)
                            ), PlaybackDatabaseCallbackImpl(
                                playlistId
                            )
                        )
                    })
                    observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                }
            }
        })
    }

    /**
     * Called from background threads, so the transaction is moved onto the UI thread; the fragment
     * is added over the container instead of replacing it, leaving the previous screen underneath
     * for back navigation.
     */
    private fun showUserPlaylistDetail(playlistUri: Uri) {
        fragmentActivity.get()?.let {
            it.runOnUiThread {
                val i = LibraryActivityFactory.getIntentForContentUri(
                    it,
                    playlistUri
                )

                // The factory builds the detail fragment from the intent carrying the playlist URI
                // rather than from a bundle.
                val playlistDetailFragment = PlaylistDetailFactory
                    .createFragment(
                        i,
                        true
                    )

                it.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.zoom_in,
                        R.anim.fragment_fade_out
                    )
                    .add(
                        R.id.music_screen_container,
                        playlistDetailFragment
                    )
                    .addToBackStack(
                        PlaylistDetailFragment::class.java.simpleName
                    )
                    .commitAllowingStateLoss()

                logger.debug("Navigating to Playlist {}", playlistUri)
            }
        }
    }

    private fun showSharedPlaylistDetail(playlistId: String) {
        fragmentActivity.get()?.let {
            it.runOnUiThread {
                // The shared playlist URI is built directly from the id, with no database lookup.
                val playlistUri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus", playlistId)

                // These arguments mark the page as a user playlist with header and non-library
                // content; showCatalogPlaylist builds the same keys except the deeplink
                // user-playlist flag.
                val args = Bundle()
                args.putParcelable(
                    "com.amazon.mp3.library.EXTRA_CONTENT_URI",
                    playlistUri
                )
                args.putBoolean(
                    "com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT",
                    true
                )
                args.putBoolean(
                    "com.amazon.mp3.library.EXTRA_SHOW_HEADER",
                    true
                )
                args.putString(
                    "com.amazon.mp3.library.EXTRA_SOURCE_ID",
                    "cirrus"
                )
                args.putBoolean(
                    "com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_IS_USER_PLAYLIST",
                    true
                )
                val playlistDetailFragment = PlaylistDetailFactory
                    .createFragment(
                        playlistId,
                        "",
                        true,
                        args
                    )

                it.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.zoom_in,
                        R.anim.fragment_fade_out
                    )
                    .add(
                        R.id.music_screen_container,
                        playlistDetailFragment
                    )
                    .addToBackStack(
                        PrimePlaylistDetailFragment::class.java.simpleName
                    )
                    .commitAllowingStateLoss()

                logger.debug("Navigating to shared user playlist {}", playlistId)
            }
        }
    }

    private fun showEntityPlaylistDetail(playlistId: String) {
        fragmentActivity.get()?.let {
            it.runOnUiThread {
                // The entity fragment is built by a utility, and its runtime class name is used as
                // the back stack tag instead of a fixed one.
                val playlistDetailFragment = EntityPlaylistUtil.buildEntityPlaylistFragment(playlistId, "", false, false)
                val tag = playlistDetailFragment.javaClass.simpleName
                it.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.zoom_in,
                        R.anim.fragment_fade_out
                    )
                    .add(
                        R.id.music_screen_container,
                        playlistDetailFragment
                    )
                    .addToBackStack(tag)
                    .commitAllowingStateLoss()

                logger.debug("Navigating to entity playlist {}", playlistId)
            }
        }
    }

    /**
     * Unlike the library path, this runs on the caller's thread and does no database fallback: a
     * null URI stops here before any metric is sent.
     */
    override fun showCatalogPlaylist(asin: String, contentInfo: List<Map<String, String?>>) {
        val playlistUri = MediaProvider.PrimePlaylists.getContentUri(
            "cirrus",
            asin
        )
        if (playlistUri == null) {
            logger.error("Playlist sync isn't complete. Failed to open catalog playlist detail page.")
            return
        }
        sendUiClickMetrics(
            ActionType.SELECT_PLAYLIST, EntityIdType.ASIN, asin,
            contentInfo
        )

        val args = Bundle()
        args.putParcelable(
            "com.amazon.mp3.library.EXTRA_CONTENT_URI",
            playlistUri
        )
        args.putBoolean(
            "com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT",
            true
        )
        args.putBoolean(
            "com.amazon.mp3.library.EXTRA_SHOW_HEADER",
            true
        )
        args.putString(
            "com.amazon.mp3.library.EXTRA_SOURCE_ID",
            "cirrus"
        )
        // The fragment is built even if the activity has been collected; in that case the
        // null-safe chain below simply never adds it.
        val playlistDetailFragment = PlaylistDetailFactory.createFragment(asin, "", true, args)

        fragmentActivity.get()?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.zoom_in,
                R.anim.fragment_fade_out
            )
            ?.add(
                R.id.music_screen_container,
                playlistDetailFragment
            )
            ?.addToBackStack(
                PrimePlaylistDetailFragment::class.java.simpleName
            )
            ?.commitAllowingStateLoss()
    }

    /**
     * PlaybackDatabaseCallback implementation that navigates to PlaylistDetailPage once playlist is updated locally.
     */
    inner class PlaybackDatabaseCallbackImpl (
        private val playlistId: String
    ) : PlaylistDatabaseCallback {
        /**
         * Invoked by the playlist sync when the local update finishes; it re-runs the lookup from
         * showLibraryPlaylist and logs an error if the playlist is still absent.
         */
        override fun onUpdated(numberOfUpdatedTracks: Int) {
            logger.debug("Playlist {} update completed: {} tracks are updated", playlistId, numberOfUpdatedTracks)
            // Returns quietly if the host activity is gone by the time the sync completes.
            val context = fragmentActivity.get() ?: return

            val playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(
                context.applicationContext,
                "cirrus", playlistId
            )
            if (playlistUri != null) {
                logger.debug("Navigating to Playlist {} after db update", playlistId)
                showUserPlaylistDetail(playlistUri)
            } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(context, playlistId)) {
                showSharedPlaylistDetail(playlistId)
                logger.debug("Navigating to shared user playlist {} after db update", playlistId)
            } else if (MediaProvider.EntityPlaylists.isEntityPlaylist(context, playlistId)) {
                showEntityPlaylistDetail(playlistId)
                logger.debug("Navigating to entity playlist {} after db update", playlistId)
            } else {
                logger.error("Playlist {} not found in local DB after sync", playlistId)
            }
        }
    }

    /**
     * Navigate to recents page.
     *
     * @param id The smart playlist id.
     * @param sourceId The source id.
     * @param title The header title.
     */
    fun navigateToRecents(id: Long, sourceId: String, title: String) {
        // The smart playlist URI is computed up front even though the capability-flag branch for
        // ids 1 and 2 never uses it.
        val playlistUri = MediaProvider.SmartPlaylists.getContentUri(
            sourceId,
            id
        )
        fragmentActivity.get()?.let {
            val fragment: Fragment
            // With the capability flag, ids 1 and 2 open the library tracks fragment with
            // refinement flags and any other id opens the smart playlist detail; without it, every
            // id opens the smart playlist detail.
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled) {
                val uri = LibraryTracksFragment.getUri()
                if (id == 1L) {
                    fragment = getLibraryFragment(uri, it)
                    // Refinements are passed as boolean arguments keyed by the filter type's
                    // display name; if the fragment has no arguments bundle, the flags are
                    // dropped.
                    fragment.arguments?.putBoolean(
                        RefinementFilterType.getDisplayName(RefinementFilterType.DATE_ADDED),
                        true
                    )
                } else if (id == 2L) {
                    fragment = getLibraryFragment(uri, it)
                    fragment.arguments?.putBoolean(
                        RefinementFilterType.getDisplayName(RefinementFilterType.DATE_ADDED),
                        true
                    )
                    // Id 2 differs from id 1 only by this extra downloaded refinement.
                    fragment.arguments?.putBoolean(
                        RefinementFilterType.getDisplayName(RefinementFilterType.DOWNLOADED),
                        true
                    )
                } else {
                    val dIntent =
                        LibraryActivityFactory.getIntentForContentUri(
                            it,
                            playlistUri
                        )
                    // The URI is attached both through the factory intent and as an explicit
                    // content URI extra before the detail fragment is created with the title.
                    dIntent.putExtra(
                        "com.amazon.mp3.library.EXTRA_CONTENT_URI",
                        playlistUri
                    )
                    fragment = PlaylistDetailFactory.createFragment(dIntent, false, title)
                }
            } else {
                val dIntent = LibraryActivityFactory.getIntentForContentUri(
                    it,
                    playlistUri
                )
                dIntent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", playlistUri)
                fragment = PlaylistDetailFactory.createFragment(dIntent, false, title)
            }
            // Every path uses the PlaylistDetailFragment class name as the back stack tag,
            // including the library tracks fragment.
            it.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out)
                .add(R.id.music_screen_container, fragment)
                .addToBackStack(
                    PlaylistDetailFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Get the Library Fragment using the URI & FragmentActivity.
     *
     * @param uri The URI.
     * @param fragmentActivity The FragmentActivity.
     * @return The Fragment.
     */
    private fun getLibraryFragment(uri: Uri?, fragmentActivity: FragmentActivity): Fragment {
        // Writes into the arguments the factory already set; if the factory returns a fragment
        // with null arguments, nothing is stored and the fragment is returned as is.
        val fragment = LibraryFragmentFactory.getFragment(fragmentActivity, uri)

        val args = fragment.arguments
        args?.putParcelable(
            "com.amazon.mp3.library.EXTRA_CONTENT_URI",
            uri
        )
        // The source id comes from the last viewed screen, not from the sourceId that
        // navigateToRecents received.
        args?.putString(
            "com.amazon.mp3.library.EXTRA_SOURCE_ID",
            getSourceId(fragmentActivity)
        )
        return fragment
    }

    /**
     * Get Source ID for the FragmentActivity.
     *
     * @param fragmentActivity The FragmentActivity.
     * @return The Source ID.
     */
    private fun getSourceId(fragmentActivity: FragmentActivity): String {
        // Same derivation as the media source in onNavigationButtonClicked, so both agree for the
        // same activity state.
        return LastViewedScreenUtil.getLastViewedSource(
            fragmentActivity,
            LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
        )
            .toCirrusMediaSource()
    }

    /**
     * Navigates to Podcasts.
     */
    private fun navigateToPodcasts(fragmentActivity: FragmentActivity) {
        // Resets the static child fragment id and manager on FragmentInfo to null before the
        // podcast library starts.
        FragmentInfo.setChildFragmentId(null)
        FragmentInfo.setChildFragmentManager(null)
        val podcastBootstrap = MyLibraryPodcastsToggleHelper.getPodcastBootstrap(
            fragmentActivity,
            ""
        )
        // Empty strings are passed both when building the bootstrap and when starting the library.
        Podcast
            .create(podcastBootstrap)
            .startLibrary("", false)
    }

    /**
     * Show Dialog for the No Internet Connection.
     */
    private fun showNoNetwork(fragmentActivity: FragmentActivity) {
        // Guards against showing the shared lazy dialog a second time while it is already visible.
        if (!noConnectionDialog.value.isShowing) {
            noConnectionDialog.value.show(
                fragmentActivity.supportFragmentManager,
                "NoConnectionDialog"
            )
        }
    }

    /**
     * Overload for navigation buttons, which carry no entity; it delegates with null entity type
     * and id.
     */
    internal fun sendUiClickMetrics(actionType: ActionType?, contentInfo: List<Map<String, String?>>) {
        sendUiClickMetrics(actionType, null, null, contentInfo)
    }

    /**
     * Send UI Click Metrics.
     */
    private fun sendUiClickMetrics(actionType: ActionType?, entityIdType:
    EntityIdType?, entityId: String?, contentInfo: List<Map<String, String?>>) {
        // A null action type emits nothing at all, not even the latency start leg.
        if (actionType != null) {
            val pageType = PageType.LIBRARY_LANDING_PAGE
            // The latency start leg is emitted before the click event is built, with the same
            // fixed page type.
            MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType)
            val builder = UiClickEvent.builder(actionType).withPageType(pageType)
                .withInteractionType(InteractionType.TAP).withEventTime(System.currentTimeMillis())
            // Entity type, entity id and content info are each set only when present, so the
            // button path produces events without entity fields.
            if (entityIdType != null) {
                builder.withEntityIdType(entityIdType)
            }
            if (entityId != null) {
                builder.withEntityId(entityId)
            }
            if (contentInfo.isNotEmpty()) {
                builder.withContentInfo(contentInfo)
            }
            MetricsHolder.getManager().handleEvent(builder.build())
        }
    }

    /**
     * Cold-start state lives on AppStartTracer, so these accessors share it with any other code
     * that reads or writes that tracer.
     */
    override fun isColdStartInitiated(): Boolean {
        return AppStartTracer.isColdStartInitiated
    }

    override fun setColdStartInitiated(isInitiated: Boolean) {
        AppStartTracer.isColdStartInitiated = isInitiated
    }

    companion object {
        private val TAG = CurateLibraryNavigationProvider::class.java.simpleName
        /**
         * Shared by the outer class and the inner callback, which logs through it from the sync
         * completion path.
         */
        private val logger = LoggerFactory.getLogger(TAG)
    }
}
