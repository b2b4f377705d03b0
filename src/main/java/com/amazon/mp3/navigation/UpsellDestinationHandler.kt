/*
 * Shows a blocking upsell modal for an upsell destination. String reason and source are parsed
 * into enums, and the modal is shown only when the destination is blocking and its reason is one
 * of two accepted values. The modal is attached to the current activity, or the previous one, if
 * it is a FragmentActivity. Otherwise nothing happens.
 */
package com.amazon.mp3.navigation

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.music.destination.UpsellDestination
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.router.DestinationHandler

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UpsellDestinationHandler : DestinationHandler<UpsellDestination>, LauncherLinkStatusHandler {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(
            UpsellDestinationHandler::class.java.name
        )
    }

    override fun navigateTo(context: Context?, destination: UpsellDestination?) {
        // Both conversions accept null and return null for missing or unparseable input.
        val upsellReason = convertUpsellReason(destination?.upsellReason)
        val upsellSource = convertUpsellSource(destination?.upsellSource)

        // Navigate to blocking Upsell modal
        if (destination?.isBlocking == true && upsellReason != null) {
            getFragmentActivity()?.let {
                UpsellUtil.showBlockingUpsell(it, null, upsellReason, upsellSource)
            }
        }
    }

    /**
     * Input is upper-cased before valueOf, so "download_content" parses to DOWNLOAD_CONTENT. An
     * unknown name throws, gets logged, and leaves the result null.
     */
    private fun convertUpsellReason(upsellReason: String?): UpsellReason? {
        var enumValue: UpsellReason? = null
        try {
            upsellReason?.let {
                enumValue = UpsellReason.valueOf(it.uppercase())
            }
        } catch (exception: Exception) {
            logger.error("Invalid upsell reason, using default value", exception)
        }

        // Any other valid constant also yields null, so navigateTo shows no modal for it.
        return when(enumValue) {
            UpsellReason.PERSISTENT_UPSELL -> UpsellReason.PERSISTENT_UPSELL
            UpsellReason.DOWNLOAD_CONTENT -> UpsellReason.DOWNLOAD_CONTENT
            else -> null
        }
    }

    /**
     * Parsed the same way as the reason, but any constant is returned; a failed parse passes null
     * as the source.
     */
    private fun convertUpsellSource(upsellSource: String?): UpsellSourceEntity? {
        var enumValue: UpsellSourceEntity? = null
        try {
            upsellSource?.let {
                enumValue = UpsellSourceEntity.valueOf(it.uppercase())
            }
        } catch (exception: Exception) {
            logger.error("Invalid upsell source, using default value", exception)
        }

        return enumValue
    }

    /**
     * Prefers the current activity and falls back to the previous one; returns null if neither is
     * a FragmentActivity.
     */
    private fun getFragmentActivity(): FragmentActivity? {
        var activity: FragmentActivity? = null
        val currentActivity = AndroidUtils.getCurrentActivity()
        val previousActivity = AndroidUtils.getPreviousActivity()
        if (currentActivity is FragmentActivity) {
            activity = currentActivity
        } else if (previousActivity is FragmentActivity) {
            activity = previousActivity
        }

        return activity
    }
}
