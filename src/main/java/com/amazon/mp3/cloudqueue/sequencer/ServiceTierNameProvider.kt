/*
 * Singleton function object that returns the name of the current service tier from
 * CloudQueueDigitalXPUtil, or null when no tier is set.
 */
package com.amazon.mp3.cloudqueue.sequencer

import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil

internal object ServiceTierNameProvider :
    () -> String? {
    override fun invoke(): String? {
        val tier: ServiceTierEnum? = CloudQueueDigitalXPUtil.getServiceTier()
        return if (tier != null) tier.name else null
    }
}
