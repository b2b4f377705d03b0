/*
 * Decides which album page buttons appear, mostly from feature flags and, for the context-menu
 * upsell row, from capability checks through the provider held by the base class. The two download
 * buttons exclude each other: the text button needs ownership, its flag and no share button, and
 * the icon button shows only when the text button does not.
 */
package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.capabilities.UpsellReason
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

class AlbumModelConfiguration(
    val entityItem: EntityEligibilitiesProvider? = null,
    cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : ContainerModelConfiguration(cachedActionProviderImpl) {
    fun shouldShowCommentaryToggle(): Boolean {
        return Feature.artist_commentary.isEnabled(true)
    }

    /**
     * Example: owned, text-button flag on, share flag off gives the text button, so this returns
     * false; turn the share flag on and the text button drops, so this returns true.
     */
    fun shouldShowDownloadIconButton(isOwned: Boolean): Boolean {
        return (isOwned || Feature.album_download_button.isEnabled()) && !shouldShowDownloadTextButton(
            isOwned
        )
    }

    fun shouldShowDownloadTextButton(isOwned: Boolean): Boolean {
        return isOwned && Feature.supports_download_text_button.isEnabled() && !shouldShowShareButton()
    }

    fun shouldShowShareButton(): Boolean {
        return Feature.add_sharing_to_top_level_action.isEnabled()
    }

    /** ContextMenu methods */

    fun shouldShowContextMenuAddToPlaylistButton(): Boolean {
        return Feature.album_context_menu_add_to_playlist.isEnabled()
    }

    /**
     * Overloads the base one-argument version with an isInLibrary flag. UPSELL is queried twice,
     * once per reason, and a null isInLibrary counts as not in the library.
     */
    fun shouldShowContextMenuDownloadUpsellButton(entity: EntityEligibilitiesProvider, isInLibrary: Boolean?): Boolean {
        // Upsell option, or on-demand option for an album in the library
        return (canPerformCapability("UPSELL", entity) == Outcome.Success(UpsellReason.NotOnDemandPlayable))
                || (canPerformCapability("UPSELL", entity) == Outcome.Success(UpsellReason.NotDownloadable))
                || (canPerformCapability("ON_DEMAND", entity) == Outcome.Success(true) && isInLibrary == true)
    }
}
