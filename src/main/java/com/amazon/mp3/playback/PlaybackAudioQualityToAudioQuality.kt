/*
 * Classifies a PlaybackAudioQuality value into tiers such as standard, HD, UHD, immersive, Atmos
 * and 360 by checking membership in fixed sets that the companion object builds once. Instances
 * hold no state, so every method is a pure lookup and any instance gives the same answers. Some
 * predicates combine others: isKatana is HD or UHD, and isAtmosOr360 is Atmos or 360.
 */
package com.amazon.mp3.playback

import com.amazon.music.media.playback.PlaybackAudioQuality

class PlaybackAudioQualityToAudioQuality {

    fun isStandard(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        standardQuality.contains(playbackAudioQuality)

    fun isHD(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        hDQuality.contains(playbackAudioQuality)

    /**
     * UHD is checked against hiResQuality, so UHD44 through UHD192 return true and the HD variants
     * do not.
     */
    fun isUHD(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        hiResQuality.contains(playbackAudioQuality)

    /**
     * MEDIUM counts as high, so for MEDIUM both isHigh and isStandard return true while isLow
     * returns false.
     */
    fun isHigh(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        (playbackAudioQuality == PlaybackAudioQuality.HIGH || playbackAudioQuality == PlaybackAudioQuality.MEDIUM)

    fun isLow(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        playbackAudioQuality == PlaybackAudioQuality.LOW

    /**
     * True for any HD or UHD variant, for example HD48 through isHD or UHD192 through isUHD;
     * standard and spatial values return false.
     */
    fun isKatana(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        isHD(playbackAudioQuality) || isUHD(playbackAudioQuality)

    /**
     * Only THREE_DIMENSIONAL matches; the Atmos and 360 variants sit in separate sets and return
     * false here.
     */
    fun isImmersive(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        immersiveQuality.contains(playbackAudioQuality)

    fun isAtmos(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        atmosQuality.contains(playbackAudioQuality)

    fun isRa360(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        ra360Quality.contains(playbackAudioQuality)

    fun isAtmosOr360(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        isAtmos(playbackAudioQuality) || isRa360(playbackAudioQuality)

    /**
     * UNKNOWN belongs to none of the sets, so every set-based predicate returns false for it.
     */
    fun isUnknown(playbackAudioQuality: PlaybackAudioQuality): Boolean =
        playbackAudioQuality == PlaybackAudioQuality.UNKNOWN

    companion object {
        /**
         * The sets are shared by all instances and are filled once during companion
         * initialisation, before any predicate can read them.
         */
        private val standardQuality = HashSet<PlaybackAudioQuality>()
        private val hiResQuality = HashSet<PlaybackAudioQuality>()
        private val hDQuality = HashSet<PlaybackAudioQuality>()
        private val immersiveQuality = HashSet<PlaybackAudioQuality>()
        private val atmosQuality = HashSet<PlaybackAudioQuality>()
        private val ra360Quality = HashSet<PlaybackAudioQuality>()

        init {
            standardQuality.add(PlaybackAudioQuality.LOW)
            standardQuality.add(PlaybackAudioQuality.MEDIUM)
            standardQuality.add(PlaybackAudioQuality.HIGH)

            hiResQuality.add(PlaybackAudioQuality.UHD44)
            hiResQuality.add(PlaybackAudioQuality.UHD48)
            hiResQuality.add(PlaybackAudioQuality.UHD96)
            hiResQuality.add(PlaybackAudioQuality.UHD192)

            hDQuality.add(PlaybackAudioQuality.HD44)
            hDQuality.add(PlaybackAudioQuality.HD48)
            hDQuality.add(PlaybackAudioQuality.HD96)
            hDQuality.add(PlaybackAudioQuality.HD192)

            immersiveQuality.add(PlaybackAudioQuality.THREE_DIMENSIONAL)

            atmosQuality.add(PlaybackAudioQuality.THREED_DATMOS_LOW)
            atmosQuality.add(PlaybackAudioQuality.THREED_DATMOS_MED)
            atmosQuality.add(PlaybackAudioQuality.THREED_DATMOS_HIGH)

            ra360Quality.add(PlaybackAudioQuality.THREED_S360RA_L0)
            ra360Quality.add(PlaybackAudioQuality.THREED_S360RA_L1)
            ra360Quality.add(PlaybackAudioQuality.THREED_S360RA_L2)
            ra360Quality.add(PlaybackAudioQuality.THREED_S360RA_L3)
        }
    }
}
