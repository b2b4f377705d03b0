/*
 * Rule class that returns isRetailLopSyncNotificationEnabled() from the injected Capabilities each
 * time it is invoked.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [RetailLopSync] configuration
 */
internal class RetailLopSyncRule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isRetailLopSyncNotificationEnabled()
}
