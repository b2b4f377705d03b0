package com.amazon.music.views.library.providers

import android.content.Context
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ArtistDetailHeaderModel

/**
 * Handles the action icons of an artist's page header.
 */
interface ArtistClickListenerProvider {
    fun onPlayActionIconClick(context: Context, metadata: ArtistMetadata, metadataList: List<ContentMetadata>?)

    fun onShuffleActionIconClick(context: Context, metadata: ArtistMetadata, metadataList: List<ContentMetadata>?)

    fun onStationActionIconClick(context: Context, metadata: ArtistMetadata)

    fun onFollowClick(model: ArtistDetailHeaderModel)

    /**
     * Follows or unfollows the artist; [callback] gets the new follow state.
     */
    fun onFollowClick(metadata: ArtistMetadata, isFollowing: Boolean, callback: (Boolean) -> Unit)

    /** Shares the artist's page. */
    fun onShareClick(metadata: ArtistMetadata)
}
