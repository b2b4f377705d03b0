/*
 * Picks and shows an upsell when a playback capability such as seek, next or previous is blocked.
 * The capability becomes an UpsellReason, while the media item's own capability data gives an
 * UpsellTypeEnum that becomes a Trigger. With a trigger and Dynamic Messaging support, a one-click
 * dynamic message is shown. If dynamic messaging is not supported, or the item cannot supply a
 * trigger, a hard-coded blocking upsell is shown instead. The object keeps no state beyond its log
 * tag.
 */
package com.amazon.mp3.util

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.amazon.digitalmusicxp.enums.UpsellTypeEnum
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator
import com.amazon.mp3.cloudqueue.sequencer.QueueEntityCapabilityQueryable
import com.amazon.mp3.inappmessaging.DynamicMessagingManager
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes
import com.amazon.music.inappmessaging.external.model.Trigger
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Handles translating Nightwing [UpsellTypeEnum] values,
 * and queue entity capabilities to [Trigger]s so Dynamic Messaging upsells can be shown
 */
object DynamicUpsellTranslator {
    /**
     * Log tag shared by every error and warning written in this object.
     */
    private val TAG = DynamicUpsellTranslator::class.java.simpleName

    /**
     * Translation of [UpsellReason] to the appropriate [Trigger]
     * for showing a Dynamic Messaging upsell
     * @return the appropriate Trigger for showing the upsell
     */
    @JvmStatic
    fun getUpsellTrigger(upsellReason: UpsellReason?): Trigger {
        // Never returns null: a null or unlisted reason falls to the else branch and still yields
        // FEATURE_UNAVAILABLE. For example, TRACK_SKIP_LIMIT gives SKIP_LIMIT_REACHED and PLAY
        // gives FEATURE_UNAVAILABLE.
        return when (upsellReason) {
            UpsellReason.TRACK_SKIP_LIMIT -> Trigger.SKIP_LIMIT_REACHED
            UpsellReason.PERSISTENT_UPSELL -> Trigger.PERSISTENT_UPSELL
            // Every reason in this group shares the generic feature-unavailable trigger.
            UpsellReason.TRACK_PREVIOUS,
            UpsellReason.TRACK_NEXT,
            UpsellReason.AD_SKIP,
            UpsellReason.TRACK_SEEK,
            UpsellReason.DOWNLOAD_CONTENT,
            UpsellReason.ADD_TO_PLAY_QUEUE,
            UpsellReason.ADD_TO_LIBRARY,
            UpsellReason.SHUFFLE_ALL,
            UpsellReason.PLAY,
            UpsellReason.OTHER -> Trigger.FEATURE_UNAVAILABLE
            else -> {
                // A null reason also lands here and is logged as "null".
                Log.error(TAG, "Unhandled NativeUpsellReason. " +
                        "Add additional logic for $upsellReason. " +
                        "Defaulting to Trigger.FEATURE_UNAVAILABLE")
                Trigger.FEATURE_UNAVAILABLE
            }
        }
    }

    /**
     * Translation of [UpsellTypeEnum] to the appropriate [Trigger]
     * for showing a Dynamic Messaging upsell
     * @return the appropriate Trigger for showing the upsell
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getUpsellTrigger(upsellType: UpsellTypeEnum?): Trigger? {
        // Only FEATURE_UNAVAILABLE has a mapping, so any other type, including null, returns null.
        // A null result sends showBlockingCapabilityUpsell to its hard-coded fallback.
        return when (upsellType) {
            UpsellTypeEnum.FEATURE_UNAVAILABLE -> Trigger.FEATURE_UNAVAILABLE
            else -> {
                Log.error(TAG, "Unhandled UpsellTypeEnum. " +
                        "Add additional logic for $upsellType. " +
                        "Returning null")
                null
            }
        }
    }

    /**
     * Translation of [QueueEntityCapabilityTranslator.QueueEntityCapability] to the appropriate [UpsellReason].
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getUpsellReason(capability: QueueEntityCapabilityTranslator.QueueEntityCapability?) : UpsellReason {
        // Both scrub directions collapse into TRACK_SEEK. A null or other capability is logged and
        // becomes OTHER, so a reason always exists for the metrics and fallback below.
        return when(capability) {
            QueueEntityCapabilityTranslator.QueueEntityCapability.SCRUB_FORWARD, QueueEntityCapabilityTranslator.QueueEntityCapability.SCRUB_BACKWARD -> UpsellReason.TRACK_SEEK
            QueueEntityCapabilityTranslator.QueueEntityCapability.PREVIOUS -> UpsellReason.TRACK_PREVIOUS
            QueueEntityCapabilityTranslator.QueueEntityCapability.NEXT -> UpsellReason.TRACK_NEXT
            else -> {
                Log.error(TAG, "getUpsellReason:: Unhandled capability. " +
                        "Add additional logic for $capability. " +
                        "Defaulting to OTHER")
                UpsellReason.OTHER
            }
        }
    }
    /**
     * Helper method to show an appropriate messaging upsell
     */
    @JvmStatic
    @VisibleForTesting
    fun showBlockingCapabilityUpsell(fragmentActivity: FragmentActivity?, mediaItem: MediaItem?, capability: QueueEntityCapabilityTranslator.QueueEntityCapability ) {
        // The ASIN, reason and source entity are computed first because both the dynamic path and
        // the hard-coded fallback need them.
        val asin = UpsellUtil.getAsinFromMediaItem(mediaItem)
        val upsellReason = DynamicUpsellTranslator.getUpsellReason(capability)
        val upsellSourceEntityType = UpsellSourceEntity.TRACK
        // Only items that can answer capability queries can reach the dynamic path. Any other item
        // skips straight to the fallback at the end.
        if (mediaItem is QueueEntityCapabilityQueryable) {
            // If the item yields no upsell type for this capability, the method returns without
            // showing any upsell, not even the fallback.
            val upsellType = QueueEntityCapabilityTranslator.getUpsellTypeFromCapability(mediaItem, capability) ?: return
            // Overload resolution picks the UpsellTypeEnum version here, which can return null.
            val upsellTrigger = getUpsellTrigger(upsellType)
            if (upsellTrigger != null) {
                if (DynamicMessagingManager.isDynamicMessagingSupported()) {
                    val upsellInformation = UpsellUtil.getUpsellInformation(asin, upsellReason, upsellSourceEntityType)
                    val pageType: PageType = PageType.NOW_PLAYING
                    // Metrics attributes always pair the NOW_PLAYING page value with the reason's
                    // value.
                    val translatorContext = DynamicMessageMetricsAttributes(
                        pageType.metricValue,
                        upsellReason.value
                    )
                    // The eligibility metric is emitted before the dynamic message is requested.
                    UpsellUtil.emitEligibilityCheckRequestedMetric(upsellInformation)
                    UpsellManager.getInstance().showDynamicMessageOneClick(fragmentActivity, upsellTrigger, translatorContext)
                } else {
                    Log.warning(TAG, "showBlockingCapabilityUpsell:: Shouldn't get here. " +
                            "Falling back to hard-coded capability upsell")
                    UpsellUtil.showBlockingUpsell(fragmentActivity, asin, upsellReason, upsellSourceEntityType)
                }
                // Returning here keeps the fallback below from showing a second upsell.
                return
            }
        }
        // Reached when the item is not queryable or no trigger was found.
        UpsellUtil.showBlockingUpsell(fragmentActivity, asin, upsellReason, upsellSourceEntityType)
    }
}
