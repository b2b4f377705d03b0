/*
 * Context menu listener for a playlist detail page that trims menu items according to the
 * fragment's state and routes rename and delete actions back to the fragment. The base listener
 * calls these overrides to adjust the menu, report the DETAIL page type, update the header title
 * after a rename, and choose between delete and unfollow by item type.
 */
package com.amazon.mp3.detailpages.playlist

import android.view.ContextMenu
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.detailpages.playlist.actions.DeleteUserPlaylistAction
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playlist.CatalogPlaylist

class PlaylistDetailFragmentOnAttachListener(
    private val activity: FragmentActivity,
    private val fragment: PlaylistDetailFragment
) : AbstractPlaylistContextMenuListener(activity) {

    /**
     * The device delete entry is always removed; MenuPlaylistDelete is removed when delete is
     * unsupported or the playlist is not catalog, so a local non-catalog playlist loses both
     * MenuPlaylistDelete and MenuPlaylistContextDelete.
     */
    override fun removeDeletePlaylistMenuItem(contextMenu: ContextMenu?) {
        contextMenu?.removeItem(R.id.MenuPlaylistContextDeleteDevice)
        if (!fragment.shouldSupportDeletePlaylist()) {
            contextMenu?.removeItem(R.id.MenuPlaylistDelete)
        }
        if (!fragment.isCatalog) {
            contextMenu?.removeItem(R.id.MenuPlaylistDelete)
            if (fragment.isSourceLocal) {
                contextMenu?.removeItem(R.id.MenuPlaylistContextDelete)
            }
        }
    }

    public override fun getContextMenuPageType(): ContextMenuPageType {
        return ContextMenuPageType.DETAIL
    }

    override fun removeDownloadPlaylistMenuItem(contextMenu: ContextMenu?) {
        contextMenu?.removeItem(R.id.MenuPlaylistContextDownload)
    }

    override fun onRenameCompleted(title: String, playlist: Playlist) {
        fragment.pageHeaderModel?.updateTitle(title)
    }

    /**
     * User playlists are deleted and the page pops off the back stack once the action finishes;
     * catalog playlists are unfollowed instead; any other item does nothing.
     */
    public override fun deleteContent(position: Int, item: AbstractItem) {
        if (item is Playlist) {
            DeleteUserPlaylistAction(activity, item.contentUri, item.name, item.luid).perform {
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
        } else if (item is CatalogPlaylist) {
            PlaylistUnfollowAction(activity, item.asin, item.luid, CirrusMediaSource.matchCloud(fragment.contentUri)).unfollowPlaylist(fragment.playlistUnfollowActionCallback)
        }
    }
}
