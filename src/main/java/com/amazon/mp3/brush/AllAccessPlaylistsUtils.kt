/*
 * Decides whether music entities and their metadata get on-demand badges, title highlights or a
 * CTA play icon, and checks feature flags before any eligibility work. Eligibility for playlists
 * and albums is delegated to a shared playlist or album model configuration. Badge text comes from
 * two string resources resolved once, when the object first initializes. Entities from recents are
 * first converted into PlaylistMetadata or UserPlaylistMetadata, so they go through the same
 * playlist badging path as other metadata.
 */
package com.amazon.mp3.brush

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.musicensembleservice.brush.MusicEntity
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.UserPlaylist

object AllAccessPlaylistsUtils {

    private val playlistConfiguration: PlaylistModelConfiguration = PlaylistModelConfiguration()
    private val albumConfiguration: AlbumModelConfiguration = AlbumModelConfiguration()

    /**
     * Both labels are read from the application context at object initialization and kept, so
     * later calls reuse these strings rather than resolving the resources again.
     */
    private val allAccessLabel: String = AmazonApplication.getApplication().applicationContext
        .getString(R.string.dmusic_sonic_rush_tier_onDemand_pageheader_label)
    private val onDemandLabel: String = AmazonApplication.getApplication().applicationContext
        .getString(R.string.dmusic_on_demand_badge_label)

    fun getAllAccessPlaylistsStringsToHighlight(title: String, tags: List<String>?): List<String>? {
        // Null tags count as no match. Highlight strings are looked up only when the flag is on
        // and the tags contain "hotspot-on-demand-playlists".
        return if (FMPMFeatureGating.IS_ALL_ACCESS_TITLE_HIGHLIGHT_ENABLED.isDisabled || tags == null || !tags.contains("hotspot-on-demand-playlists")) {
            null
        } else AmazonApplication.getCapabilities().getAllAccessHighlightConfigurations(title)
    }

    /**
     * Both playlist metadata types get the All Access label, album metadata gets the on-demand
     * label, and every other type gets null.
     */
    fun getOnDemandBadging(metadata: ContentMetadata): String? {
        return if (metadata is PlaylistMetadata || metadata is UserPlaylistMetadata) {
            getPlaylistOnDemandBadging(metadata)
        } else if (metadata is AlbumMetadata) {
            getAlbumOnDemandBadging(metadata)
        } else null
    }

    fun getAllAccessCTAPlayIcon(metadata: ContentMetadata?): Boolean? {
        // There are three possible results. It is false when the flag is off or the metadata is
        // null, null for metadata that is neither playlist type, and otherwise the playlist
        // configuration's on-demand check.
        return if (FMPMFeatureGating.IS_CTA_PLAY_ICON_ENABLED_FOR_ALL_ACCESS_PLAYLISTS.isDisabled || metadata == null) {
            false
        } else if (metadata is UserPlaylistMetadata) {
            playlistConfiguration.shouldShowOnDemandCapability(metadata as EntityEligibilitiesProvider)
        } else if (metadata !is PlaylistMetadata) {
            null
        } else playlistConfiguration.shouldShowOnDemandCapability(metadata as EntityEligibilitiesProvider)
    }

    private fun getPlaylistOnDemandBadging(metadata: ContentMetadata?): String? {
        // A user playlist must pass two checks: the on-demand playlists service must recognise its
        // playlistId, and the configuration check must pass. A catalog playlist needs only the
        // configuration check. Any other type evaluates to false and yields null.
        return if (Feature.is_all_access_badging_enabled.isEnabled(true) && metadata != null && if (metadata is UserPlaylistMetadata) {
                    GetOnDemandPlaylistsService.get().isOnDemandUserPlaylist(metadata.playlistId) && playlistConfiguration.shouldShowOnDemandCapability(
                        metadata as EntityEligibilitiesProvider
                    )
                } else if (metadata is PlaylistMetadata) {
                    playlistConfiguration.shouldShowOnDemandCapability(metadata as EntityEligibilitiesProvider)
                } else {
                    false
                }
        ) {
                allAccessLabel
            } else null
    }

    private fun getAlbumOnDemandBadging(metadata: AlbumMetadata?): String? {
        // Album badging is gated by its own flag, separate from the one used for playlist badging.
        return if (Feature.is_album_on_demand_badging_enabled.isEnabled(true) && metadata != null && albumConfiguration.shouldShowOnDemandCapability(
                metadata
            )
        ) {
            onDemandLabel
        } else null
    }

    fun getAllAccessLabelRecents(playlist: MusicEntity): String? {
        // Checking the flag here skips building metadata when badging is off, even though the flag
        // is checked again downstream.
        return if (!Feature.is_all_access_badging_enabled.isEnabled(true)) {
            null
        } else getPlaylistOnDemandBadging(getPlaylistMetadata(playlist))
    }

    /**
     * Only UserPlaylist and Playlist entities are converted. A null or other entity stays null,
     * which makes the badging call return null.
     */
    private fun getPlaylistMetadata(playlist: MusicEntity?): ContentMetadata? {
        var contentMetadata: ContentMetadata? = null
        if (playlist is UserPlaylist) {
            // Uses the first image whose type is "ORIGINAL_ART". If none matches, the art URL is
            // null.
            val imageUrl = playlist.images?.firstOrNull { it.type == "ORIGINAL_ART" }
            contentMetadata = UserPlaylistMetadata(
                playlist.blockRef,
                ContentPlaybackUtils.getUserPlaylistLocalUriWithoutTrack(
                    AmazonApplication.getApplication().applicationContext,
                    playlist.playlistId
                ),
                null,
                playlist.title,
                imageUrl?.url,
                null,
                playlist.tracksCount,
                null,
                false,
                playlist.playlistId,
                playlist.playmodeEligibility?.let { BrushConverterUtils.convertPlaymodeEligibility(it) }
            )
        } else if (playlist is Playlist) {
            // Missing content types default to a single "AUDIO" entry, and a missing owned flag
            // defaults to false. The same contentTiers are converted twice: once as tiers and once
            // as on-demand tiers.
            contentMetadata = PlaylistMetadata(
                playlist.blockRef,
                ContentPlaybackUtils.getPlaylistUri(playlist.asin),
                null,
                playlist.asin,
                null,
                playlist.title,
                playlist.image?.url,
                null,
                null,
                null,
                null,
                playlist.isIsInLibrary,
                BrushConverterUtils.convertTiers(playlist.contentTiers),
                playlist.contentTypes ?: listOf("AUDIO"),
                isAllOwned = playlist.isIsOwned ?: false,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(playlist.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(playlist.contentTiers)
            )
        }
        return contentMetadata
    }

    /**
     * Returns true only when the tags are non-null and include "artist-all-access-tracks".
     */
    fun isAllAccessTracksWidget(tags: List<String>?): Boolean {
        return if (tags == null) {
            false
        } else tags.contains("artist-all-access-tracks")
    }
}
