/*
 * Changes which tracks count as available on click for playlist screens. The decision depends on
 * Nightwing-only subscription state, the explicit language filter and whether the track sits in
 * the recently played smart playlist. Non-track items, and users who are not Nightwing-only, fall
 * back to the library provider's rule.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.UserSubscriptionUtil

/**
 * Responsible for supplying information about content eligibility
 */
class PlaylistContentEnabilityProvider(context: Context, activity: FragmentActivity?) :
    LibraryContentEnabilityProvider(context, activity) {

    override fun isContentAvailableOnClick(contentItem: AbstractItem): Boolean {
        if (contentItem !is MusicTrack)
            return super.isContentAvailableOnClick(contentItem)

        // Local means the last viewed source, converted to its cirrus media source name, is
        // exactly "cirrus-local"; any other source counts as remote.
        val isLocalSource = "cirrus-local" == LastViewedScreenUtil.getLastViewedSource(
            context,
            LastViewedScreenUtil.LastViewedSource.CLOUD
        ).toCirrusMediaSource()

        // For a Nightwing-only user, a non-local recently played track that is not marked
        // available is still enabled, unless the explicit filter is on and the track is explicit.
        return if (UserSubscriptionUtil.isNightwingOnly() &&
            isRecentlyPlayedPlaylist(contentItem.getContentUri()) && !isLocalSource &&
            !contentItem.isAvailable && (!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled ||
                    !contentItem.isExplicit())
        ) {
            true
        } else if (UserSubscriptionUtil.isNightwingOnly()) {
            // Other Nightwing-only tracks ignore availability entirely: only an explicit track
            // under an enabled explicit language filter is disabled.
            !(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled && contentItem.isExplicit())

        } else {
            super.isContentAvailableOnClick(contentItem)
        }
    }

    private fun isRecentlyPlayedPlaylist(contentUri: Uri): Boolean {

        // smart playlist id 3 is the recently played playlist
        return (MediaProvider.isSmartPlaylist(contentUri)
                && 3L == MediaProvider.SmartPlaylists.getPlaylistId(
            contentUri
        ))

    }

}
