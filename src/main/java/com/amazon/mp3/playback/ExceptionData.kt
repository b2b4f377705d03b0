/*
 * Bundles an integer exception code with its enablement check and metrics event.
 */
package com.amazon.mp3.playback

import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager

data class ExceptionData(
    val exception: Int,
    val isEnabled: () -> Boolean,
    val event: CloudQueueFlexMetricsManager.Event
)
