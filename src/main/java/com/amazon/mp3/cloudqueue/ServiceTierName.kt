/*
 * Reports the current service tier's name, or null when getServiceTier returns null.
 */
package com.amazon.mp3.cloudqueue

import kotlin.jvm.functions.Function0

internal object ServiceTierName : Function0<String?> {
    override fun invoke(): String? {
        return CloudQueueDigitalXPUtil.getServiceTier()?.name
    }
}
