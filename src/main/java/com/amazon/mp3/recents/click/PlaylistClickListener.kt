/*
 * Handles a tap on a recents smart-playlist tile. It reads the playlist id from the tile's URI and
 * navigates to the matching recents screen, using the source and title that fit that id. It then
 * reports click and page-view metrics when a logger was given. A navigation provider is built per
 * click from the fragment's current activity, so the fragment must be attached when the click
 * fires.
 */
package com.amazon.mp3.recents.click

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.curate.provider.CurateLibraryNavigationProvider
import com.amazon.mp3.fragment.navigation.NavigationProvider
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.recents.metrics.RecentsPlaylistsMetricsLogger
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.PlaylistMetadata

import java.lang.ref.WeakReference

class PlaylistClickListener(
    private val context: Context,
    navigationProvider: NavigationProvider,
    contentMetadata: PlaylistMetadata,
    metricsLogger: RecentsPlaylistsMetricsLogger?,
    fragment: Fragment
) : View.OnClickListener {
    private val contentMetadata: PlaylistMetadata
    private val fragment: Fragment
    private val metricsLogger: RecentsPlaylistsMetricsLogger?
    private val navigationProvider: NavigationProvider

    init {
        this.navigationProvider = navigationProvider
        this.contentMetadata = contentMetadata
        this.metricsLogger = metricsLogger
        this.fragment = fragment
    }

    override fun onClick(view: View?) {
        // The provider wraps the activity in a WeakReference, so it does not keep the activity
        // alive.
        val navigationProvider = CurateLibraryNavigationProvider(WeakReference(fragment.activity))
        val activity = fragment.activity
        val playlistId = MediaProvider.SmartPlaylists.getPlaylistId(contentMetadata.uri)
        // The id-to-source pairs match the table in RecentsSmartPlaylistsProvider: 1 and 3 use
        // "cirrus", and 2 uses "cirrus-local".
        if (playlistId == 1L) {
            // activity!! throws a NullPointerException if the fragment is detached when the click
            // arrives.
            val title = activity!!.getString(R.string.dmusic_recently_added_my_music)
            navigationProvider.navigateToRecents(
                playlistId,
                "cirrus",
                title
            )
        } else if (playlistId == 2L) {
            val title = activity!!.getString(R.string.dmusic_recently_downloaded_songs)
            navigationProvider.navigateToRecents(
                playlistId,
                "cirrus-local",
                title
            )
        } else if (playlistId == 3L) {
            val title = activity!!.getString(R.string.dmusic_listening_history)
            navigationProvider.navigateToRecents(
                playlistId,
                "cirrus",
                title
            )
        }
        // Metrics are sent even when the id matched none of the three branches and no navigation
        // happened.
        metricsLogger?.let {
            // The metrics item id comes from PlaylistUtil.getPlaylistId, not from the
            // MediaProvider id used for navigation above.
            val itemId = PlaylistUtil.getPlaylistId(contentMetadata.uri)
            it.sendUIClickMetrics(
                itemId,
                pageType
            )
            it.sendUIPageViewMetrics(itemId)
        }
    }

    /**
     * Recomputed on each read from the last viewed library source, which falls back to the default
     * library source. "cirrus" maps to the cloud page type, and any other source maps to the
     * offline page type.
     */
    private val pageType: PageType
        get() = if ("cirrus" == LastViewedScreenUtil.getLastViewedSource(
                context,
                LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
            ).toCirrusMediaSource()
        ) {
            PageType.MY_MUSIC_CLOUD_FRONT_PAGE
        } else {
            PageType.MY_MUSIC_OFFLINE_FRONT_PAGE
        }
}
