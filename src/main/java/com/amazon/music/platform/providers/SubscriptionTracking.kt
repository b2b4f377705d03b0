package com.amazon.music.platform.providers

/**
 * The subscription modes that metrics report for content played under a subscription.
 */
interface SubscriptionTracking {
    fun contentSubscriptionMode(): String
    fun subContentSubscriptionMode(): String?
}
