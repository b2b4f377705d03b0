/*
 * Base class for track context-menu listeners. Each provider callback forwards to a protected open
 * hook with a default, so subclasses change behaviour by overriding hooks rather than the
 * interface methods. The removal hooks strip fixed menu ids. The Prime add and add-and-download
 * paths both end in addToLibrary, which runs AddAndDownloadTrackTask with the stored context and
 * listener.
 */
package com.amazon.mp3.fragment.contextmenu

import android.content.Context
import android.net.Uri
import android.view.ContextMenu
import android.view.Menu
import androidx.core.content.ContextCompat
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.util.ConnectivityUtil

abstract class AbstractTrackContextMenuListener(
    private val context: Context,
    private val listener: OnItemFinishedAddingListener?
) : TrackContextMenuProvider.TrackContextMenuProviderListener {

    /**
     * The add-complete, remove-complete and remove-confirm callbacks are empty no-ops here.
     */
    override fun onAddContentComplete(uri: Uri) {
    }

    override fun onRemoveContentComplete(trackUri: Uri?) {
    }

    override fun onRemoveContentConfirm() {
    }

    /**
     * Defaults to true, so the video play item is removed whether or not the track is a video.
     */
    protected open fun shouldRemoveVideoPlay(isVideoTrack: Boolean): Boolean = true

    override fun shouldRemoveVideoPlayItem(isVideoTrack: Boolean): Boolean = this.shouldRemoveVideoPlay(isVideoTrack)

    override fun removeFromPlaylistMenuItem(menu: ContextMenu?) {
        // A null menu is ignored, so the hook always receives a non-null menu.
        menu?.let { this.removeItemRemoveFromPlaylist(it) }
    }

    protected open fun removeFromPlaylist(trackUri: Uri) {
    }

    override fun removeFromPlayQueueMenuItem(menu: ContextMenu?) {
        menu?.let { this.removeItemRemoveFromPlayQueue(it) }
    }

    protected open fun removeFromPlayQueue(trackPos: Int, isShuffled: Boolean) {
    }

    protected open fun shouldRemoveShowAlbumDetail(): Boolean = false

    override fun shouldRemoveAlbumDetailItem(): Boolean = this.shouldRemoveShowAlbumDetail()

    protected open fun shouldRemoveTrackDownload(): Boolean = false

    override fun shouldRemoveTrackDownloadItem(): Boolean = this.shouldRemoveTrackDownload()

    protected open fun shouldRemoveAddToPlaylistButton(): Boolean = false

    override fun shouldRemoveAddToPlaylist(): Boolean = this.shouldRemoveAddToPlaylistButton()

    override fun removeTrackFromPlaylist(trackUri: Uri?) {
        // A null uri never reaches removeFromPlaylist, whose default body does nothing.
        trackUri?.let { this.removeFromPlaylist(it) }
    }

    override fun removeTrackFromPlayQueue(trackPos: Int, isShuffled: Boolean) {
        this.removeFromPlayQueue(trackPos, isShuffled)
    }

    protected open fun removeItemRemoveFromPlaylist(menu: ContextMenu) {
        menu.removeItem(R.id.MenuTrackContextDeleteFromPlaylist)
    }

    protected open fun removeItemRemoveFromPlayQueue(menu: Menu) {
        menu.removeItem(R.id.MenuTrackRemoveFromPlayQueue)
    }

    /**
     * Returns true only for a MusicTrack whose contentCatalogStatus.isHawkfire is set and whose
     * ownershipStatus is not in the library. A null item, or any other item type, gives false.
     */
    override fun isNotAddedPrime(position: Int, item: AbstractItem?): Boolean {
        val track = item as? MusicTrack
        return track?.let { it.contentCatalogStatus.isHawkfire && !it.ownershipStatus.isInLibrary } ?: false
    }

    override fun addPrimeTrack(asin: String?, luid: String?) {
        // A null asin skips the add. Otherwise the track is added with a toast and without
        // downloading.
        asin?.let { this.addToLibrary(this.context, it, luid, true, false) }
    }

    override fun addAndDownloadPrimeTrack(position: Int, uri: Uri?, item: AbstractItem?) {
        // With no connection, the network error dialog activity starts and the method returns
        // before any task runs.
        if (!ConnectivityUtil.hasAnyInternetConnection(this.context)) {
            ContextCompat.startActivity(this.context, NetworkErrorDialogActivity.getStartIntent(this.context), null)
            return
        }

        val track = item as? MusicTrack
        // The asin and luid come from the MusicTrack itself, not from the uri argument, and items
        // that are not MusicTrack are ignored.
        track?.let { this.addToLibrary(this.context, it.asin, it.luid, true, true) }
    }

    /**
     * The parameters are (showToast, download), but the task takes (download, showToast), so both
     * call sites above must keep that order in mind.
     */
    private fun addToLibrary(context: Context, asin: String, luid: String?, showToast: Boolean, download: Boolean) {
        AddAndDownloadTrackTask(context, asin, luid, download, showToast, this.listener).execute()
    }
}
