/*
 * Describes a vertical content tile: its text lines, artwork, shape flags such as circle or 16x9,
 * live and podcast markers, and rating data. The view id, metadata, content type and artwork go up
 * to BaseViewContentModel. subTitle is the only mutable field, and updatePlaylistVisibility is the
 * one method here that rewrites it and signals the change.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

open class VerticalTileModel @JvmOverloads constructor(
    viewId: String? = null,
    val title: String? = null,
    var subTitle: String? = null,
    val tertiaryText: String? = null,
    artworkFrameModel: ArtworkFrameModel,
    val contentEncoding: List<String>? = null,
    contentType: Int,
    metadata: ContentMetadata,
    val isCircle: Boolean = false,
    val is16x9Tile: Boolean? = false,
    val keepOriginalHeight: Boolean? = false,
    val viewerCount: String? = null,
    val artistMetadata: ArtistMetadata? = null,
    val sourceLogoUrl: String? = null,
    val isLiveContent: Boolean? = false,
    val isPodcastContent: Boolean? = false,
    val metadataList: List<ContentMetadata>? = null,
    val rating: Double? = null,
    val ratingCount: Int? = null,
    val label: String? = null,
    val allAccessLabel: String? = null
) : BaseViewContentModel(viewId, metadata, contentType, artworkFrameModel) {

    // Method to update the playlist's visibility
    fun updatePlaylistVisibility(newVisibility: String) {
        // Ensure the visibility update only happens for user-owned playlists
        if (metadata is UserPlaylistMetadata && metadata.isOwned) {
            // The visibility text replaces whatever subtitle was passed at construction. For
            // example, owned playlist metadata turns the subtitle into newVisibility, while
            // unowned or non-playlist metadata leaves it untouched and sends no notification.
            subTitle = newVisibility // Set the new visibility status
            // Runs after the assignment, so the new subtitle is in place before the change is
            // signalled.
            notifyChanged(4) // Notify of change
        }
    }
}
