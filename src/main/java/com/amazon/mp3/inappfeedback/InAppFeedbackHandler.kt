/*
 * Builds the feedback page URL and sends the feedback screen's metrics. getWebViewUrl turns eleven
 * values into query parameters on the base URL. emitUiPageViewMetrics is called when the screen is
 * created. handleFinishActivityActions is called on each close or submit: it sends a tap event,
 * then finishes the activity. Both events are passed to MetricsHolder's manager and carry the
 * feedback id, which may be null.
 */
package com.amazon.mp3.inappfeedback

import android.net.Uri
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

object InAppFeedbackHandler {
    private const val FEEDBACK_ID_KEY = "feedbackId"
    private const val CUSTOMER_ID_KEY = "customerId"
    private const val MARKET_PLACE_ID_KEY = "marketplaceId"
    private const val DEVICE_ID_KEY = "deviceId"
    private const val DEVICE_TYPE_KEY = "deviceType"
    private const val DEVICE_MODEL_KEY = "deviceModel"
    private const val DEVICE_MANUFACTURER_KEY = "deviceManufacturer"
    private const val OS_VERSION_KEY = "osVersion"
    private const val APP_VERSION_KEY = "appVersion"
    private const val SUBSCRIPTIONS_KEY = "subscriptions"
    private const val CLIENT_LOCALE_KEY = "clientLocale"

    private const val DETAIL_PAGE_ITEM_ID_TYPE = "FEEDBACK_ID"

    /**
     * mapOf keeps insertion order, so the parameters appear in the listed order, and
     * appendQueryParameter encodes each value. For example, with feedbackId "abc", customerId "c1"
     * and a space in deviceModel, the result is base?feedbackId=abc&customerId=c1&… with the space
     * encoded.
     */
    fun getWebViewUrl(
        baseUrl: String,
        feedbackId: String?,
        customerId: String,
        marketPlaceId: String,
        deviceId: String,
        deviceTypeId: String,
        deviceModel: String,
        deviceManufacturer: String,
        osVersion: String,
        appVersion: String,
        subscriptions: String,
        clientLocale: String
    ): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        // With a null feedbackId, none of the parameters are appended, even though the other
        // values are known, and only the base URL is returned.
        feedbackId?.let {
            val queryParameters = mapOf(
                FEEDBACK_ID_KEY to feedbackId,
                CUSTOMER_ID_KEY to customerId,
                MARKET_PLACE_ID_KEY to marketPlaceId,
                DEVICE_ID_KEY to deviceId,
                DEVICE_TYPE_KEY to deviceTypeId,
                DEVICE_MODEL_KEY to deviceModel,
                DEVICE_MANUFACTURER_KEY to deviceManufacturer,
                OS_VERSION_KEY to osVersion,
                APP_VERSION_KEY to appVersion,
                SUBSCRIPTIONS_KEY to subscriptions,
                CLIENT_LOCALE_KEY to clientLocale
            )
            for ((key, value) in queryParameters) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * The click metric is sent before finish(); the activity's onStop then shows any stored toast.
     */
    fun handleFinishActivityActions(
        actionType: String,
        feedbackId: String?,
        activity: InAppFeedbackActivity
    ) {
        emitUiClickMetrics(actionType, feedbackId)
        activity.finish()
    }

    /**
     * The feedback id becomes the page view's detail item id, typed as FEEDBACK_ID; it can be null
     * when the intent had no id.
     */
    fun emitUiPageViewMetrics(feedbackId: String?) {
        val event =
            UiPageViewEvent.builder(PageType.IN_APP_FEEDBACK.metricValue).withDetailPageItemId(
                feedbackId
            ).withDetailPageItemIdType(DETAIL_PAGE_ITEM_ID_TYPE).build()

        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * actionType becomes the click event's action name, for example "selectClose" or
     * "selectSubmit" as passed by the activity.
     */
    private fun emitUiClickMetrics(actionType: String, feedbackId: String?) {
        val event = UiClickEvent.builder(
            actionType
        ).withInteractionType(InteractionType.TAP).withPageType(PageType.IN_APP_FEEDBACK)
            .withPageEntityId(PageType.IN_APP_FEEDBACK.metricValue)
            .withPageEntityType(PageEntityType.IN_APP_FEEDBACK).withEntityId(feedbackId)
            .withEntityIdType(EntityIdType.IN_APP_FEEDBACK_ID).build()

        MetricsHolder.getManager().handleEvent(event)
    }
}
