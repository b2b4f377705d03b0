/*
 * Decides which playlist UI elements to show by combining feature flags with capability checks
 * made through canPerformCapability, which comes from ContainerModelConfiguration along with the
 * optional cached provider passed in. The download-upsell and on-demand checks compare capability
 * outcomes against specific Success values. The follower-count check first dispatches on the
 * runtime playlist type and then also requires the pdp_follower_count flag. Every method returns a
 * plain Boolean and keeps no state of its own.
 */
package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.capabilities.UpsellReason
import com.amazon.music.platform.playback.data.ShuffleType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

class PlaylistModelConfiguration @JvmOverloads constructor(
    override val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : ContainerModelConfiguration(cachedActionProviderImpl) {

    fun shouldShowContextMenuDownloadUpsellButton(
        entity: EntityEligibilitiesProvider,
        isCatalog: Boolean
    ): Boolean {
        return if (Feature.playlist_context_menu_download.isEnabled()) {
            // The caller must pass an AbstractItem, because any other EntityEligibilitiesProvider
            // makes this cast throw ClassCastException.
            val item = entity as AbstractItem
            if (item.isInLibrary) {
                // Items in the library need both a MIXED shuffle outcome and a NotOnDemandPlayable
                // upsell outcome. Catalog, fully owned or unowned items need only the upsell
                // outcome. Any other ownership state gets false.
                canPerformCapability("SHUFFLE", entity) == Outcome.Success(ShuffleType.MIXED) &&
                    canPerformCapability("UPSELL", entity) == Outcome.Success(UpsellReason.NotOnDemandPlayable)
            } else if (isCatalog || item.isAllOwned || item.isNotOwned) {
                return canPerformCapability("UPSELL", entity) == Outcome.Success(UpsellReason.NotOnDemandPlayable)
            } else {
                return false
            }
        } else {
            false
        }
    }

    fun shouldShowHeaderFilterContextMenuButton(entityEligibilitiesProvider: EntityEligibilitiesProvider?): Boolean {
        return if (entityEligibilitiesProvider == null) {
            false
        } else canPerformCapability("ON_DEMAND", entityEligibilitiesProvider) == Outcome.Success(true)
    }

    /**
     * Types other than the three handled give false. The flag is checked after the type branch, so
     * even a PUBLIC Playlist gives false while pdp_follower_count is off.
     */
    fun shouldDisplayFollowerCount(playlist: Any): Boolean =
        when (playlist) {
            is Playlist -> shouldDisplayFollowerCountUserPlaylist(playlist)
            is CatalogPlaylist -> shouldDisplayFollowerCountCatalogPlaylist(playlist)
            is UserPlaylistMetadata -> shouldDisplayFollowerCountSocialProfileUserPlaylistMetaData(playlist)
            else -> false
        } && Feature.pdp_follower_count.isEnabled()

    private fun shouldDisplayFollowerCountUserPlaylist(playlist: Playlist): Boolean {
        return playlist.visibility == MediaProvider.Playlists.VisibilityState.PUBLIC
    }

    private fun shouldDisplayFollowerCountCatalogPlaylist(catalogPlaylist: CatalogPlaylist): Boolean {
        // Catalog playlists must also be shared user playlists, so a public catalog playlist that
        // is not shared shows no count.
        return catalogPlaylist.isSharedUserPlaylist &&
            catalogPlaylist.visibility == MediaProvider.Playlists.VisibilityState.PUBLIC
    }

    private fun shouldDisplayFollowerCountSocialProfileUserPlaylistMetaData(playlist: UserPlaylistMetadata): Boolean {
        // This metadata holds visibility as text, so it is compared with the PUBLIC state's string
        // regardless of letter case.
        return MediaProvider.Playlists.VisibilityState.PUBLIC.string.equals(playlist.visibility, ignoreCase = true)
    }

    /**
     * This is the same ON_DEMAND check as shouldShowHeaderFilterContextMenuButton, and a null
     * provider gives false.
     */
    fun canPlayOnDemand(entityEligibilitiesProvider: EntityEligibilitiesProvider?): Boolean {
        return if (entityEligibilitiesProvider == null) {
            false
        } else canPerformCapability(
            "ON_DEMAND",
            entityEligibilitiesProvider
        ) == Outcome.Success(true)
    }
}
