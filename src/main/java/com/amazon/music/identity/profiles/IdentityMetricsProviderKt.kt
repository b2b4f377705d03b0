/*
 * Builds identity metrics events and sends them through MetricsProvider extension functions: each
 * function puts an enum's typeValue into a wrapper builder and sends the built event. The JvmName
 * annotation sets the class name that Java callers use for these functions.
 */
@file:JvmName("IdentityMetricsProviderKt")

package com.amazon.music.identity.profiles

import com.amazon.music.identity.profiles.metrics.ActionType
import com.amazon.music.identity.profiles.metrics.PageType
import com.amazon.music.platform.metrics.event.UIClickWrapper
import com.amazon.music.platform.metrics.event.UIPageViewWrapper
import com.amazon.music.platform.providers.MetricsProvider

/**
 * Send the [UIClickWrapper] metrics event
 */
fun MetricsProvider.emitUiClickIdentityMetric(actionType: ActionType) {
    // Only the action type is set on the click event.
    val metricsEvent = UIClickWrapper.Builder()
        .withActionType(actionType.typeValue)
        .build()
    sendMetricsEvent(metricsEvent)
}

/**
 * Send the [UIPageViewWrapper] metrics event
 */
fun MetricsProvider.emitUiPageViewIdentityMetric(pageType: PageType) {
    val metricsEvent = UIPageViewWrapper.Builder()
        .withPageType(pageType.typeValue)
        .build()
    sendMetricsEvent(metricsEvent)
}
