/*
 * Fills in and handles the overflow menu for PrimePlaylist entries. updateContextMenuItems prunes
 * the inflated menu in a fixed sequence: on-demand capability, queue access, library state, the
 * likes-everywhere capability, then download state. onContextMenuItemSelected records the clicked
 * playlist, passes the chosen action to the abstract listener and sends a metric event. The
 * listener owns playback, follow and unfollow, status updates and the StateProvider that the
 * pruning reads. Both entry points do nothing for tags that are not a PrimePlaylist.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.StringUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.share.PlaylistShareProvider

class CommunityPlaylistContextMenuProvider(
    activity: FragmentActivity,
    private val listener: CommunityPlaylistContextMenuProviderListener,
    private val contextMenuPageType: ContextMenuPageType
) : ContextMenuProvider<Any>() {
    /**
     * Subclasses carry out every action. This provider only decides which items appear and which
     * listener call a click maps to.
     */
    abstract class CommunityPlaylistContextMenuProviderListener {
        abstract fun followAndDownloadPlaylist(activity: FragmentActivity, playlist: PrimePlaylist, isDownload: Boolean)
        abstract fun unFollowPlaylist(activity: FragmentActivity, playlist: PrimePlaylist)
        abstract val playlistStateProvider: StateProvider<PrimePlaylist>
        /**
         * isShuffle defaults to false. Only the Shuffle item passes true.
         */
        abstract fun startPlaylistPlayback(playlist: PrimePlaylist, task: GetPrimePlaylistTracksTask.Task, isShuffle: Boolean = false)
        /**
         * The callback is optional, and updateContextMenuItems calls this without one.
         */
        abstract fun updatePlaylistStatus(playlist: PrimePlaylist, listener: StateProvider.Listener<PrimePlaylist>? = null)
    }

    /**
     * Built once in init. Both menu methods consult it for on-demand, shuffle, delete and upsell
     * decisions.
     */
    private val playlistModelConfiguration: PlaylistModelConfiguration

    init {
        // mActivity is also used later, when dimTextColor dims the Download item.
        mActivity = activity
        playlistModelConfiguration = PlaylistModelConfiguration()
        init(activity)
    }

    override fun updateContextMenuItems(activity: Activity, menu: ContextMenu, tag: Any, position: Int, sourceID: String) {
        // A null tag, or one that is not a PrimePlaylist, leaves the menu exactly as inflated.
        val content = tag as? PrimePlaylist
        if (content == null) {
            return
        }
        setStyledHeaderTitle(content.title, menu)
        val playlistStateProvider = listener.playlistStateProvider
        listener.updatePlaylistStatus(content)
        // Without on-demand capability, Play, Add to queue and Play next are removed, and Shuffle
        // stays only if the configuration allows it for this page type. With on-demand but an
        // unmodifiable queue, only the two queue items are removed, while Play and Shuffle remain.
        if (!playlistModelConfiguration.shouldShowOnDemandCapability(content)) {
            menu.removeItem(R.id.MenuPlaylistPlay)
            menu.removeItem(R.id.MenuPlaylistAddToPlayQueue)
            menu.removeItem(R.id.MenuPlaylistPlayNext)
            if (!playlistModelConfiguration.shouldShowContextMenuShuffleButton(content, contextMenuPageType = contextMenuPageType)) {
                menu.removeItem(R.id.MenuPlaylistShuffle)
            }
        } else if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuPlaylistAddToPlayQueue)
            menu.removeItem(R.id.MenuPlaylistPlayNext)
        }
        // Exactly one of AddToLibrary and InLibrary survives this step, depending on library
        // state.
        if (playlistStateProvider.isInLibrary(content)) {
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary)
        } else {
            menu.removeItem(R.id.MenuPlaylistContextInLibrary)
        }
        if (!playlistModelConfiguration.shouldShowContextMenuDeleteFromLibrary(playlistStateProvider.isInLibrary(content))) {
            menu.removeItem(R.id.MenuPlaylistContextDeleteFromLibrary)
        }
        // Runs after the library step, so with likes everywhere enabled both library items are
        // gone whatever the library state.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary)
            menu.removeItem(R.id.MenuPlaylistContextInLibrary)
        }
        // The three download items are mutually exclusive. While downloading, only the Downloading
        // item is left. Once downloaded, only Downloaded is left. Otherwise only Download is left.
        if (playlistStateProvider.isDownloading(content)) {
            menu.removeItem(R.id.MenuPlaylistContextDownloaded)
            menu.removeItem(R.id.MenuPlaylistContextDownload)
        } else {
            if (playlistStateProvider.isDownloaded(content)) {
                menu.removeItem(R.id.MenuPlaylistContextDownload)
                menu.removeItem(R.id.MenuAlbumContextDownloading)
            } else {
                menu.removeItem(R.id.MenuPlaylistContextDownloaded)
                menu.removeItem(R.id.MenuAlbumContextDownloading)
            }
        }
        // When the upsell applies, the Download item is kept but dimmed, and clicking it later
        // shows the upsell instead of downloading.
        if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(content)) {
            val item = menu.findItem(R.id.MenuPlaylistContextDownload)
            StringUtil.dimTextColor(item, mActivity)
        }
    }

    override fun onContextMenuItemSelected(activity: FragmentActivity, item: MenuItem, menuInfo: AdapterView.AdapterContextMenuInfo, sourceID: String): Boolean {
        val content = menuInfo.targetView.tag as? PrimePlaylist
        if (content == null) {
            return false
        }
        // The source, clicked holder and entity id are set on every selection, before the item id
        // is checked, even when the id turns out to be unhandled.
        content.source = sourceID
        setClickedItemHolder(content)
        setClickedEntityIdAndType(content.playlistId, EntityIdType.CPL_PLAYLIST_ID)
        val itemId = item.itemId
        if (itemId == R.id.MenuPlaylistPlay) {
            listener.startPlaylistPlayback(content, GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN)
            sendMetricEvent(ActionType.PLAY_NOW_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistAddToPlayQueue) {
            listener.startPlaylistPlayback(content, GetPrimePlaylistTracksTask.Task.ADD_TO_PLAYQUEUE)
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistPlayNext) {
            listener.startPlaylistPlayback(content, GetPrimePlaylistTracksTask.Task.PLAY_NEXT)
            // Play next sends the same metric action type as Add to queue.
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistContextAddToLibrary) {
            // Adding to the library is a follow with isDownload false. The Download item makes the
            // same call with true.
            listener.followAndDownloadPlaylist(activity, content, false)
            sendMetricEvent(ActionType.ADD_TO_LIBRARY_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistContextDeleteFromLibrary) {
            listener.unFollowPlaylist(activity, content)
            sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistContextDownload) {
            // The upsell condition is checked again at click time. The download metric is sent
            // whether the upsell or the download ran.
            if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(content)) {
                UpsellUtil.showBlockingUpsell(activity, content.playlistId, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.PLAYLIST)
            } else {
                listener.followAndDownloadPlaylist(activity, content, true)
            }
            sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW)
        } else if (itemId == R.id.MenuPlaylistShuffle) {
            // Shuffle uses the full-screen playback task and differs from Play only by isShuffle =
            // true.
            listener.startPlaylistPlayback(content, GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN, true)
            sendMetricEvent(ActionType.SHUFFLE_ON_OVERFLOW)
        } else if (itemId == R.id.MenuShare) {
            sharePlaylist(activity, content)
            sendMetricEvent(ActionType.SHARE_OVERFLOW)
        } else {
            // Unknown ids return false so the caller can handle the item.
            return false
        }
        return true
    }

    private fun sharePlaylist(activity: FragmentActivity, playlist: PrimePlaylist?) {
        // The music domain is read before the playlist null check. A null playlist only logs an
        // error and shares nothing.
        val musicDomain = EndpointsProvider.get()!!.musicDomain
        playlist?.run {
            PlaylistShareProvider(activity, musicDomain, playlistId, title, artworkUri).startShare()
        } ?: Log.error(TAG, "playlist was null")
    }

    override fun getContextMenuLayoutId(): Int = R.menu.community_playlist_context

    companion object {
        private val TAG = CommunityPlaylistContextMenuProvider::class.java.simpleName
    }
}
