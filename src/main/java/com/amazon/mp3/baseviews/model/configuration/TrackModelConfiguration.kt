/*
 * Answers track-row display questions, mostly from feature flags alone, with sonic_rush changing
 * the result of several of them. The playlist and album track-number checks build on
 * shouldShowTrackNumber. The row CTA and album track-number checks create a new EligibilityUtil on
 * each call, using the cached provider held by ModelConfiguration, to read eligibility for the
 * track or its parent.
 */
package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

import kotlin.jvm.JvmOverloads

class TrackModelConfiguration @JvmOverloads constructor(
    cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : ModelConfiguration(cachedActionProviderImpl) {

    fun shouldShowTrackNumber(): Boolean {
        // If sonic_rush is on: only show if track_number_capability is on
        // If sonic_rush is off: always show
        return if (!Feature.sonic_rush.isEnabled(true)) true
        else Feature.track_number_capability.isEnabled(true)
    }

    /**
     * True only when sonic_rush and track_number_capability are on and hide_track_numbers_playlists
     * is off. With sonic_rush on, shouldShowTrackNumber reduces to track_number_capability.
     */
    fun shouldShowPlaylistTrackNumber(): Boolean {
        return shouldShowTrackNumber() && Feature.sonic_rush.isEnabled(true) &&
            !Feature.hide_track_numbers_playlists.isEnabled(true)
    }

    fun shouldShowRowCta(
        trackMetadata: EntityEligibilitiesProvider,
        parentMetadata: EntityEligibilitiesProvider?
    ): Int? {
        // Null means no CTA while row_cta_visibility is off. Otherwise the Int icon type comes
        // from EligibilityUtil, which uses both the track and its optional parent.
        return if (!Feature.row_cta_visibility.isEnabled(true)) null
        else EligibilityUtil(cachedActionProviderImpl).getPlayIconType(
            trackMetadata,
            parentMetadata
        )
    }

    /**
     * For example, with sonic_rush on and track_number_capability off, an album whose parent
     * reports on-demand true still shows numbers. A null parent or a null on-demand result gives
     * false.
     */
    fun shouldShowAlbumTrackNumber(parentMetadata: EntityEligibilitiesProvider?): Boolean {
        if (shouldShowTrackNumber()) return true
        // Otherwise, follow the parent's on-demand eligibility
        return if (parentMetadata == null) {
            false
        } else {
            val onDemand = EligibilityUtil(cachedActionProviderImpl).getOnDemand(parentMetadata)
            onDemand ?: false
        }
    }

    @JvmOverloads
    fun shouldShowContextMenuAddToMyMusicButton(contextMenuPageType: ContextMenuPageType): Boolean {
        return when (contextMenuPageType) {
            // Long-press menus use a separate flag from every other context menu page type.
            ContextMenuPageType.LONG_PRESS -> Feature.not_library_or_detail_track_context_menu_add_to_my_music.isEnabled()
            else -> Feature.track_context_menu_add_to_my_music.isEnabled()
        }
    }

    fun shouldShowRowStationIcon(isOwned: Boolean): Boolean {
        // Owned tracks never show the station icon. Others need the station-icon flag on and
        // sonic_rush off.
        return if (isOwned) false else Feature.horizontal_row_album_detail_page_station_icon.isEnabled(
            true
        ) && !Feature.sonic_rush.isEnabled(true)
    }

    fun shouldShowContextMenuCustomersAlsoListenedToButton(): Boolean {
        return Feature.not_library_or_detail_track_context_menu_customers_also_listened_to.isEnabled(
            true
        )
    }

    fun shouldShowLibrarySongsPageHeader(): Boolean {
        // The result is exactly the value of the library_songs_page_header_visibility flag.
        if (!Feature.library_songs_page_header_visibility.isEnabled(true)) return false
        return true
    }
}
