/*
 * Turns a track's content-encoding flags into badge text from string resources: one audio-quality
 * label and one spatial-audio label, each chosen by a fixed priority. Each returns an empty string
 * when the list is null or no flag matches. The spatial label and the combined check also require
 * userSubscription.isIvy() to be true.
 */
package com.amazon.music.views.library.utils

import android.content.Context
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R

object AudioContentEncodingUtil {
    fun getAudioQualityText(context: Context, contentEncoding: List<String>?): String {
        var audioQualityText = ""
        // For example, [hdAvailable] gives the HD badge, and a null or empty list gives an empty
        // string.
        if (contentEncoding != null) {
            // For audio quality, UHD has a higher priority
            if (contentEncoding.contains(UHD)) {
                audioQualityText = context.resources.getString(
                    R.string.katana_uhd_audio_badge
                )
            } else if (contentEncoding.contains(HD)) {
                audioQualityText = context.resources.getString(
                    R.string.katana_hd_audio_badge
                )
            }
        }
        return audioQualityText
    }

    fun getImmersiveBadgeText(context: Context, contentEncoding: List<String>?, userSubscription: UserSubscription): String {
        var immersiveText = ""
        // If isIvy() is false, the flags are never examined and the result is an empty string.
        if (userSubscription.isIvy() && contentEncoding != null) {
            // for immersive badging, 360 RA has a higher priority than Atmos, which higher than immersive
            if (contentEncoding.contains(RA360)) {
                immersiveText = context.resources.getString(
                    R.string.ivy_ra360_badge
                )
            } else if (contentEncoding.contains(ATMOS)) {
                immersiveText = context.resources.getString(
                    R.string.ivy_atmos_badge
                )
            } else if (contentEncoding.contains(IMMERSIVE)) {
                immersiveText = context.resources.getString(
                    R.string.immersive_audio_badge
                )
            }
        }
        return immersiveText
    }

    fun containsBothAtmosAnd360(contentEncoding: List<String>?, userSubscription: UserSubscription): Boolean {
        // Both flags must be present. The == true checks turn a null list into false instead of
        // throwing.
        return userSubscription.isIvy() && contentEncoding?.contains(RA360) == true
            && contentEncoding?.contains(ATMOS) == true
    }

    /**
     * These are exact, case-sensitive strings matched with List.contains against the caller's
     * encoding list.
     */
    private const val UHD = "uhdAvailable"
    private const val HD = "hdAvailable"
    private const val RA360 = "ra360Available"
    private const val ATMOS = "atmosAvailable"
    private const val IMMERSIVE = "immersive"
}
