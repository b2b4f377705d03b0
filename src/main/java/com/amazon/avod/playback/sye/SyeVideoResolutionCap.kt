package com.amazon.avod.playback.sye

import com.amazon.avod.media.MediaQuality
import com.amazon.avod.media.VideoResolution
import com.amazon.avod.util.SyeConfig

/**
 * Utility class that calculates the maximum video resolution which SYE (and its consumers) should
 * use for rendition selection, based upon a combination of context-dependent and user-invoked
 * constraints.
 */
open class SyeVideoResolutionCap(private val config: SyeConfig) {

    /** The max display resolution of this device */
    private var mDisplayResolution: VideoResolution.ResolutionBand? = null

    /** The max resolution of this video to be played over high frame rate */
    private val highFrameRateResolutionCap: VideoResolution.ResolutionBand =
            VideoResolution(config.maxHFRDisplayWidth, config.maxHFRDisplayHeight).resolutionBand

    /** The user's media quality preference */
    private var mPreferredMediaQuality: MediaQuality? = null

    /** Sets the max display resolution of this device; null removes the display cap. */
    fun setDisplayResolution(displayResolution: VideoResolution.ResolutionBand?) {
        mDisplayResolution = displayResolution
    }

    /** Sets the user's media quality preference; null behaves the same as HIGH. */
    fun setPreferredMediaQuality(preferredMediaQuality: MediaQuality?) {
        mPreferredMediaQuality = preferredMediaQuality
    }

    /**
     * Gets the maximum resolution height which should be used for rendition selection, based upon
     * a combination of context-dependent constraints and user-invoked constraints.
     */
    fun getMaxResolutionHeight(): Int {
        // The lowest of the three caps wins. A display or preference that is not set gives
        // Int.MAX_VALUE, so it never limits the result. For example, with an HFR band minHeight of
        // 1080, no display set and MEDIUM mapped to 720, the result is 720.
        return minOf(
            highFrameRateResolutionCap.minHeight,
            mDisplayResolution?.minHeight ?: Int.MAX_VALUE,
            mapFrom(mPreferredMediaQuality)
        )
    }

    /**
     * Maps the given [MediaQuality] to the appropriate maximum resolution height constraint.
     */
    private fun mapFrom(mediaQuality: MediaQuality?): Int {
        return when (mediaQuality) {
            MediaQuality.LOWEST -> config.maxResolutionHeightMediaQualityLowest
            MediaQuality.LOW -> config.maxResolutionHeightMediaQualityLow
            MediaQuality.MEDIUM -> config.maxResolutionHeightMediaQualityMedium
            // HIGH and HIGHEST add no cap, so only the HFR and display limits apply.
            MediaQuality.HIGH, MediaQuality.HIGHEST -> Integer.MAX_VALUE
            // Having no preference yet behaves the same as HIGH.
            null -> Integer.MAX_VALUE
        }
    }
}
