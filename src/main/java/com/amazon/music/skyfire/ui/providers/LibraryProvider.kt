/*
 * Declares library actions a tile view can trigger for a track identified by asin, such as adding
 * it, liking it or resetting it to neutral, plus showing an upsell and handling an artist follow
 * status response.
 */
package com.amazon.music.skyfire.ui.providers

import android.content.Context

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.views.HorizontalTileView

interface LibraryProvider {
    fun addTrackToLibrary(context: Context,
                          view: HorizontalTileView,
                          asin: String)

    fun setLikeTrack(context: Context,
                     view: HorizontalTileView,
                     asin: String)

    fun setNeutralTrack(context: Context,
                        view: HorizontalTileView,
                        asin: String)

    fun showUpsell(context: Context, asin: String)

    fun onArtistFollowStatusUpdateResponse(isFollowing: Boolean,
                                           metadata: ArtistMetadata)
}
