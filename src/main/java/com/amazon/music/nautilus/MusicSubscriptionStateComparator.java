/*
 * Reports which observable subscription fields changed between a freshly fetched value and the
 * previously cached one. The result is an EnumSet of MusicSubscriptionStateField values that is
 * empty when nothing changed. The two overloads cover offers and subscriptions. Both treat two
 * nulls as no change, and exactly one null as a change to every field that overload tracks. Object
 * fields compare through a null-tolerant equals, booleans through !=.
 */
package com.amazon.music.nautilus;

import java.util.EnumSet;
import java.util.Set;

class MusicSubscriptionStateComparator {

    /**
     * Compares two instances of {@link SubscriptionOffers} and returns the set of {@link
     * MusicSubscriptionStateField} enums that are different.
     */
    public Set<MusicSubscriptionStateField> getDifferences(SubscriptionOffers subscriptionOffers,
            SubscriptionOffers cachedSubscriptionOffers) {
        // A new mutable set on every call, so callers may keep or modify the result.
        Set<MusicSubscriptionStateField> differences = EnumSet
                .noneOf(MusicSubscriptionStateField.class);

        if (subscriptionOffers == null && cachedSubscriptionOffers == null) {
            return differences;
        } else if (subscriptionOffers == null || cachedSubscriptionOffers == null) {
            differences.addAll(EnumSet.of(MusicSubscriptionStateField.SUBSCRIPTION_OFFERS_FREE_TRIAL));
            return differences;
        }

        if (subscriptionOffers.hasFreeTrial() != cachedSubscriptionOffers.hasFreeTrial()) {
            differences.add(MusicSubscriptionStateField.SUBSCRIPTION_OFFERS_FREE_TRIAL);
        }

        return differences;
    }

    /**
     * Compares two instances of {@link Subscription} and returns a set of {@link
     * MusicSubscriptionStateField} enums that are different.
     */
    public Set<MusicSubscriptionStateField> getDifferences(Subscription subscription,
            Subscription cachedSubscription) {
        Set<MusicSubscriptionStateField> differences = EnumSet
                .noneOf(MusicSubscriptionStateField.class);

        if (subscription == null && cachedSubscription == null) {
            return differences;
        } else if (subscription == null || cachedSubscription == null) {
            differences.addAll(EnumSet.of(
                    MusicSubscriptionStateField.SUBSCRIPTION_PLAN,
                    MusicSubscriptionStateField.SUBSCRIPTION_ROLLOVER_PLAN, MusicSubscriptionStateField.HAS_OPEN_PROBLEMS,
                    MusicSubscriptionStateField.END_DATE, MusicSubscriptionStateField.IS_AUTO_RENEW));
            return differences;
        }

        // Through the helper, two null plan ids count as equal and null against a value counts as
        // different.
        if (!equals(subscription.getPlanId(), cachedSubscription.getPlanId())) {
            differences.add(MusicSubscriptionStateField.SUBSCRIPTION_PLAN);
        }

        if (!equals(subscription.getRolloverPlanId(), cachedSubscription.getRolloverPlanId())) {
            differences.add(MusicSubscriptionStateField.SUBSCRIPTION_ROLLOVER_PLAN);
        }
        
        if (subscription.hasOpenProblems() != cachedSubscription.hasOpenProblems()) {
            differences.add(MusicSubscriptionStateField.HAS_OPEN_PROBLEMS);
        }

        // Date.equals compares the millisecond instants.
        if (!equals(subscription.getEndDate(), cachedSubscription.getEndDate())) {
            differences.add(MusicSubscriptionStateField.END_DATE);
        }

        if (subscription.isAutoRenew() != cachedSubscription.isAutoRenew()) {
            differences.add(MusicSubscriptionStateField.IS_AUTO_RENEW);
        }

        return differences;
    }

    private boolean equals(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

}
