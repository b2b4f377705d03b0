package com.amazon.music.nautilus;

import com.amazon.music.subscription.EvaluateSubscriptionCreationRequest;
import com.amazon.music.subscription.PriceWithCurrency;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.music.subscription.RetrieveSubscriptionsRequest;
import com.amazon.music.subscription.SubmitSubscriptionCreationRequest;
import com.amazon.stratus.PaymentInfo;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Creates requests to be passed to the subscription management service.
 */
class SubscriptionManagmentServiceRequestBuilder {

    /**
     * The server configuration for the application.
     */
    private final MusicSubscriptionServiceConfiguration configuration;

    /**
     * Instantiate a new subscription managment service request builder.
     *
     * @param configuration The server configuration for the application.
     */
    public SubscriptionManagmentServiceRequestBuilder(
            final MusicSubscriptionServiceConfiguration configuration) {
        // Validate.notNull returns its argument, so the null check and the assignment happen in
        // one step.
        this.configuration = Validate.notNull(configuration);
    }

    /**
     * Builds and returns a new eligibility request.
     *
     * @return A request object that can be sent to the subscription management service.
     */
    RetrieveEligibleSubscriptionOffersRequest buildEligibleSubscriptionOffersRequest() {
        final RetrieveEligibleSubscriptionOffersRequest request =
                new RetrieveEligibleSubscriptionOffersRequest();
        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        request.setMusicTerritory(configuration.getMusicTerritory());
        // Ineligible offers are left out, so every returned offer applies to this device and
        // territory.
        request.setIncludeIneligibleOffers(Boolean.FALSE);
        // Only the "TRIAL" filter is requested.
        request.setResponseFilters(Collections.singletonList("TRIAL"));
        return request;
    }

    /**
     * Builds and returns a new retrieve subscriptions request.
     *
     * @return A request object that can be sent to the subscription management service.
     */
    RetrieveSubscriptionsRequest buildRetrieveSubscriptionsRequest() {
        final RetrieveSubscriptionsRequest request = new RetrieveSubscriptionsRequest();
        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        // Only active subscriptions are asked for, so an expired plan does not show up as the
        // cached subscription.
        request.setActiveOnly(Boolean.TRUE);
        return request;
    }

    /**
     * Builds and returns a new evaluate subscription creation request.
     *
     * @param paymentInfoToCheck the PaymentInfo object to create subscription with
     * @param displayPrice the price to purchase with
     * @param scheduleId the schedule Id
     * @param sessionId the session Id
     * @param associateTagId the associateTagId
     * @param subscriptionOfferSku the EMP SKU for the offer
     * @return A request object that can be sent to the subscription management service.
     */
    EvaluateSubscriptionCreationRequest buildEvaluateSubscriptionCreationRequest(
            final PaymentInfo paymentInfoToCheck,
            final PriceWithCurrency displayPrice,
            final String scheduleId,
            final String sessionId,
            final String associateTagId,
            final String subscriptionOfferSku) {
        final EvaluateSubscriptionCreationRequest request = new EvaluateSubscriptionCreationRequest();
        request.setDisplayPrice(displayPrice);
        request.setPaymentInfo(paymentInfoToCheck);
        request.setScheduleId(scheduleId);
        request.setSessionId(sessionId);
        // Auto-renew is always requested. Callers have no parameter to turn it off.
        request.setAutoRenew(true);
        // Device id, device type and territory always come from the configuration, never from the
        // caller.
        request.setMusicTerritory(configuration.getMusicTerritory());
        request.setDeviceType(configuration.getDeviceType());
        request.setDeviceId(configuration.getDeviceId());
        // StringUtils.isEmpty is true for null and for "", so either one leaves the field unset. A
        // whitespace-only value is still sent.
        if (!StringUtils.isEmpty(associateTagId)) request.setAssociateTagId(associateTagId);
        if (!StringUtils.isEmpty(subscriptionOfferSku)) request.setEmpSku(subscriptionOfferSku);
        return request;
    }

    /**
     * Builds and returns a new submit subscription creation request.
     *
     * @param paymentInfoToCheck the PaymentInfo object to create subscription with
     * @param empOrderInitToken the EmpOrderInitToken
     * @param subscriptionSerialization the serialized EMP billing details
     * @return A request object that can be sent to the subscription management service.
     */
    SubmitSubscriptionCreationRequest buildSubmitSubscriptionCreationRequest(
            final PaymentInfo paymentInfoToCheck,
            final String empOrderInitToken,
            final String subscriptionSerialization) {
        final SubmitSubscriptionCreationRequest request = new SubmitSubscriptionCreationRequest();
        request.setPaymentInfo(paymentInfoToCheck);
        request.setOrderInitToken(empOrderInitToken);
        // This is the serialized JSON from SubscriptionManager.submitSubscriptionCreation, passed
        // on without parsing.
        request.setEmpBillingDetails(subscriptionSerialization);
        request.setMusicTerritory(configuration.getMusicTerritory());
        request.setDeviceType(configuration.getDeviceType());
        request.setDeviceId(configuration.getDeviceId());
        return request;
    }
}
