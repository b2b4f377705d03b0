/*
 * Decides the download-upsell button for PrimePlaylist items and defaults to showing it: a missing
 * id or any exception gives true.
 */
package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.util.Log
import com.amazon.music.find.featuregating.FindFeatureGating

class UserPlaylistModelConfiguration @JvmOverloads constructor(
    override val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : ContainerModelConfiguration(cachedActionProviderImpl) {
    private val TAG = UserPlaylistModelConfiguration::class.java.name

    fun shouldShowContextMenuDownloadUpsellButton(userPlaylist: PrimePlaylist): Boolean {
        return try {
            // A null or empty playlistId counts as missing, so the button is shown.
            if (userPlaylist.playlistId?.isEmpty() != false) {
                Log.error(TAG, "playlistId should not be empty")
                return true
            }
            // Owned playlists follow a find feature gate, and all others use the parent class
            // check.
            return if (userPlaylist.ownership) {
                FindFeatureGating.USER_PLAYLIST_SHOW_UPSELL_ENABLED.isEnabled()
            } else {
                super.shouldShowContextMenuDownloadUpsellButton(userPlaylist)
            }
        } catch (exception: Exception) {
            Log.error(TAG, exception.message)
            true
        }
    }
}
