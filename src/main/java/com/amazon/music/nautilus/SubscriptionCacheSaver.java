package com.amazon.music.nautilus;

import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Simple helper class for saving {@link SubscriptionOffers} and {@link Subscription} data
 * to the <tt>SubscriptionCache</tt> and retrieving the set of differences in data.
 *
 */
class SubscriptionCacheSaver {
    
    private final SubscriptionCache subscriptionCache;
    private final MusicSubscriptionStateComparator musicSubscriptionStateComparator;
    
    /**
     * Package constructor.
     */
    public SubscriptionCacheSaver(SubscriptionCache subscriptionCache,
            MusicSubscriptionStateComparator musicSubscriptionStateComparator) {
        this.subscriptionCache = Validate.notNull(subscriptionCache);
        this.musicSubscriptionStateComparator = Validate.notNull(musicSubscriptionStateComparator);
    }

    /**
     * Saves <tt>SubscriptionOffers</tt> data to the <tt>SubscriptionCache</tt>.
     * 
     * @return the differences between the new and existing <tt>SubscriptionOffers</tt> data
     */
    public Set<MusicSubscriptionStateField> saveSubscriptionOffers(SubscriptionOffers subscriptionOffers) {
        // Read the old value before overwriting it. Reversing these steps would compare the new
        // value with itself and always report no differences.
        SubscriptionOffers cachedSubscriptionOffers = subscriptionCache.getCachedSubscriptionOffers();
        // The cache is replaced even when the new value is null, so a null clears it.
        subscriptionCache.setCachedSubscriptionOffers(subscriptionOffers);
        return musicSubscriptionStateComparator.getDifferences(subscriptionOffers,
                cachedSubscriptionOffers);
    }

    /**
     * Saves <tt>Subscription</tt> data to the <tt>SubscriptionCache</tt>.
     * 
     * @return the differences between the new and existing <tt>Subscription</tt> data
     */
    public Set<MusicSubscriptionStateField> saveSubscription(Subscription subscription) {
        // Same order as saveSubscriptionOffers: read, replace, then compare the new value against
        // the old one.
        Subscription cachedSubscription = subscriptionCache.getCachedSubscription();
        subscriptionCache.setCachedSubscription(subscription);
        return musicSubscriptionStateComparator.getDifferences(subscription, cachedSubscription);
    }
}
