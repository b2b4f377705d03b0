/*
 * Extends TrackListAdapter by storing a compressed-view setting from construction and a
 * browse-home flag set later through a setter; the row count comes straight from the parent
 * adapter.
 */
package com.amazon.mp3.library.adapter

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.cache.image.IArtCache

class AlbumTrackListAdapter(
        context: Context,
        contentUri: Uri,
        artCache: IArtCache,
        shouldShowPrimeBadging: Boolean,
        showCompressedView: Boolean) : TrackListAdapter(context, contentUri, artCache, shouldShowPrimeBadging) {
    private var defaultNumOfTracks = 3
    private var isOpenedFromBrowseHome = false
    private var showCompressedView = showCompressedView

    fun setOpenedFromBrowseHome(isOpenedFromBrowseHome: Boolean) {
        this.isOpenedFromBrowseHome = isOpenedFromBrowseHome
    }

    /**
     * Returns the parent count unchanged, so no row limit applies here.
     */
    override fun getCount(): Int {
        return super.getCount()
    }
}
