/*
 * Holds the visibility rules shared by album and playlist pages, each combining feature flags with
 * a capability check made through the inherited canPerformCapability. A check passes only when the
 * returned Outcome equals one exact Success value, so a Failure, another value, or null from a
 * missing provider hides the item. Most methods test flags and playlist facts first and return
 * early, calling the provider last; the shuffle, play and upsell methods query the capability
 * before anything else. The when blocks cover every ContextMenuPageType case, so adding a page
 * type needs a branch in each.
 */
package com.amazon.mp3.baseviews.model.configuration

import android.content.Context
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.capabilities.UpsellReason
import com.amazon.music.platform.playback.data.ShuffleType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

/**
 * This class is responsible for providing
 * boolean values for the visibility of
 * various UI components for Album and
 * Playlist.
 */
abstract class ContainerModelConfiguration(cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null) : ModelConfiguration(cachedActionProviderImpl){

    fun shouldShowSelectionToggle(entity: EntityEligibilitiesProvider, context: Context?): Boolean {
        if (!Feature.is_all_access_user_playlist_selection_toggle_enabled.isEnabled()) return false

        // A non-Playlist entity passes a null uri here; the My Likes playlist never gets the
        // toggle.
        if (PlaylistUtil.isMyLikesPlaylist(context, (entity as? Playlist)?.contentUri)) return false

        return canPerformCapability("AAUP_SELECTION_TOGGLE", entity) == Outcome.Success(true)
    }

    fun shouldShowPlaylistSizeEducationMessage(entity: EntityEligibilitiesProvider, context: Context?): Boolean {
        val playlist = entity as? Playlist

        // Passes if the all-user flag is on, or if the all-access flag is on and the service
        // reports the playlist's luid as an on-demand user playlist; a non-Playlist entity passes
        // a null luid.
        if (!(Feature.is_all_user_playlist_pdp_messaging_enabled.isEnabled() ||
            (Feature.is_all_access_user_playlist_pdp_messaging_enabled.isEnabled() &&
                GetOnDemandPlaylistsService.get().isOnDemandUserPlaylist(playlist?.luid)))
        ) return false

        if (PlaylistUtil.isMyLikesPlaylist(context, playlist?.contentUri)) return false
        // Checked after the flag tests, so a non-Playlist entity that got past them stops here;
        // local playlists never show the message.
        if (playlist == null || playlist.isLocal) return false

        return canPerformCapability("PLAYLIST_SIZE_EDUCATION_MESSAGE", entity) == Outcome.Success(true)
    }

    fun shouldShowShuffledWithSection(entityEligibilitiesProvider: EntityEligibilitiesProvider): Boolean {
        // Needs at least one of the two tracklist flags, then shows only for entities without
        // on-demand playback.
        if(!FMPMFeatureGating.SHOULD_HIDE_TRACKLIST.isEnabled() && !FMPMFeatureGating.SHOULD_REMOVE_TRACKLIST.isEnabled()) return false
        return !shouldShowOnDemandCapability(entityEligibilitiesProvider)
    }

    fun shouldShowTracklistPreview(entityEligibilitiesProvider: EntityEligibilitiesProvider): Boolean {
        // Only the hide flag counts here. Example: hide off and remove on lets the shuffled
        // section show while the preview stays hidden.
        if(FMPMFeatureGating.SHOULD_HIDE_TRACKLIST.isEnabled()){
            return !shouldShowOnDemandCapability(entityEligibilitiesProvider)
        } else {
            return false
        }
    }

    // Determine whether the options menu in the detail header section should show the "Refine" option
    fun shouldShowRefinementsOption(entity: EntityEligibilitiesProvider): Boolean {
        // If we do not have all the Sonic Rush flags enabled, just return true
        if (!(Feature.sonic_rush.isEnabled(Feature.album_detail_performance_improvements_phase1B.isEnabled(true))
            && Feature.SR_page_headers.isEnabled(Feature.album_detail_performance_improvements_phase1B.isEnabled(true)))) {
            return true
        }
        // Else, do the more complex check that has been feature gated behind the flags just above
        return canPerformCapability("REFINE", entity) == Outcome.Success(true)
    }

    // Determine whether the options menu in the detail header section should show the "Unlock Music" option
    fun shouldShowUpsellOption(entity: EntityEligibilitiesProvider): Boolean {
        // The capability is queried before the flags, so the provider is called even when both
        // flags are off.
        val canPerformAction = canPerformCapability("UPSELL", entity)
        return Feature.sonic_rush.isEnabled(Feature.album_detail_performance_improvements_phase1B.isEnabled(true))
            && Feature.detail_page_upsell.isEnabled(Feature.album_detail_performance_improvements_phase1B.isEnabled(true))
            && canPerformAction == Outcome.Success(UpsellReason.NotOnDemandPlayable)
    }

    @JvmOverloads
    fun shouldShowContextMenuShuffleButton(
        entity: EntityEligibilitiesProvider,
        isAllOwned: Boolean?=null,
        contextMenuPageType: ContextMenuPageType
    ): Boolean {
        // A null isAllOwned, the default, counts as not owned in the DETAIL branch.
        val canPerformShuffleAction = canPerformCapability("SHUFFLE", entity)

        return when (contextMenuPageType) {
            // The library menu accepts INLINE or MIXED shuffle, while the detail menu accepts
            // INLINE or a fully owned container but not MIXED alone.
            ContextMenuPageType.LIBRARY -> {
                (canPerformShuffleAction == Outcome.Success(ShuffleType.INLINE) ||
                        canPerformShuffleAction == Outcome.Success(ShuffleType.MIXED))
                        && Feature.context_menu_shuffle.isEnabled()
            }
            ContextMenuPageType.DETAIL -> {
                (canPerformShuffleAction == Outcome.Success(ShuffleType.INLINE) || isAllOwned == true)
                        && Feature.context_menu_shuffle.isEnabled()
            }
            // These page types ignore the capability result and depend on the flag only.
            ContextMenuPageType.LONG_PRESS, ContextMenuPageType.SEARCH -> {
                Feature.context_menu_shuffle.isEnabled()
            }
        }
    }

    @JvmOverloads
    fun shouldShowContextMenuPlayButton(
        entity: EntityEligibilitiesProvider,
        contextMenuPageType: ContextMenuPageType
    ): Boolean {
        val canPerformActionOnDemand = canPerformCapability("ON_DEMAND", entity)

        return when (contextMenuPageType) {
            ContextMenuPageType.LIBRARY, ContextMenuPageType.SEARCH -> {
                Feature.library_context_menu_play.isEnabled()
                        && canPerformActionOnDemand == Outcome.Success(true)
            }
            // The detail page never shows a play entry in its context menu.
            ContextMenuPageType.DETAIL -> false
            ContextMenuPageType.LONG_PRESS -> {
                // False only when isNightwingOnly is true and the migrate flag is off. After that,
                // the item is hidden only if its flag is on and the result is exactly
                // Success(false); a Failure or a null result still shows it.
                val shouldShowOnDemandContent =
                    !(UserSubscriptionUtil.isNightwingOnly()
                            && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled())
                shouldShowOnDemandContent && !(Feature.not_library_or_detail_container_on_demand_context_menu_play.isEnabled()
                        && canPerformActionOnDemand == Outcome.Success(false))
            }
        }
    }

    fun shouldShowContextMenuDeleteFromLibrary(isInLibrary: Boolean): Boolean {
        return Feature.context_menu_delete_from_library.isEnabled() && isInLibrary
    }

    /**
     * Shared by the shuffled-with and tracklist-preview checks, which show their sections only
     * when this is false.
     */
    fun shouldShowOnDemandCapability(entity: EntityEligibilitiesProvider): Boolean {
        return canPerformCapability("ON_DEMAND", entity) == Outcome.Success(true)
    }
}
