/*
 * Builds the data behind the audio-quality stats panel: for the current track it decides whether a
 * spatial and/or a stereo signal path applies, describes each one, and publishes the result as
 * LiveData. The work happens in refresh. It swaps in a fresh InjectedAccess, works out the state
 * (Chromecast, AlexaCast, Offline or Normal) and the available representations, and may keep the
 * prior value. Otherwise it builds one signal-flow stats object per representation and a summary,
 * then posts a NerdStats. Almost every helper reads the injectedAccess field, so refresh must
 * assign it before any of them run.
 */
package com.amazon.mp3.audioquality.nerdstats.models

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.KatanaNPSBadgeProvider.AudioQualityBadge
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality
import com.amazon.mp3.util.Log
import com.amazon.music.chromecast.alert.UpdateFirmwareAlert
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.PlaybackAudioQuality
import java.text.DecimalFormat

/**
 * Callers must invoke refresh again whenever playback, casting or connectivity changes, because
 * the model only rebuilds its stats inside refresh.
 */
class NerdStatsViewModel(private val injectedAccessFactory: InjectedAccessFactory) : ViewModel() {
    /**
     * Holds the last published stats; refresh reads its value back to decide whether the new stats
     * can reuse or keep the prior result.
     */
    private val nerdStats = MutableLiveData<NerdStatsDataModels.NerdStats>()
    /**
     * Assigned at the top of each refresh; reading it before the first refresh would throw, which
     * is why refresh runs from init.
     */
    private lateinit var injectedAccess: InjectedAccess

    /**
     * Classifies PlaybackAudioQuality values; each quality check in this class goes through it.
     */
    private val qualityMap = PlaybackAudioQualityToAudioQuality()

    /**
     * Runs after nerdStats and qualityMap are initialised because Kotlin runs initialisers in
     * declaration order; moving this block above them would make refresh touch null fields.
     */
    init {
        refresh(RefreshReason.Init)
    }

    /**
     * Exposes the stats read-only so only refresh can publish.
     */
    val liveData: LiveData<NerdStatsDataModels.NerdStats>
        get() = nerdStats

    /**
     * Uses LiveData.setValue, so it must be called on the main thread. It may return early without
     * publishing when shouldSuppressRefresh decides the prior stats still stand.
     */
    fun refresh(reason: RefreshReason) {
        // Re-reads the factory each time so all helpers in this pass see one consistent snapshot
        // of player and device state.
        injectedAccess = injectedAccessFactory.injectedAccess

        // Computed once and passed down so every helper agrees on the state even if connectivity
        // changes mid-refresh.
        val nerdStatsState = this.nerdStatsState
        val currentMediaItem = injectedAccess.currentMediaItem
        val representations = selectRepresentations(nerdStatsState, currentMediaItem)
        // When both representations exist, exactly one is active: spatial gets isSpatialActive and
        // stereo gets its negation.
        val isSpatialActive = isSpatialActive(representations)
        val isSpatialToggleComplete = isSpatialToggleComplete(representations, nerdStatsState)

        // The ASIN ties prior stats to a track: a prior value for another track is discarded. A
        // PlayerChange also discards it, whatever the track.
        val nextTrackAsin = MediaItemHelper.getAsin(currentMediaItem)
        // Init and PlayStateChange keep the prior value when the ASIN matches; on the first Init
        // call nerdStats.value is still null, so nothing is reused.
        val priorNerdStats = nerdStats.value?.let {
            // consider prior value only if it is relevant
            if (reason != RefreshReason.PlayerChange && it.mediaItemAsin == nextTrackAsin) it else null
        }

        // An early return leaves the published value untouched, so observers get no new emission.
        if (shouldSuppressRefresh(priorNerdStats, representations, isSpatialToggleComplete)) return
        // create signal flow data models

        val spatialStats =
            if (representations.hasSpatial) makeSignalFlowStats(isSpatialActive, isSpatialToggleComplete, false, nerdStatsState, priorNerdStats?.spatialStats)
            else null

        // forceStereoBadge is hasSpatial, so when a spatial version also exists the stereo path
        // gets a stereo-only badge (UHD, HD or STANDARD) instead of Dolby Atmos or 360.
        val stereoStats =
            if (representations.hasStereo) makeSignalFlowStats(!isSpatialActive, isSpatialToggleComplete, representations.hasSpatial, nerdStatsState, priorNerdStats?.stereoStats)
            else null

        // create nerdStats data model

        val nerdStats = NerdStatsDataModels.NerdStats(
            summary = getNerdStatsSummary(nerdStatsState, stereoStats, spatialStats),
            spatialStats = spatialStats,
            stereoStats = stereoStats,
            enableSpatialToggle = enableSpatialToggle(representations, nerdStatsState),
            isSpatialToggleComplete = isSpatialToggleComplete,
            mediaItemAsin = nextTrackAsin
        )
        // this is needed because the local val shadows the field of the same name.
        this.nerdStats.setValue(nerdStats)
    }

    /**
     * Returns true only when all of these hold: a relevant prior exists, the current quality is
     * UNKNOWN, the toggle is not just becoming complete, and the representation set is unchanged.
     * Example: prior had spatial and stereo, quality turns UNKNOWN during buffering,
     * representations still both true, so the prior stays.
     */
    private fun shouldSuppressRefresh(
        priorNerdStats: NerdStatsDataModels.NerdStats?,
        representations: Representations,
        isSpatialToggleComplete: Boolean
    ): Boolean {
        // With no relevant prior there is nothing to keep.
        if (priorNerdStats == null) return false
        // A known quality always wins, so stats rebuild as soon as the player reports one.
        if (injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality() != PlaybackAudioQuality.UNKNOWN) return false
        // If the spatial toggle is becoming complete, always update nerd stats.
        if (isSpatialToggleComplete && !priorNerdStats.isSpatialToggleComplete) return false
        // Presence of prior stats objects stands in for the prior representation flags, since
        // refresh builds a stats object exactly when the matching flag is set.
        val hadSpatialBefore = priorNerdStats.spatialStats != null
        val hadStereoBefore = priorNerdStats.stereoStats != null
        // While playback quality is unknown, keep the prior nerd stats
        // unless the available representations have changed.
        return hadSpatialBefore == representations.hasSpatial && hadStereoBefore == representations.hasStereo
    }

    /**
     * The first matching branch wins, so the Chromecast check must stay ahead of the general
     * casting check. Offline covers both a lost connection and playing a downloaded track while
     * prioritize downloads is on.
     */
    private val nerdStatsState: NerdStatsDataModels.NerdStatsState
        get() = if (injectedAccess.isCastingToChromecast) {
            NerdStatsDataModels.NerdStatsState.Chromecast
        } else if (injectedAccess.isCasting) {
            NerdStatsDataModels.NerdStatsState.AlexaCast
        } else if (!injectedAccess.hasAnyInternetConnection()) {
            NerdStatsDataModels.NerdStatsState.Offline
        } else if (injectedAccess.isPrioritizeDownloadsEnabled && injectedAccess.isCurrentMediaItemDownloaded) {
            NerdStatsDataModels.NerdStatsState.Offline
        } else {
            NerdStatsDataModels.NerdStatsState.Normal
        }

    /**
     * Returns a wide and a narrow text. The first element of the pair becomes the wide text and
     * the second the narrow text, and the Chromecast and Offline branches may then replace the
     * narrow one.
     */
    private fun getNerdStatsSummary(
        nerdStatsState: NerdStatsDataModels.NerdStatsState,
        stereoStats: NerdStatsDataModels.NerdStatsSignalFlowStats?,
        spatialStats: NerdStatsDataModels.NerdStatsSignalFlowStats?
    ): NerdStatsDataModels.NerdStatsSummary {
        // Quality branches are checked in order Atmos, 360, UHD, HD, Unknown, then standard, and
        // the first match sets the wide text.
        val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()

        // For AlexaCast, the wide text reads unavailable and the narrow text carries the casting
        // message, whatever the quality.
        val summary = if (nerdStatsState == NerdStatsDataModels.NerdStatsState.AlexaCast) {
            val narrowBody = injectedAccess.getString(R.string.dmusic_nerd_stats_unavailable)

            val body = injectedAccess.getString(R.string.dmusic_nerd_stats_casting_message)
            Pair(narrowBody, body)
        } else if (qualityMap.isAtmos(playbackAudioQuality)) {
            val body = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
            Pair(body, "")
        } else if (qualityMap.isRa360(playbackAudioQuality)) {
            val body = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
            Pair(body, "")
        } else if (qualityMap.isUHD(playbackAudioQuality)) {
            val body = injectedAccess.getString(AudioQualityBadge.UHD.getBadgeTitleResId())
            Pair(body, "")
        } else if (qualityMap.isHD(playbackAudioQuality)) {
            val body = injectedAccess.getString(AudioQualityBadge.HD.getBadgeTitleResId())
            Pair(body, "")
        } else if (qualityMap.isUnknown(playbackAudioQuality)) {
            val body = injectedAccess.getString(R.string.dmusic_nerd_stats_unavailable)
            Pair(body, "")
        } else {
            val body = injectedAccess.getString(AudioQualityBadge.STANDARD.getBadgeTitleResId())
            Pair(body, "")
        }

        // For every state except AlexaCast the narrow text starts empty.
        val wideBody = summary.first
        var narrowBody = summary.second

        // The when covers every NerdStatsState, so a new state would need a branch here.
        when (nerdStatsState) {
            NerdStatsDataModels.NerdStatsState.Chromecast -> {
                // With unknown quality on Chromecast, the narrow text is blank if the stats
                // channel is active and otherwise shows the casting message.
                if (qualityMap.isUnknown(playbackAudioQuality))
                    // A firmware alert takes priority. Failing that, the spatial message appears
                    // only when the Chromecast spatial toggle is disabled and both stats objects
                    // exist. If every option yields null, the narrow text stays empty.
                    if (injectedAccess.isChromecastNerdStatsChannelActive) narrowBody = ""
                    else narrowBody = injectedAccess.getString(R.string.dmusic_nerd_stats_casting_message)
                else {
                    (chromecastReceiverAlertMessage() ?: if (injectedAccess.enableChromecastSpatialToggle()) null else {
                        getInactiveQualityDescription(stereoStats, spatialStats)?.let {
                            // The message is formatted with the wide quality label and the label
                            // of the inactive representation.
                            injectedAccess.getString(
                                R.string.dmusic_nerd_stats_chromecast_spatial_message,
                                wideBody,
                                it
                            )
                        }
                    })?.let { narrowBody = it }
                }
            }
            // Offline gets a message only when both spatial and stereo stats exist. A live
            // connection here means the Offline state came from prioritize downloads, so the
            // downloads alert is used; otherwise the offline message is used.
            NerdStatsDataModels.NerdStatsState.Offline ->
                getInactiveQualityDescription(stereoStats, spatialStats)?.let {
                    narrowBody = if (injectedAccess.hasAnyInternetConnection()) {
                        injectedAccess.getString(R.string.dmusic_nerd_stats_prioritize_downloads_alert, it)
                    } else {
                        injectedAccess.getString(R.string.dmusic_nerd_stats_offline_message, it)
                    }
                }
            NerdStatsDataModels.NerdStatsState.AlexaCast -> {}
            NerdStatsDataModels.NerdStatsState.Normal -> {}
        }

        return NerdStatsDataModels.NerdStatsSummary(wideBody, narrowBody)
    }

    /**
     * Returns a message only for an UpdateFirmwareAlert whose unusable-quality attribute names a
     * real AudioQualityBadge constant. A missing attribute, an unparsable name or any other alert
     * type yields null.
     */
    private fun chromecastReceiverAlertMessage(): String? {
        val alert = injectedAccess.chromecastReceiverAlert()

        if (alert !is UpdateFirmwareAlert) return null

        // only present if it can be parsed
        val audioQualityBadge =
            alert.getAttribute(UpdateFirmwareAlert.Attribute.UNUSABLE_AUDIO_QUALITY)?.let {
                try {
                    // valueOf needs the exact enum constant name and throws
                    // IllegalArgumentException for anything else, which is caught below.
                    AudioQualityBadge.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    Log.error(TAG, "Chromecast firmware update alert ignored for AudioQualityBadge.$it")
                    null
                }
            }

        var messageBody: String? = null

        if (audioQualityBadge != null) {

            val quality = getAudioQualityString(audioQualityBadge)

            // The device name falls back from the alert's model name to the casting device name,
            // then to the generic unknown-output label.
            val device =
                alert.getAttribute(UpdateFirmwareAlert.Attribute.MODEL_NAME)
                    ?: injectedAccess.castingDeviceName
                    ?: injectedAccess.getString(R.string.dmusic_nerd_stats_unknown_output)

            messageBody = injectedAccess.getString(R.string.dmusic_nerd_stats_chromecast_firmware_message, quality, device)

        }

        return messageBody
    }

    /**
     * Returns null unless both representations are shown. Otherwise it returns the quality label
     * of the inactive one: the spatial badge if spatial is inactive, else the stereo badge.
     */
    private fun getInactiveQualityDescription(
        stereoStats: NerdStatsDataModels.NerdStatsSignalFlowStats?,
        spatialStats: NerdStatsDataModels.NerdStatsSignalFlowStats?
    ): String? {
        if (stereoStats == null || spatialStats == null) return null

        val badge =
            if (spatialStats.signalFlowState == NerdStatsDataModels.SignalFlowState.Inactive) spatialStats.trackBadging.audioQualityBadge
            else stereoStats.trackBadging.audioQualityBadge

        return getAudioQualityString(badge)
    }

    /**
     * Alert variants share the label of their base badge. STANDARD, THREE_DIMENSIONAL and any
     * other badge fall to the standard label.
     */
    private fun getAudioQualityString(audioBadge: AudioQualityBadge): String =
        when (audioBadge) {
            AudioQualityBadge.HD, AudioQualityBadge.HD_ALERT ->
                injectedAccess.getString(R.string.dmusic_nerd_stats_hd_quality)
            AudioQualityBadge.UHD, AudioQualityBadge.UHD_ALERT ->
                injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_quality)
            AudioQualityBadge.DOLBY_ATMOS, AudioQualityBadge.DOLBY_ATMOS_ALERT ->
                injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
            AudioQualityBadge.SONY_360, AudioQualityBadge.SONY_360_ALERT ->
                injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
            else -> injectedAccess.getString(R.string.dmusic_nerd_stats_standard_quality)
        }

    /**
     * Builds one signal-flow card. isActive says whether this representation is the one playing.
     * isSpatialToggleComplete gates the current-playback details, and priorStats lets an inactive
     * card keep its earlier track-quality text.
     */
    @Suppress("LongParameterList")
    private fun makeSignalFlowStats(
        isActive: Boolean,
        isSpatialToggleComplete: Boolean,
        forceStereoBadge: Boolean,
        nerdStatsState: NerdStatsDataModels.NerdStatsState,
        priorStats: NerdStatsDataModels.NerdStatsSignalFlowStats?
    ): NerdStatsDataModels.NerdStatsSignalFlowStats {

        var currentPlaybackPropertyValue = ""
        var trackQualityValue = ""

        // An inactive card cannot read its own quality from the player, so it reuses the prior
        // subtitle. It becomes empty when there is no relevant prior.
        if (!isActive) {
            trackQualityValue = priorStats?.trackQuality?.subtitle ?: ""
        } else {
            // The active card shows the best available attributes for the track, and current
            // playback details only once the toggle has settled.
            trackQualityValue  = getTrackQualityValue()
            currentPlaybackPropertyValue = getCurrentPlaybackPropertyValue(isSpatialToggleComplete)
        }

        // deviceName falls back to the unknown-output label when the model name is null.
        val deviceName = injectedAccess.deviceModelName
                ?: injectedAccess.getString(R.string.dmusic_nerd_stats_unknown_output)
        val outputDeviceQuality = getOutputDataModel(isSpatialToggleComplete)

        // A badge is always derived, even for inactive cards, so each card shows its own
        // representation's badge.
        val audioQualityBadge = getAudioQualityBadge(forceStereoBadge)

        val badgeTitle: String
        val badgeDescriptionText: String
        val trackQualityTitle: String
        var trackQualitySubtitle: String
        val maxDeviceQualityTitle: String
        val currentDeviceQualityTitle: String
        val badgeImage: Int

        // Each branch assigns every val declared above; a new branch must do the same or the code
        // will not compile.
        when (audioQualityBadge) {
            AudioQualityBadge.STANDARD -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_standard_toggle_title)
                badgeDescriptionText =
                    injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_limited_description)
                trackQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_standard_quality)
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                trackQualitySubtitle = trackQualityValue
                badgeImage = R.drawable.ic_sd_bar
            }
            AudioQualityBadge.UHD, AudioQualityBadge.UHD_ALERT -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_toggle_title)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_lossless_description)
                trackQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_quality)
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                trackQualitySubtitle = trackQualityValue
                badgeImage = R.drawable.ic_uhd_bar
            }
            AudioQualityBadge.HD, AudioQualityBadge.HD_ALERT -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_hd_toggle_title)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_lossless_description)
                trackQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_hd_quality)
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                trackQualitySubtitle = trackQualityValue
                badgeImage = R.drawable.ic_hd_bar
            }
            AudioQualityBadge.DOLBY_ATMOS, AudioQualityBadge.DOLBY_ATMOS_ALERT -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_immersive_description)
                trackQualityTitle = ""
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                trackQualitySubtitle = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                // On the Atmos and 360 branches, the current-playback text is set from the live
                // quality even when the toggle is incomplete. The inactive and Chromecast clearing
                // below still applies afterwards.
                badgeImage = R.drawable.ic_dolby_white
                val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
                if (qualityMap.isAtmos(playbackAudioQuality)) {
                    currentPlaybackPropertyValue = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
                }
            }
            AudioQualityBadge.SONY_360, AudioQualityBadge.SONY_360_ALERT -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_immersive_description)
                trackQualityTitle = ""
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_badge_ra360_text)
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
                trackQualitySubtitle = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
                badgeImage = R.drawable.ic_360_white
                val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
                if (qualityMap.isRa360(playbackAudioQuality)) {
                    currentPlaybackPropertyValue = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
                }
            }
            AudioQualityBadge.THREE_DIMENSIONAL -> {
                // 3D is presented as Ultra HD
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_toggle_title)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_lossless_description)
                trackQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_ultra_hd_quality)
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                badgeImage = R.drawable.ic_uhd_bar
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                trackQualitySubtitle = trackQualityValue
            } else -> {
                badgeTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_standard_toggle_title)
                badgeDescriptionText = injectedAccess.getString(R.string.dmusic_nerd_stats_toggle_limited_description)
                trackQualityTitle = injectedAccess.getString(R.string.dmusic_nerd_stats_standard_quality)
                maxDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                badgeImage = R.drawable.ic_sd_bar
                currentDeviceQualityTitle = injectedAccess.getString(R.string.dmusic_ivy_spatial_mode_off_quality)
                trackQualitySubtitle = trackQualityValue
            }
        }

        // Inactive cards never show live output or playback details, whatever the branches above
        // set.
        if (!isActive) {
            outputDeviceQuality.subtitle = ""
            currentPlaybackPropertyValue = ""
        }

        // AlexaCast hides the track subtitle and Chromecast hides the current-playback value;
        // these apply after and override the values set by the badge branches.
        if (nerdStatsState == NerdStatsDataModels.NerdStatsState.AlexaCast) {
            trackQualitySubtitle = ""
        } else if (nerdStatsState == NerdStatsDataModels.NerdStatsState.Chromecast) {
            currentPlaybackPropertyValue = ""
        }

        // Alerts are raised only for the active card; getNerdStatsAlert returns None for inactive
        // ones.
        val nerdStatsAlert = getNerdStatsAlert(audioQualityBadge, isActive)

        return NerdStatsDataModels.NerdStatsSignalFlowStats(
            signalFlowState = if (isActive) NerdStatsDataModels.SignalFlowState.Active else NerdStatsDataModels.SignalFlowState.Inactive,
            trackBadging = NerdStatsDataModels.NerdStatsTrackBadging(
                audioQualityBadge = audioQualityBadge,
                title = badgeTitle,
                description = badgeDescriptionText,
                imageId = badgeImage),
            trackQuality = NerdStatsDataModels.NerdStatsTrackQuality(
                title = trackQualityTitle,
                subtitle = trackQualitySubtitle),
            deviceQuality = NerdStatsDataModels.NerdStatsDeviceQuality(
                title = deviceName,
                subtitle = currentPlaybackPropertyValue),
            outputQuality = outputDeviceQuality,
            reducedQualityAlert = nerdStatsAlert,
            toggleLabel = maxDeviceQualityTitle,
            toggleAnnouncement = currentDeviceQualityTitle)
    }

    /**
     * Starts from the built-in speaker label and phone icon and overrides them when casting or
     * when an external output is found. The subtitle comes from the spatial quality when 360 or
     * Atmos is playing, otherwise from the current playback details.
     */
    private fun getOutputDataModel(isSpatialToggleComplete: Boolean): NerdStatsDataModels.NerdStatsOutputQuality {
        val audioManager = injectedAccess.audioManager
        var output = injectedAccess.getString(R.string.dmusic_nerd_stats_builtin_speaker_output)
        var outputPropertyValue: String
        var outputDeviceImage = R.drawable.ic_phone
        val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()

        //QUALITY_360_RA or QUALITY_DOLBY_ATMOS does not depend on audio output device
        if (qualityMap.isRa360(playbackAudioQuality)) {
            // check 360 pre-emptively, doesn't matter what device
            outputPropertyValue = injectedAccess.getString(R.string.dmusic_nerd_stats_360_quality)
        } else if (qualityMap.isAtmos(playbackAudioQuality)) {
            // check atmos pre-emptively, doesn't matter what device
            outputPropertyValue = injectedAccess.getString(R.string.dmusic_nerd_stats_dolby_atmos_quality)
        } else {
            // otherwise use the current playback details
            outputPropertyValue = getCurrentPlaybackPropertyValue(isSpatialToggleComplete)
        }

        // Casting takes precedence over local outputs, so a connected headset is ignored while
        // casting.
        if (injectedAccess.isCasting) {
            output = injectedAccess.castingDeviceName ?: injectedAccess.getString(R.string.dmusic_nerd_stats_unknown_output)
            // The Alexa icon is chosen by isCastingToAlexa; any other cast shows the generic cast
            // icon.
            outputDeviceImage = if (injectedAccess.isCastingToAlexa)
                R.drawable.ic_navigation_alexa_white
            else
                R.drawable.ic_cast_connected_24dp
        } else {
            when (this.getExternalDeviceType(audioManager)) {
                ExternalOutput.WIRED_HEADPHONES -> {
                    outputDeviceImage = R.drawable.ic_headphones
                    output =
                        injectedAccess.getString(R.string.dmusic_nerd_stats_wired_headphones_output)
                }
                ExternalOutput.BLUETOOTH -> {
                    outputDeviceImage = R.drawable.ic_bluetooth
                    output =
                        injectedAccess.getString(R.string.dmusic_nerd_stats_bluetooth_device_output)
                }
                ExternalOutput.EXTERNAL_DEVICE -> {
                    outputDeviceImage = R.drawable.ic_other_song
                    output =
                        injectedAccess.getString(R.string.dmusic_nerd_stats_external_device)
                }
                // NONE keeps the built-in speaker defaults set above.
                ExternalOutput.NONE -> {}
            } // default to built-in speaker
        }

        return NerdStatsDataModels.NerdStatsOutputQuality(
            title = output,
            subtitle = outputPropertyValue,
            imageId = outputDeviceImage
        )
    }

    /**
     * Returns the type of the first output in the order AudioManager lists them that matches a
     * known group. Example: if a Bluetooth A2DP device is listed before a wired headset, BLUETOOTH
     * wins. Outputs outside these groups, such as the built-in speaker, are skipped.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getExternalDeviceType(audioManager: AudioManager): ExternalOutput {
        for (deviceInfo in audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            when (deviceInfo.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_USB_HEADSET ->
                    return ExternalOutput.WIRED_HEADPHONES
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO ->
                    return ExternalOutput.BLUETOOTH
                AudioDeviceInfo.TYPE_LINE_DIGITAL,
                AudioDeviceInfo.TYPE_HDMI,
                AudioDeviceInfo.TYPE_USB_DEVICE,
                AudioDeviceInfo.TYPE_USB_ACCESSORY,
                AudioDeviceInfo.TYPE_DOCK
                -> return ExternalOutput.EXTERNAL_DEVICE
            }
        }
        return ExternalOutput.NONE
    }

    /**
     * The toggle needs both representations. Chromecast also needs the feature flag, while Offline
     * and AlexaCast never allow it.
     */
    private fun enableSpatialToggle(
        representations: Representations,
        nerdStatsState: NerdStatsDataModels.NerdStatsState
    ): Boolean {
        return when (nerdStatsState) {
            NerdStatsDataModels.NerdStatsState.Chromecast ->
                representations.hasSpatial && representations.hasStereo && injectedAccess.enableChromecastSpatialToggle()
            NerdStatsDataModels.NerdStatsState.Offline -> false
            NerdStatsDataModels.NerdStatsState.AlexaCast -> false
            NerdStatsDataModels.NerdStatsState.Normal -> representations.hasSpatial && representations.hasStereo
        }
    }

    /**
     * Spatial or unknown playback never raises an alert. Otherwise an alert is shown only when the
     * active card's badge beats what is playing. Example: badge UHD while playing HD, so an alert
     * comes from getQualityAlert.
     */
    private fun getNerdStatsAlert(audioQualityBadge: AudioQualityBadge, isActive: Boolean): NerdStatsReducedQualityAlertType {
        val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
        if (qualityMap.isAtmosOr360(playbackAudioQuality) || qualityMap.isUnknown(playbackAudioQuality))
            return NerdStatsReducedQualityAlertType.None()

        val isAudioQualityHigherThanCurrentTrack = isAudioQualityBadgeHigherThanCurrentPlayback(playbackAudioQuality, audioQualityBadge)

        return if (isAudioQualityHigherThanCurrentTrack && isActive) NerdStatsReducedQualityAlertType.Companion.getQualityAlert(
            injectedAccess,
            qualityMap
        ) else NerdStatsReducedQualityAlertType.None()

    }

    /**
     * Picks the badge from the track's content encodings and falls back to max versus current
     * playback quality. With forceStereoBadge, the order is UHD, then HD, then STANDARD, returned
     * at once without the fallback. Otherwise it checks DOLBY_ATMOS, then SONY_360, then the
     * fallback.
     */
    private fun getAudioQualityBadge(forceStereoBadge: Boolean): AudioQualityBadge {
        var audioQualityBadge: AudioQualityBadge?
        val currentContentEncodings = injectedAccess.currentMediaItem?.getContentEncodings()
        // A null encoding list, for example when there is no current media item, goes straight to
        // the playback-quality fallback.
        if (currentContentEncodings == null) audioQualityBadge = null
        else if (forceStereoBadge) {
            if (currentContentEncodings.contains(ContentEncoding.UHD))
                audioQualityBadge = AudioQualityBadge.UHD
            else if (currentContentEncodings.contains(ContentEncoding.HD))
                audioQualityBadge = AudioQualityBadge.HD
            else return AudioQualityBadge.STANDARD
        } else {
            //try to get the badge from the media item's content encodings
            if (currentContentEncodings.contains(ContentEncoding.DOLBY_ATMOS))
                audioQualityBadge = AudioQualityBadge.DOLBY_ATMOS
            else if(currentContentEncodings.contains(ContentEncoding.SONY_360))
                audioQualityBadge = AudioQualityBadge.SONY_360
            else
                audioQualityBadge = null
        }
        // cannot derive from content encodings, so deduce from playback qualities
        if (audioQualityBadge == null) {
            val maxQuality = injectedAccess.maxPlaybackQuality
            val currentQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
            audioQualityBadge = getAudioBadge(maxQuality, currentQuality)
        }
        // The assertion holds because every path that leaves the badge null calls getAudioBadge,
        // which returns a non-null badge.
        return audioQualityBadge!!
    }
    /**
     * Checks maxQuality in order HD, UHD, Atmos, 360 and returns the _ALERT variant when current
     * playback does not match that tier. Example: max UHD while playing HD gives UHD_ALERT.
     * Anything else gives STANDARD.
     */
    private fun getAudioBadge(
        maxQuality: PlaybackAudioQuality,
        currentPlaybackQuality: PlaybackAudioQuality
    ): AudioQualityBadge {
        if (qualityMap.isHD(maxQuality)) {
            return if (!qualityMap.isHD(currentPlaybackQuality)) {
                AudioQualityBadge.HD_ALERT
            } else {
                AudioQualityBadge.HD
            }
        } else if (qualityMap.isUHD(maxQuality)) {

            return if (!qualityMap.isUHD(currentPlaybackQuality)) {
                AudioQualityBadge.UHD_ALERT
            } else {
                AudioQualityBadge.UHD
            }
        } else if (qualityMap.isAtmos(maxQuality)) {
            return if (!qualityMap.isAtmos(currentPlaybackQuality)) {
                AudioQualityBadge.DOLBY_ATMOS_ALERT
            } else {
                AudioQualityBadge.DOLBY_ATMOS
            }

        } else if (qualityMap.isRa360(maxQuality)) {
            return if (!qualityMap.isRa360(currentPlaybackQuality)) {
                AudioQualityBadge.SONY_360_ALERT
            } else {
                AudioQualityBadge.SONY_360
            }
        } else {
            return AudioQualityBadge.STANDARD
        }
    }
    private fun getTrackQualityValue(): String {
        return makeQualityDetailsString(injectedAccess.bestAvailablePlaybackAttributes)
    }

    /**
     * Blank while casting to Alexa and blank until the spatial toggle has settled, so
     * half-switched values never show.
     */
    private fun getCurrentPlaybackPropertyValue(isSpatialToggleComplete: Boolean): String {
        if (injectedAccess.isCastingToAlexa) {
            return ""
        }

        return if(isSpatialToggleComplete) makeQualityDetailsString(injectedAccess.currentPlaybackAttributes) else ""
    }

    /**
     * For Katana or spatial quality it gives bit depth and sample rate, for standard quality the
     * standard label, and otherwise an empty string. It is also empty when either value is -1,
     * which marks it as missing.
     */
    private fun makeQualityDetailsString(playbackAttributes: PlaybackAttributes): String {
        val playbackAudioQuality = playbackAttributes.getPlaybackAudioQuality()
        val decimalPattern = injectedAccess.getString(R.string.dmusic_nerd_stats_decimal_pattern)
        // The pattern comes from resources, so decimal places and separators follow the locale's
        // string.
        val df = DecimalFormat(decimalPattern)
        if (qualityMap.isKatana(playbackAudioQuality) || qualityMap.isAtmosOr360(playbackAudioQuality)) {

            val bitDepth =
                if (playbackAttributes.bitDepth != -1) playbackAttributes.bitDepth.toString() else null
            // Sample rate is in Hz and is shown in thousands. Example: 96000 becomes 96.0 before
            // formatting, giving something like "24<bit suffix> / 96 <frequency suffix>".
            val sampleRate = if (playbackAttributes.sampleRate != -1) df.format(playbackAttributes.sampleRate.toFloat()/1000) else null

            if (bitDepth != null && sampleRate != null) {
                val bitDepthSuffix =
                    injectedAccess.getString(R.string.dmusic_audio_stats_bitdepth_suffix)
                val sampleRateSuffix =
                    injectedAccess.getString(R.string.dmusic_audio_stats_frequency_suffix)
                return "$bitDepth$bitDepthSuffix / $sampleRate $sampleRateSuffix"
            }
        } else if (qualityMap.isStandard(playbackAudioQuality)) {
            return injectedAccess.getString(R.string.dmusic_nps_audio_quality_badge_standard_text)
        }

        return ""
    }

    /**
     * Reports true whenever there is nothing to wait for: one representation only, Offline,
     * Chromecast without toggle support, or unknown quality. Otherwise it is true only when the
     * spatial setting matches what is playing. Example: setting on while playing UHD gives false,
     * so the switch is still in progress.
     */
    private fun isSpatialToggleComplete(
        representations: Representations,
        nerdStatsState: NerdStatsDataModels.NerdStatsState
    ): Boolean {
        if (!representations.hasSpatial || !representations.hasStereo
            || nerdStatsState == NerdStatsDataModels.NerdStatsState.Offline
        ) {
            // no spatial toggle to complete
            return true
        } else if (nerdStatsState == NerdStatsDataModels.NerdStatsState.Chromecast) {
            // Chromecast without spatial toggle support: nothing to complete
            if (!injectedAccess.enableChromecastSpatialToggle()) return true
        }

        val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
        if (qualityMap.isUnknown(playbackAudioQuality)) {
            return true
        } else {
            val isSpatialEnabled = injectedAccess.isSpatialModeSettingEnabled
            val isSpatialQuality = qualityMap.isAtmosOr360(playbackAudioQuality)
            return isSpatialEnabled == isSpatialQuality
        }
    }
    /**
     * AlexaCast, or no media item, gives no representations, and refresh then builds no stats
     * cards. A known max encoding gives stereo plus spatial when that max is Atmos or 360. An
     * unknown max gives exactly one representation, matching current playback.
     */
    private fun selectRepresentations(
        nerdStatsState: NerdStatsDataModels.NerdStatsState,
        mediaItem: MediaItem?
    ): Representations {

        when (nerdStatsState) {
            NerdStatsDataModels.NerdStatsState.AlexaCast -> return Representations(
                hasSpatial = false,
                hasStereo = false)
            NerdStatsDataModels.NerdStatsState.Offline, NerdStatsDataModels.NerdStatsState.Chromecast, NerdStatsDataModels.NerdStatsState.Normal -> {
                if (mediaItem == null) {
                    return Representations(
                        hasSpatial = false,
                        hasStereo = false
                    )
                }
                var hasSpatial: Boolean
                var hasStereo = true
                // a known max content encoding quality always includes stereo
                val maxContentEncodingQuality = injectedAccess.maxContentEncodingQuality;
                if (maxContentEncodingQuality != PlaybackAudioQuality.UNKNOWN) {
                    hasSpatial = qualityMap.isAtmosOr360(maxContentEncodingQuality)
                } else {
                    // fall back to the current playback quality
                    val quality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
                    hasSpatial = qualityMap.isAtmosOr360(quality)
                    // Without a known max, the playing quality is the only evidence, so stereo and
                    // spatial are treated as mutually exclusive.
                    hasStereo = !hasSpatial
                }
                return Representations(
                    hasSpatial = hasSpatial,
                    hasStereo = hasStereo
                )
            }
        }
    }
    /**
     * With a single representation, it is active exactly when it is spatial. With both, the live
     * quality decides, and the spatial mode setting decides while quality is UNKNOWN.
     */
    private fun isSpatialActive(representations: Representations): Boolean {
        if (!representations.hasSpatial || !representations.hasStereo) {
            return representations.hasSpatial
        } else {
            // which quality is active follows the current streaming quality
            val isSpatial: Boolean
            val playbackAudioQuality = injectedAccess.currentPlaybackAttributes.getPlaybackAudioQuality()
            if (playbackAudioQuality != PlaybackAudioQuality.UNKNOWN) {
                isSpatial = qualityMap.isAtmosOr360(playbackAudioQuality)
            } else {
                // quality unknown: fall back to the spatial mode setting
                isSpatial = injectedAccess.isSpatialModeSettingEnabled
            }
            return isSpatial
        }
    }

    /**
     * Coarse groups of AudioDeviceInfo output types; NONE means no external output matched and the
     * built-in speaker applies.
     */
    private enum class ExternalOutput {
        WIRED_HEADPHONES,
        EXTERNAL_DEVICE,
        BLUETOOTH,
        NONE
    }

    // which representations (spatial / stereo) nerd stats include
    private data class Representations(val hasSpatial: Boolean, val hasStereo: Boolean)

    /**
     * PlayerChange discards the prior stats even for the same track, while Init and
     * PlayStateChange reuse them when the ASIN matches.
     */
    enum class RefreshReason { Init, PlayerChange, PlayStateChange }

    companion object {
        private val TAG = NerdStatsViewModel::class.java.simpleName

        /**
         * Determines if an audio badge represents higher quality than what is currently playing.
         */
        private fun isAudioQualityBadgeHigherThanCurrentPlayback(
            currentPlaybackQuality: PlaybackAudioQuality,
            audioQualityBadge: AudioQualityBadge?
        ): Boolean {
            // Companion code cannot reach the instance qualityMap, so it makes its own.
            val qualityMap = PlaybackAudioQualityToAudioQuality()

            // Example: a UHD badge while playing standard or HD returns true, and while playing
            // UHD returns false. A spatial badge returns true unless Atmos or 360 is playing.
            // STANDARD, THREE_DIMENSIONAL and null all return false.
            when (audioQualityBadge) {
                AudioQualityBadge.HD, AudioQualityBadge.HD_ALERT ->
                    return qualityMap.isStandard(currentPlaybackQuality)
                AudioQualityBadge.UHD, AudioQualityBadge.UHD_ALERT ->
                    return qualityMap.isStandard(currentPlaybackQuality) || qualityMap.isHD(
                        currentPlaybackQuality
                    )
                AudioQualityBadge.DOLBY_ATMOS, AudioQualityBadge.DOLBY_ATMOS_ALERT,
                AudioQualityBadge.SONY_360, AudioQualityBadge.SONY_360_ALERT ->
                    return !qualityMap.isAtmosOr360(currentPlaybackQuality)
                else -> return false
            }
        }
    }

}
