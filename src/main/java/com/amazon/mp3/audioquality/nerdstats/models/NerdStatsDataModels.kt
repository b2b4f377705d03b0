package com.amazon.mp3.audioquality.nerdstats.models

import com.amazon.mp3.playback.KatanaNPSBadgeProvider

/**
 * Holds only the nerd stats model types and no state. The data classes compare by value.
 * NerdStatsOutputQuality.subtitle is a var but still part of equals and hashCode, so changing it
 * on an instance kept in a hash set, or used as a map key, breaks lookup.
 */
object NerdStatsDataModels {
    /**
     * NerdStats states that the modal can take
     *
     * @param Normal indicates regular playback
     * @param Offline indicates playback with offline
     * @param AlexaCast indicates playback with alexa casting
     * @param Chromecast indicates playback with chromecast
     */
    enum class NerdStatsState {
        /**
         * Declaration order sets each ordinal and the order of entries, so moving or inserting a
         * state changes both for any code that relies on them.
         */
        Normal,
        Offline,
        AlexaCast,
        Chromecast,
    }

    /**
     * Contains the current playback quality and playback note
     *
     * @property playbackQuality The playback quality of the current song.
     * @property playbackNote The note relating to the current playback quality.
     */
    data class NerdStatsSummary(
        val playbackQuality: String,
        val playbackNote: String,
    )

    /**
     * Contains the information to show for the NPS Type Badge for an accompanying text
     *
     * @property audioQualityBadge the [KatanaNPSBadgeProvider.AudioQualityBadge] for NPS
     * @property title the title of the badge
     * @property description the NPS Type description
     * @property imageId the image resource id associated with the [KatanaNPSBadgeProvider.AudioQualityBadge]
     */
    data class NerdStatsTrackBadging(
        val audioQualityBadge: KatanaNPSBadgeProvider.AudioQualityBadge,
        val title: String,
        val description: String,
        val imageId: Int,
    )

    /**
     * Contains the information to show for the Track Quality section
     *
     * @property title the title of the track quality section
     * @property subtitle the description of the track quality section
     */
    data class NerdStatsTrackQuality(
        val title: String,
        val subtitle: String,
    )

    /**
     * Contains the information to show for the Device Quality section
     *
     * @property title the title of the device quality section
     * @property subtitle the description of the device quality section
     */
    data class NerdStatsDeviceQuality(
        val title: String,
        val subtitle: String,
    )

    /**
     * Contains the information to show for the Output Quality section
     *
     * @property title the title of the output quality section
     * @property subtitle the description of the output quality section
     * @property imageId the image resource id associated with the output quality section
     */
    data class NerdStatsOutputQuality(
        val title: String,
        var subtitle: String,
        val imageId: Int,
    )

    /**
     * Whether one signal flow is active; held in NerdStatsSignalFlowStats.signalFlowState.
     */
    enum class SignalFlowState {
        Active,
        Inactive,
    }

    /**
     * One value for each flow that NerdStats carries separately, as stereoStats and spatialStats.
     * Both fields are nullable, so a flow of either type may have no stats at all.
     */
    enum class SignalFlowType {
        Stereo,
        Spatial,
    }

    /**
     * Contains the information to show for the Signal Flow section
     *
     * @property signalFlowState whether the signal flow is active or not.
     * @property trackBadging the [NerdStatsTrackBadging] of the signal flow section
     * @property trackQuality the [NerdStatsTrackQuality] of the signal flow section
     * @property deviceQuality the [NerdStatsDeviceQuality] of the signal flow section
     * @property outputQuality the [NerdStatsOutputQuality] of the signal flow section
     * @property reducedQualityAlert the reduced quality alert, signified by the [NerdStatsReducedQualityAlertType]
     * @property toggleLabel the label of the toggle
     * @property toggleAnnouncement the accessibility announcement of the toggle
     */
    data class NerdStatsSignalFlowStats(
        val signalFlowState: SignalFlowState,
        val trackBadging: NerdStatsTrackBadging,
        val trackQuality: NerdStatsTrackQuality,
        val deviceQuality: NerdStatsDeviceQuality,
        val outputQuality: NerdStatsOutputQuality,
        val reducedQualityAlert: NerdStatsReducedQualityAlertType,
        val toggleLabel: String,
        val toggleAnnouncement: String,
    )

    /**
     * Contains all the NerdStats information to show on the modal
     *
     * @property summary the summary to show
     * @property spatialStats the [NerdStatsSignalFlowStats] of spatial
     * @property stereoStats the [NerdStatsSignalFlowStats] of stereo
     * @property enableSpatialToggle whether to enable the spatial toggle or not
     * @property isSpatialToggleComplete whether the spatial toggle is complete
     * @property mediaItemAsin the asin of the track if it exists
     */
    data class NerdStats(
        val summary: NerdStatsSummary,
        val spatialStats: NerdStatsSignalFlowStats?,
        val stereoStats: NerdStatsSignalFlowStats?,
        val enableSpatialToggle: Boolean,
        val isSpatialToggleComplete: Boolean,
        val mediaItemAsin: String?,
    )
}
