package com.amazon.mp3.curate.provider

import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.curate.provider.SubscriptionProvider
import com.amazon.music.subscription.UserSubscription

/**
 * The customer's subscription for the curate pages, read from the app's subscription state on
 * every call.
 */
class CurateSubscriptionProvider : SubscriptionProvider {
    override fun getContentSubscriptionMode(): String =
        UserSubscriptionUtil.getSubscription().requests().requestedContentSubscriptionModeForMuPS()

    override fun getUserSubscription(): UserSubscription = UserSubscriptionUtil.getUserSubscription()
}
