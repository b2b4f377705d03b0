/*
 * Builds named flex metric events from car mode and automotive state and hands each one to
 * MetricsLogger. Each method writes its arguments into the event's string slots in order, with
 * booleans written as "true" or "false". The two playback failure methods share one private
 * builder and differ only in the event name.
 */
package com.amazon.mp3.auto

import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

/**
 * Sends the flex metrics of car mode and the automotive media browser: how car mode was launched
 * and why playback or an online launch failed.
 */
object AutoFlexEventUtil {

    @JvmStatic
    fun emitCarModeAutoLaunchSettingFlexEvent(isCarModeEnabledByUser: Boolean, isApplicationInForeground: Boolean) {
        // For example, a user who enabled the setting with the app in the background gives
        // flexStr1 "true" and flexStr2 "false".
        MetricsLogger.sendEvent(
            FlexEvent.builder("carModeAutoLaunchSetting")
                .withFlexStr1(isCarModeEnabledByUser.toString())
                .withFlexStr2(isApplicationInForeground.toString())
                .build()
        )
    }

    @JvmStatic
    fun emitCarModeAutoLaunchFlexEvent(isForeground: Boolean, autoLaunchEnabled: Boolean, fabPreference: String?) {
        // fabPreference passes through unchanged and may be null, so flexStr3 can be empty.
        MetricsLogger.sendEvent(
            FlexEvent.builder("carModeAutoLaunch")
                .withFlexStr1(isForeground.toString())
                .withFlexStr2(autoLaunchEnabled.toString())
                .withFlexStr3(fabPreference)
                .build()
        )
    }

    @JvmStatic
    fun emitCarModeOnlineLaunchFailureFlexEvent(isAirplaneModeOn: Boolean) {
        MetricsLogger.sendEvent(
            FlexEvent.builder("carModeOnlineLaunchFailure")
                .withFlexStr1(isAirplaneModeOn.toString())
                .build()
        )
    }

    @JvmStatic
    fun emitCarModePlaybackFailureFlexEvent(entityType: String, identifier: String?, widgetId: String?, error: String) {
        emitPlaybackFailure("carModePlaybackFailure", entityType, identifier, widgetId, error)
    }

    @JvmStatic
    fun emitAutomotivePlaybackFailureFlexEvent(entityType: String, identifier: String?, widgetId: String?, error: String) {
        emitPlaybackFailure("automotivePlaybackFailure", entityType, identifier, widgetId, error)
    }

    /**
     * Both playback failure event names use this slot order: 1 entity type, 2 identifier, 3 widget
     * id, 4 error. Only identifier and widget id may be null.
     */
    private fun emitPlaybackFailure(name: String, entityType: String, identifier: String?, widgetId: String?, error: String) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(name)
                .withFlexStr1(entityType)
                .withFlexStr2(identifier)
                .withFlexStr3(widgetId)
                .withFlexStr4(error)
                .build()
        )
    }
}
