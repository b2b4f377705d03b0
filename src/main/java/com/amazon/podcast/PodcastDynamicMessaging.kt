/*
 * Shows an upsell message on podcast pages. It turns a trigger type string into a messaging
 * trigger, builds a contextual event, and hands it with page metrics to a messaging manager
 * created on each call. A FragmentActivity is required: with no activity, or with another activity
 * type, it logs an error and shows nothing.
 */
package com.amazon.podcast

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.inappmessaging.DynamicMessagingManager
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.util.Log
import com.amazon.music.inappmessaging.external.model.DynamicMessageContextualEventBuilder
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes
import com.amazon.music.inappmessaging.external.model.Trigger
import com.amazon.podcast.bootstrap.DynamicMessagingProvider

class PodcastDynamicMessaging(private val activity: Activity? = null) : DynamicMessagingProvider {
    /**
     * The log tag is taken from the messaging manager class, not from this one.
     */
    private val TAG = DynamicMessagingManager::class.java.simpleName
    override fun showDynamicMessage(upsellTriggerType: String, redirectDeeplinkUrl: String, pageType: String) {
        if (activity == null) {
            Log.error(TAG, "Cannot display podcast dynamic message with null activity")
            return
        }
        val dynamicMessagingManager = DynamicMessagingManager(activity)

        val dynamicMessageEvent: DynamicMessageEvent =
                DynamicMessageContextualEventBuilder.builder(getDynamicMessageTrigger(upsellTriggerType))
                        .build()
        // The upsell reason is always PERSISTENT_UPSELL, even when the trigger is
        // INELIGIBLE_CONTENT_REQUEST.
        val dynamicMessageMetricsAttributes =
                DynamicMessageMetricsAttributes(pageType, UpsellReason.PERSISTENT_UPSELL.value)

        // Subscribing starts the display; no result is read back here.
        if (activity is FragmentActivity) {
            dynamicMessagingManager.displayDynamicMessage(activity, dynamicMessageEvent, dynamicMessageMetricsAttributes)
                    .subscribe()
        } else {
            Log.error(
                    TAG,
                    "Activity is not FragmentActivity. DynamicMessagingManager only works with FragmentActivity. Not showing Upsell.")
        }
    }

    private fun getDynamicMessageTrigger(upsellTriggerType: String): Trigger {
        // Only the exact string INELIGIBLE_CONTENT_REQUEST gets its own trigger; any other value,
        // including "ineligible_content_request", falls back to PERSISTENT_UPSELL.
        return if ("INELIGIBLE_CONTENT_REQUEST" == upsellTriggerType) {
            Trigger.INELIGIBLE_CONTENT_REQUEST
        } else {
            Trigger.PERSISTENT_UPSELL
        }
    }
}
