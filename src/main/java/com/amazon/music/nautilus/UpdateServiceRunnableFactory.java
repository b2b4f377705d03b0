/*
 * Builds one saver and one service client at construction and shares them between both runnables,
 * so offer and subscription refreshes write through the same saver. Each runnable fetches, saves a
 * non-null result and hands the change set the saver returns to notifyChanges, which calls the
 * listener on the thread running the runnable.
 */
package com.amazon.music.nautilus;

import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Builds the runnables that refresh the subscription cache from the MusicSubscription service. Each
 * runnable saves what the service returned and tells the listener which fields changed; a failed
 * call (null result) leaves the cache as it was.
 */
class UpdateServiceRunnableFactory {

    private final SubscriptionCacheSaver subscriptionCacheSaver;
    private final SubscriptionManagementService subscriptionManagementService;
    private final MusicSubscriptionStateChangeListener listener;

    UpdateServiceRunnableFactory(final SubscriptionCache subscriptionCache,
            final MusicSubscriptionServiceConfiguration configuration,
            final MusicSubscriptionStateChangeListener listener) {
        // Checked here because configuration feeds both the service client and the request builder
        // below; a null fails with Validate's NullPointerException at construction rather than on
        // the first refresh.
        Validate.notNull(configuration);
        this.subscriptionCacheSaver = new SubscriptionCacheSaver(
                subscriptionCache, new MusicSubscriptionStateComparator());
        this.subscriptionManagementService = new SubscriptionManagementService(
                new MusicSubscriptionService(configuration),
                new SubscriptionManagementServiceResponseParser(),
                new SubscriptionManagmentServiceRequestBuilder(configuration));
        this.listener = Validate.notNull(listener);
    }

    Runnable createSubscriptionOffersUpdateRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                final SubscriptionOffers offers = subscriptionManagementService.getSubscriptionOffersFromService();
                if (offers != null) {
                    // The saver's return value alone decides whether the listener hears about this
                    // save.
                    notifyChanges(subscriptionCacheSaver.saveSubscriptionOffers(offers));
                }
            }
        };
    }

    Runnable createSubscriptionUpdateRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                final Subscription subscription = subscriptionManagementService.getSubscriptionFromService();
                if (subscription != null) {
                    notifyChanges(subscriptionCacheSaver.saveSubscription(subscription));
                }
            }
        };
    }

    /**
     * Runs on whatever thread executes the runnable, so the listener is called there and not on
     * the thread that built the runnable.
     */
    private void notifyChanges(final Set<MusicSubscriptionStateField> changedFields) {
        // Both null and empty sets skip the call, so the listener is never handed an empty set.
        if (changedFields != null && !changedFields.isEmpty()) {
            listener.onMusicSubscriptionStateChange(changedFields);
        }
    }
}
