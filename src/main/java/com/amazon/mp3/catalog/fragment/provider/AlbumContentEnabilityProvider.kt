/*
 * Tightens the library availability rules for album views. A track that is not owned and has no
 * catalog status tiers is blocked on click. When access to such a track is refused, it also gets
 * an unhandled-error dialog after the parent's handling. Any other item falls through to the
 * parent rules unchanged.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.prime.ContentUnavailableReason

class AlbumContentEnabilityProvider(
    context: Context,
    activity: FragmentActivity?,
) : LibraryContentEnabilityProvider(context, activity) {

    /**
     * Tracks without catalog status tiers that aren't owned are not available on click.
     */
    override fun isContentAvailableOnClick(contentItem: AbstractItem): Boolean {
        if (contentItem is MusicTrack) {
            val ownershipStatus = contentItem.ownershipStatus
            // A missing ownership status counts as not owned.
            val isOwned = ownershipStatus != null && ownershipStatus.isOwned
            // Only emptiness is checked, so duplicate tiers make no difference.
            val tiers = contentItem.catalogStatusTiers.toSet()
            if (tiers.isEmpty() && !isOwned) {
                return false
            }
        }
        return super.isContentAvailableOnClick(contentItem)
    }

    /**
     * Shows an error dialog for tracks without catalog status tiers that aren't owned.
     */
    override fun handleContentAccessUnavailable(item: AbstractItem) {
        // The parent's handling runs first, so the extra dialog follows whatever the parent shows.
        super.handleContentAccessUnavailable(item)
        if (item is MusicTrack) {
            val ownershipStatus = item.ownershipStatus
            val isOwned = ownershipStatus != null && ownershipStatus.isOwned
            val tiers = item.catalogStatusTiers.toSet()

            if (tiers.isEmpty() && !isOwned) {
                showContentEnabilityDialog(
                    ContentUnavailableReason.UNHANDLED_ERROR, item
                )
            }
        }
    }
}
