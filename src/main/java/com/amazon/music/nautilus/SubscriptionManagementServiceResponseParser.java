/*
 * Converts raw MusicSubscription service responses into the compact SubscriptionOffers and
 * Subscription values that the package compares and caches. Offers reduce to one flag: whether the
 * response carries a non-empty trial. Subscriptions reduce to the first entry in a single plan
 * category, with missing pieces turned into null or false. When no entry matches, an all-empty
 * placeholder Subscription is returned.
 */
package com.amazon.music.nautilus;

import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersResponse;
import com.amazon.music.subscription.RetrieveSubscriptionsResponse;
import com.amazon.stratus.Plan;

import java.util.Date;

class SubscriptionManagementServiceResponseParser {

    public SubscriptionManagementServiceResponseParser() {
    }

    /**
     * Returns an instance of {@link SubscriptionOffers} based on data from
     * MusicSubscriptionService's <tt>RetrieveEligibleSubscriptionOffers</tt> API.
     */
    public SubscriptionOffers parseSubscriptionOffers(
            RetrieveEligibleSubscriptionOffersResponse subscriptionOfferResponse) {
        // True only when the response exists and its trial value is non-null and non-empty; a null
        // response yields false rather than an exception.
        boolean subscriptionOfferHasFreeTrial = subscriptionOfferResponse != null
                && subscriptionOfferResponse.getTrial() != null
                && !subscriptionOfferResponse.getTrial().isEmpty();
        return new SubscriptionOffers(subscriptionOfferHasFreeTrial);
    }

    /**
     * Returns an instance of {@link Subscription} based on data from
     * MusicSubscriptionService's <tt>RetrieveSubscriptions</tt> API.
     */
    public Subscription parseSubscriptions(RetrieveSubscriptionsResponse subscriptionsResponse) {
        // Never returns null: a missing response or list yields the placeholder Subscription(null,
        // null, false, null, false), which equals any other such placeholder.
        if (subscriptionsResponse == null || subscriptionsResponse.getSubscriptions() == null) {
            return new Subscription(null, null, false, null, false);
        }
        
        // Takes the first entry whose plan category matches, ignoring later matches. The literal
        // is on the left, so a null category fails the test instead of throwing.
        for (com.amazon.stratus.Subscription subscription : subscriptionsResponse.getSubscriptions()) {
            if ("HAWKFIRE".equals(subscription.getPlanCategory())) {
                return convertStratusSubscription(subscription);
            }
        }
        
        // Reached when the list is empty or no entry has the category.
        return new Subscription(null, null, false, null, false);
    }

    private Subscription convertStratusSubscription(
            com.amazon.stratus.Subscription subscription) {
        Plan plan = subscription.getPlan();
        // A missing plan object becomes a null id, and the comparator treats two null ids as
        // equal.
        final String planId = (plan != null) ? plan.getPlanId() : null;
        Plan rolloverPlan = subscription.getRolloverPlan();
        final String rolloverPlanId = (rolloverPlan != null) ? rolloverPlan.getPlanId(): null;
        
        Boolean hasOpenProblems = subscription.isHasOpenProblems();
        // Unboxing a null Boolean would throw NullPointerException, so null is mapped to false
        // first; auto-renew is handled the same way.
        boolean hasOpenProblemsPrimitive = hasOpenProblems == null ? false : hasOpenProblems;
        
        Boolean isAutoRenew = subscription.isAutoRenew();
        boolean isAutoRenewPrimitive = isAutoRenew == null ? false : isAutoRenew;
        
        Date endDate = subscription.getEndDate();
        return new Subscription(planId, rolloverPlanId, hasOpenProblemsPrimitive, endDate, isAutoRenewPrimitive);
    }

}
