/*
 * Deletes a playlist chosen from a context menu by picking the action that matches the item's
 * runtime type, and stores the activity that both actions need.
 */
package com.amazon.mp3.fragment.contextmenu

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.detailpages.playlist.actions.DeleteUserPlaylistAction
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playlist.CatalogPlaylist

abstract class AbstractPlaylistContextMenuListener(
    private val activity: FragmentActivity
) : PlaylistContextMenuProvider.PlaylistContextMenuProviderListener {

    /**
     * Always true, whatever the menu state.
     */
    override fun canStartNewTask(): Boolean {
        return true
    }

    /**
     * A Playlist is deleted and completionBlock is handed to perform unchanged, while a
     * CatalogPlaylist is unfollowed and completionBlock runs only when the unfollow reports
     * success. Any other item type falls through the when, so nothing happens and completionBlock
     * is never called.
     */
    fun deleteContent(position: Int, item: AbstractItem, completionBlock: (() -> Unit)?) {
        when (item) {
            is Playlist -> {
                DeleteUserPlaylistAction(
                    activity,
                    item.contentUri,
                    item.name,
                    item.luid
                ).perform(completionBlock)
            }
            is CatalogPlaylist -> {
                PlaylistUnfollowAction(
                    activity,
                    item.asin,
                    item.luid,
                    CirrusMediaSource.matchCloud(item.contentUri)
                ).unfollowPlaylist { success -> if (success) completionBlock?.invoke() }
            }
        }
    }
}
