package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Vertical tile model whose artist follow state can be updated.
 *
 * @property viewId The view id of the element
 * @property title Title of the vertical tile
 * @property subTitle Sub-title of the vertical tile
 * @property tertiaryText Tertiary text of the vertical tile
 * @property artworkFrameModel Image model reference on the Vertical tile
 * @property contentEncoding Content encoding of the vertical tile
 * @property contentType Content type of the vertical tile
 * @property metadata Metadata associated with this tile item
 * @property isCircle Flag to indicate whether to render the image as rounded
 */
class FollowTileModel(
    viewId: String? = null,
    title: String? = null,
    subTitle: String? = null,
    tertiaryText: String? = null,
    artworkFrameModel: ArtworkFrameModel,
    contentEncoding: List<String>? = null,
    contentType: Int,
    metadata: ContentMetadata,
    isCircle: Boolean = false
) : VerticalTileModel(
    viewId,
    title,
    subTitle,
    tertiaryText,
    artworkFrameModel,
    contentEncoding,
    contentType,
    metadata,
    isCircle
) {
    /**
     * Updates the follow state of the content tile.
     *
     * @param isFollowing If the user is following this content.
     */
    fun updateFollowState(isFollowing: Boolean) {
        // Only artist metadata carries a follow state. Tiles with other metadata are left
        // unchanged and send no change notification.
        if (metadata is ArtistMetadata) {
            // Bound views are notified only when the state actually flips, so repeated calls with
            // the same value cause no redraw.
            if (metadata.isFollowing != isFollowing) {
                metadata.isFollowing = isFollowing
                notifyChanged(2)
            }
        }
    }
}
