/*
 * Adapts the Prime album context menu to the detail page: it reports the DETAIL page type and
 * strips the download entries from the menu, while the status, playlist and playback callbacks are
 * empty and do nothing.
 */
package com.amazon.mp3.detailpages.album

import android.view.ContextMenu

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum

internal class PrimeAlbumContextMenuListener : PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener() {

    override fun getAlbumStateProvider(): StateProvider<PrimeAlbum> {
        TODO("Not yet implemented")
    }

    override fun getContextMenuPageType(): ContextMenuPageType = ContextMenuPageType.DETAIL

    override fun updateAlbumStatus(album: PrimeAlbum?) {}

    override fun addAlbumForPlaylist(album: PrimeAlbum?) {}

    override fun updateAlbumStatusForPlaylist(album: PrimeAlbum?) {}

    override fun startAlbumPlayback(album: PrimeAlbum?) {}

    /**
     * Removes the downloading, downloaded and download items together, so none of the three
     * download entries appears on this page whatever state the album is in.
     */
    override fun removeDownloadAlbumMenuItem(menu: ContextMenu) {
        menu.run {
            removeItem(R.id.MenuAlbumContextDownloading)
            removeItem(R.id.MenuAlbumContextDownloaded)
            removeItem(R.id.MenuAlbumContextDownload)
        }
    }
}
