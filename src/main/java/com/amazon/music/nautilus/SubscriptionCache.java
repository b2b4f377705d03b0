package com.amazon.music.nautilus;

import java.util.concurrent.atomic.AtomicReference;

class SubscriptionCache {

    /**
     * Both references are static, so every SubscriptionCache instance reads and writes the same
     * two values. Each is null until first set.
     */
    private static AtomicReference<SubscriptionOffers> cachedSubscriptionOffers = new AtomicReference<SubscriptionOffers>();
    private static AtomicReference<Subscription> cachedSubscription = new AtomicReference<Subscription>();

    /**
     * Return the latest subscription offers data stored in the cache.
     *
     * @return subscription offers data or <tt>null</tt> if it has not been cached
     */
    public SubscriptionOffers getCachedSubscriptionOffers() {
        return cachedSubscriptionOffers.get();
    }

    /**
     * Set the subscription offers for a given service call.
     */
    public void setCachedSubscriptionOffers(SubscriptionOffers subscriptionOffers) {
        // Overwrites unconditionally, so passing null clears the entry. Offers and subscription
        // are never updated together.
        cachedSubscriptionOffers.set(subscriptionOffers);
    }

    /**
     * Return the latest subscription data stored in the cache.
     *
     * @return subscription data or <tt>null</tt> if it has not been cached
     */
    public Subscription getCachedSubscription() {
        return cachedSubscription.get();
    }

    /**
     * Set the subscription for a given service call.
     */
    public void setCachedSubscription(Subscription subscription) {
        cachedSubscription.set(subscription);
    }

}
