/*
 * Builds and handles the long-press menu for a video playlist, inflated from the
 * video_playlist_context layout. updateContextMenuItems titles the menu and removes the queue
 * entries when the sequencer forbids queue changes. Selection records the playlist for metrics,
 * then plays, queues or shares it. Play goes through a callback: the provider passes itself as the
 * CatalogActionListener to the access check. Playback then starts only when continueCatalogAction
 * is called back with permission. Queueing delegates to PrimePlaylistContextMenuUtil using the
 * listener's state provider.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.share.PlaylistShareProvider

class VideoPlaylistContextMenuProvider(activity: FragmentActivity,
                                  private val contextMenuProviderListener: VideoPlaylistContextMenuProviderListener): ContextMenuProvider<PrimePlaylist?>(), ContentAccessUtil.CatalogActionListener<PrimePlaylist?> {

    init {
        init(activity)
    }

    /**
     * Supplies what the provider cannot do itself: starting playback, the state provider used for
     * queueing, and an overridable access rule that defaults to ContentAccessUtil.
     */
    abstract class VideoPlaylistContextMenuProviderListener {
        /**
         * Starts playback for a video playlist
         *
         * @param videoPlayist to start playback for
         */
        abstract fun startPlaylistPlayback(videoPlayist: PrimePlaylist)

        open fun canContinueAction(activity: FragmentActivity, videoPlaylist: PrimePlaylist, operation: ContentAccessUtil.ContentAccessOperation): Boolean {
            return ContentAccessUtil.canContinueCatalogAction(activity, videoPlaylist, operation)
        }

        /**
         * Gets the state provider for the source of the video playlist to use in the context menu.
         */
        abstract val playlistStateProvider: StateProvider<PrimePlaylist>?
    }

    override fun updateContextMenuItems(
        activity: Activity,
        menu: ContextMenu,
        tag: Any,
        position: Int,
        sourceId: String?
    ) {
        // Hard cast: a tag that is not a PrimePlaylist throws ClassCastException.
        val playlist = tag as PrimePlaylist
        setStyledHeaderTitle(playlist.title, menu)

        // Hides both queue actions when the queue cannot be changed, so they cannot be chosen from
        // this menu.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuVideoPlaylistAddToPlayqueue)
            menu.removeItem(R.id.MenuVideoPlaylistPlayNext)
        }
    }

    override fun onContextMenuItemSelected(
        activity: FragmentActivity,
        item: MenuItem,
        menuInfo: AdapterView.AdapterContextMenuInfo,
        sourceId: String?
    ): Boolean {
        // The row view's tag must be a PrimePlaylist; the nullable overload does the actual work.
        val videoPlaylist = menuInfo.targetView.tag as PrimePlaylist
        return onContextMenuItemSelected(activity, item, videoPlaylist, sourceId)
    }

    /**
     * Accepts a null playlist: the clicked item and entity id are still recorded, with a null
     * asin. Each of the four handled ids returns true and any other id returns false.
     */
    fun onContextMenuItemSelected(
        activity: FragmentActivity,
        item: MenuItem,
        videoPlaylist: PrimePlaylist?,
        sourceId: String?
    ): Boolean {
        setClickedItemHolder(videoPlaylist)
        val itemId = item.itemId
        setClickedEntityIdAndType(videoPlaylist?.asin, EntityIdType.ASIN)
        when (itemId) {
            R.id.MenuVideoPlaylistPlay -> {
                // Playback does not start here; this provider is passed as the callback, and
                // continueCatalogAction starts it only when STREAM access is granted.
                ContentAccessUtil.checkCanContinueCatalogAction(
                    activity,
                    videoPlaylist,
                    ContentAccessUtil.ContentAccessOperation.STREAM,
                    this
                )
                sendMetricEvent(ActionType.PLAY_NOW_OVERFLOW)
                return true
            }
            R.id.MenuVideoPlaylistAddToPlayqueue -> {
                // A null playlist skips queueing, yet the metric is still sent and the selection
                // is reported as handled.
                if (videoPlaylist != null) {
                    addToPlayQueue(activity, videoPlaylist, false)
                }
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW)
                return true
            }
            R.id.MenuVideoPlaylistPlayNext -> {
                if (videoPlaylist != null) {
                    addToPlayQueue(activity, videoPlaylist, true)
                }
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW)
                return true
            }
            R.id.MenuVideoPlaylistContextShare -> {
                // Sharing needs a playlist and BROWSE access; a missing music domain falls back to
                // an empty string rather than null.
                if (videoPlaylist != null &&
                    contextMenuProviderListener.canContinueAction(
                        activity,
                        videoPlaylist,
                        ContentAccessUtil.ContentAccessOperation.BROWSE
                    )
                ) {
                    // Obtain the marketplace domain
                    val marketplace = EndpointsProvider.get().musicDomain
                    val domain = marketplace ?: ""
                    // Perform the share
                    PlaylistShareProvider(
                        activity,
                        domain,
                        videoPlaylist.asin,
                        videoPlaylist.title,
                        videoPlaylist.artworkUri
                    )
                        .startShare()
                }
                return true
            }
        }
        return false
    }

    override fun <D> addToPlayQueue(playlist: D, playNext: Boolean)
            where D : SearchItem?, D : CatalogContent? {
        // Passes mActivity from the base class and the listener's state provider, which may be
        // null, to the shared util.
        PrimePlaylistContextMenuUtil.addTracksToQueue(
            mActivity,
            playlist,
            playNext,
            contextMenuProviderListener.playlistStateProvider
        )
    }

    override fun continueCatalogAction(playlist: PrimePlaylist?, canContinue: Boolean) {
        // Both conditions must hold; a denied check or a null playlist leaves playback untouched.
        if (canContinue && playlist != null) {
            contextMenuProviderListener.startPlaylistPlayback(playlist)
        }
    }

    override fun getContextMenuLayoutId(): Int {
        return R.menu.video_playlist_context
    }
}
