package com.amazon.music.nautilus;

import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse;
import com.amazon.music.subscription.PriceWithCurrency;
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse;
import com.amazon.stratus.PaymentInfo;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages access to the subscription cache and update service.
 * Provides methods for interacting with the Nautilus service.
 */
public class SubscriptionManager {

    /**
     * Created in the constructor and never reassigned, so every query and update on this manager
     * works against the same cache, dispatcher and services.
     */
    private final SubscriptionCache subscriptionCache;
    private final UpdateService updateService;
    private final SubscriptionManagementService subscriptionManagementService;
    private final SubscriptionCacheSaver subscriptionCacheSaver;
    private final MusicSubscriptionStateChangeListenerDispatcher musicSubscriptionStateChangeListenerDispatcher;

    /**
     * Creates a new SubscriptionManager object from a given server configuration.
     *
     * @param configuration The server configuration for the application.
     */
    public SubscriptionManager(final MusicSubscriptionServiceConfiguration configuration) {
        // Validate.notNull throws NullPointerException on a null configuration before any
        // collaborator is built.
        Validate.notNull(configuration);

        // This one cache instance is handed to both the saver and the update runnables, and it is
        // what the plan and trial queries below read.
        subscriptionCache = new SubscriptionCache();

        subscriptionCacheSaver = new SubscriptionCacheSaver(
                subscriptionCache, new MusicSubscriptionStateComparator());
        // The dispatcher given to the update runnables is the same one registerListener and
        // deregisterListener change, so listeners added here are the ones those runnables can
        // notify.
        musicSubscriptionStateChangeListenerDispatcher
                = new MusicSubscriptionStateChangeListenerDispatcher();
        final UpdateServiceRunnableFactory updateServiceRunnableFactory =
                new UpdateServiceRunnableFactory(
                        subscriptionCache,
                        configuration,
                        musicSubscriptionStateChangeListenerDispatcher);
        updateService = new UpdateService(updateServiceRunnableFactory);

        /*
         * Create subscription management service.
         */
        final MusicSubscriptionService musicSubscriptionService =
                new MusicSubscriptionService(configuration);
        final SubscriptionManagementServiceResponseParser parser =
                new SubscriptionManagementServiceResponseParser();
        final SubscriptionManagmentServiceRequestBuilder requestBuilder =
                new SubscriptionManagmentServiceRequestBuilder(configuration);
        subscriptionManagementService =
            new SubscriptionManagementService(musicSubscriptionService, parser, requestBuilder);

        // This runs last because update() uses updateService, which is only assigned above. When
        // the initial update is disabled, the queries below return false until the cache holds
        // data.
        if (!configuration.shouldDisableInitialUpdate()) {
            update();
        }
    }

    /**
     * Public API to evaluate subscription creation with Nautilus for the given amount
     *
     * @param paymentInfoToCheck the PaymentInfo object to create subscription with
     * @param displayPrice the price to purchase with
     * @param scheduleId the schedule Id
     * @param sessionId the session Id
     * @param associateTagId the associateTagId
     * @param subscriptionOfferSku the EMP SKU for the offer
     * @return response of Nautilus call
     * @throws VolleyError
     */
    public EvaluateSubscriptionCreationResponse evaluateSubscriptionCreation(
            final PaymentInfo paymentInfoToCheck,
            final PriceWithCurrency displayPrice,
            final String scheduleId,
            final String sessionId,
            final String associateTagId,
            final String subscriptionOfferSku)
                throws VolleyError {
        // This passes straight through to the service, so a VolleyError from the call reaches the
        // caller unchanged.
        return subscriptionManagementService.evaluateSubscriptionFromService(paymentInfoToCheck,
                displayPrice, scheduleId, sessionId, associateTagId, subscriptionOfferSku);
    }

    /**
     * Submits subscription creation with Nautilus on successful payment
     *
     * @param paymentInfoToCheck the PaymentInfo object to create subscription with
     * @param empOrderInitToken the EmpOrderInitToken
     * @param itemSku the item SKU for the offer
     * @param googlePurchaseToken google play token from purchase
     * @return response of Nautilus call
     * @throws VolleyError
     */
    public SubmitSubscriptionCreationResponse submitSubscriptionCreation(
            final PaymentInfo paymentInfoToCheck,
            final String empOrderInitToken,
            final String itemSku,
            final String googlePurchaseToken)
                throws VolleyError {

        // The only caller-supplied values are productId and token. applicationId and packageName
        // are the same fixed package name.
        final JSONObject empBillingDetails = new JSONObject();
        try {
            empBillingDetails.put("schema", "amazon.payments.emp.googleInApp@2.0");
            empBillingDetails.put("applicationId", "com.amazon.mp3");
            empBillingDetails.put("isSubscriptionProduct", true);
            empBillingDetails.put("productType", "SUBSCRIPTION");
            empBillingDetails.put("packageName", "com.amazon.mp3");
            // With org.json, a null itemSku or googlePurchaseToken removes that key from the
            // object instead of writing a null value.
            empBillingDetails.put("productId", itemSku);
            empBillingDetails.put("token", googlePurchaseToken);
        } catch (JSONException e) {
            // The catch exists only because JSONObject.put declares a checked exception. Every key
            // here is a non-null literal.
            throw new IllegalArgumentException("EmpBillingDetails json object was not constructed correctly", e);
        }

        // The billing details travel as a JSON string, which the request builder stores unchanged
        // as empBillingDetails.
        return subscriptionManagementService.submitSubscriptionFromService(paymentInfoToCheck, empOrderInitToken,
                empBillingDetails.toString());
    }

    /**
     * Queries the cache for subscription offers and returns a value representing whether or not
     * they include a free trial.
     *
     * @return Whether the user has a free trial when they subscribe to the service.
     */
    public boolean hasFreeTrial() {
        final SubscriptionOffers subscriptionOffers = subscriptionCache.getCachedSubscriptionOffers();
        // This is false when no offers have been cached yet, not only when the offers exclude a
        // trial.
        if (subscriptionOffers == null) {
            return false;
        } else {
            return subscriptionOffers.hasFreeTrial();
        }
    }

    /**
     * Returns whether member is currently on home only trial plan
     * @return Whether a member is on home only trial plan
     */
    public boolean isOnHomeOnlyTrial() {
        final Subscription subscription = subscriptionCache.getCachedSubscription();
        // Each id is checked for null because equals is called on it below.
        if (subscription == null || subscription.getPlanId() == null || subscription.getRolloverPlanId() == null) {
            return false;
        }

        // Both the current plan and the rollover plan must match exactly. A home-only trial that
        // rolls over to any other plan is reported as false.
        return subscription.getPlanId().equals("HAWKFIRE_ALL_DEVICES_TRIAL")
                && subscription.getRolloverPlanId().equals("HAWKFIRE_HOME_ONLY_MONTHLY");
    }

    /**
     * Returns whether the plan is a Google in-app billing plan
     * @return True if the cached plan ID starts with "ANDROID_"
     */
    public boolean isOnGoogleInAppBillingPlan() {
        final Subscription subscription = subscriptionCache.getCachedSubscription();
        if (subscription == null || subscription.getPlanId() == null) {
            return false;
        }

        // This prefix and the "HAWKFIRE_" prefix cannot both match, so at most one of this method
        // and isOn1PPlan is true.
        return subscription.getPlanId().startsWith("ANDROID_");
    }

    /**
     * Returns whether the plan is a 1P plan
     * @return True if the cached plan ID starts with "HAWKFIRE_"
     */
    public boolean isOn1PPlan() {
        final Subscription subscription = subscriptionCache.getCachedSubscription();
        if (subscription == null || subscription.getPlanId() == null) {
            return false;
        }
        return subscription.getPlanId().startsWith("HAWKFIRE_");
    }

    /**
     * Returns whether the plan is a Family plan
     * @return True if the cached plan ID is one of the family plan IDs
     */
    public boolean isOnFamilyPlan() {
        final Subscription subscription = subscriptionCache.getCachedSubscription();
        if (subscription == null || subscription.getPlanId() == null) {
            return false;
        }
        // The match is exact and case-sensitive. Every family id also starts with "HAWKFIRE_", so
        // a family plan also makes isOn1PPlan true.
        final Set<String> familyPlanIdSet = new HashSet<>(Arrays.asList(
                "HAWKFIRE_FAMILY_MONTHLY",
                "HAWKFIRE_FAMILY_ANNUAL",
                "HAWKFIRE_FAMILY_TRIAL"
        ));
        return familyPlanIdSet.contains(subscription.getPlanId());
    }

    /**
     * Use the update service to retrieve new data.
     */
    public synchronized void update() {
        // Synchronized on this manager, so overlapping calls to updateService.update() from
        // different threads run one at a time. The listener methods do not take this lock.
        updateService.update();
    }

    /**
     * Registers a listener for receiving updated user subscription status.
     *
     * @param musicSubscriptionStateChangeListener Listener for user subscription status changes.
     */
    public void registerListener(
            final MusicSubscriptionStateChangeListener musicSubscriptionStateChangeListener) {
        musicSubscriptionStateChangeListenerDispatcher
                .registerListener(musicSubscriptionStateChangeListener);
    }

    /**
     * Removes a given listener from the notification pool.
     *
     * @param musicSubscriptionStateChangeListener Listener to remove.
     */
    public void deregisterListener(
            final MusicSubscriptionStateChangeListener musicSubscriptionStateChangeListener) {
        musicSubscriptionStateChangeListenerDispatcher
                .deregisterListener(musicSubscriptionStateChangeListener);
    }
}
