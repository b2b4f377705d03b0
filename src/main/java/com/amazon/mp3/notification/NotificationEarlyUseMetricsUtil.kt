/*
 * Sends early-use funnel metrics as FlexEvents named earlyUseExperience, with the event type
 * string in flexStr1.
 */
package com.amazon.mp3.notification

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

object NotificationEarlyUseMetricsUtil {
    enum class EventType(val value:String) {
        ATC_ACTIVITY("atcActivity"),
        FTU_ACTIVITY("ftuActivity"),
        NOTIFICATION_SENT("notificationSent")
    }

    fun trackEvent(eventType: EventType) {
        val earlyUseMetricEvent = FlexEvent.builder("earlyUseExperience").withFlexStr1(eventType.value).build()
        MetricsHolder.getManager().handleEvent(earlyUseMetricEvent)
    }

    /**
     * Maps a drop source to its event type. OTHERS logs nothing, so only FTU and ATC drops are
     * counted.
     */
    fun trackEvent(customerDropFrom: NotificationEarlyUseHelper.CustomerDropFrom) {
        when (customerDropFrom) {
            NotificationEarlyUseHelper.CustomerDropFrom.FTU -> trackEvent(EventType.FTU_ACTIVITY)
            NotificationEarlyUseHelper.CustomerDropFrom.ATC -> trackEvent(EventType.ATC_ACTIVITY)
            else -> {}
        }
    }
}
