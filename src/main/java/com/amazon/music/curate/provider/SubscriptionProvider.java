package com.amazon.music.curate.provider;

import com.amazon.music.subscription.UserSubscription;

/**
 * The customer's subscription, as curate screens need it.
 */
public interface SubscriptionProvider {
    /**
     * The content subscription mode sent with recommendation requests.
     */
    String getContentSubscriptionMode();

    UserSubscription getUserSubscription();
}
