package com.amazon.music.platform.providers

import com.amazon.music.platform.data.subscription.SubscriptionType

/**
 * The customer's subscription: its type, what metrics report for it and what requests ask for.
 */
interface Subscription {
    val type: SubscriptionType
    fun tracking(): SubscriptionTracking
    fun requests(): SubscriptionRequest
}
