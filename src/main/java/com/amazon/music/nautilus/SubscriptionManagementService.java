/*
 * Turns MusicSubscriptionService calls into package-level results, taking requests from the
 * request builder and passing responses to the response parser. The two read paths log a
 * VolleyError and return null instead of throwing, so callers must check for null. The evaluate
 * and submit paths log and then rethrow. Each logged error is the full stack trace, with any
 * deviceId=value text masked.
 */
package com.amazon.music.nautilus;

import com.amazon.music.subscription.EvaluateSubscriptionCreationRequest;
import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse;
import com.amazon.music.subscription.PriceWithCurrency;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersResponse;
import com.amazon.music.subscription.RetrieveSubscriptionsRequest;
import com.amazon.music.subscription.RetrieveSubscriptionsResponse;
import com.amazon.music.subscription.SubmitSubscriptionCreationRequest;
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse;
import com.amazon.stratus.PaymentInfo;
import com.android.volley.VolleyError;

import java.util.regex.Pattern;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SubscriptionManagementService {

    /**
     * Logger named by the simple class name rather than the fully qualified one.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SubscriptionManagementService.class
            .getSimpleName());
    /**
     * Matches deviceId= followed by one or more word characters (letters, digits, underscore); for
     * example, "deviceId=A1B2 rest" becomes "deviceId=[REDACTED] rest".
     */
    private static final Pattern DSN_PATTERN = Pattern.compile("deviceId=\\w+");
    private final MusicSubscriptionService musicSubscriptionService;
    private final SubscriptionManagementServiceResponseParser responseParser;
    private final SubscriptionManagmentServiceRequestBuilder requestBuilder;

    /**
     * Package constructor.
     */
    public SubscriptionManagementService(MusicSubscriptionService musicSubscriptionService,
            SubscriptionManagementServiceResponseParser responseParser,
            SubscriptionManagmentServiceRequestBuilder requestBuilder) {
        this.musicSubscriptionService = Validate.notNull(musicSubscriptionService);
        this.responseParser = Validate.notNull(responseParser);
        this.requestBuilder = Validate.notNull(requestBuilder);
    }

    /**
     * Returns an instance of {@link SubscriptionOffers} containing the most up to date data from
     * MusicSubscriptionService's <tt>RetrieveEligibleSubscriptionOffers</tt> API.
     */
    public SubscriptionOffers getSubscriptionOffersFromService() {
        // A null means the call failed and was already logged. The null is passed up rather than
        // parsed, because parsing null would give SubscriptionOffers(false) and a failed fetch
        // would look like having no trial.
        RetrieveEligibleSubscriptionOffersResponse subscriptionOfferResponse = retrieveEligibleSubscriptionOffers();
        if (subscriptionOfferResponse == null) {
            return null;
        }
        return responseParser.parseSubscriptionOffers(subscriptionOfferResponse);
    }

    /**
     * Returns an instance of {@link Subscription} containing the most up to date data from
     * MusicSubscriptionService's <tt>RetrieveSubscriptions</tt> API.
     */
    public Subscription getSubscriptionFromService() {
        // Same reasoning: parsing a null response would give the empty placeholder Subscription,
        // which would look like a user with no subscription.
        RetrieveSubscriptionsResponse subscriptionResponse = retrieveSubscriptions();
        if (subscriptionResponse == null) {
            return null;
        }
        return responseParser.parseSubscriptions(subscriptionResponse);
    }

    /**
     * Catches only VolleyError; an unchecked exception from the request builder or the call still
     * propagates.
     */
    private RetrieveEligibleSubscriptionOffersResponse retrieveEligibleSubscriptionOffers() {
        try {
            RetrieveEligibleSubscriptionOffersRequest eligibleSubscriptionOffersRequest = requestBuilder
                    .buildEligibleSubscriptionOffersRequest();
            return musicSubscriptionService
                    .retrieveEligibleSubscriptionOffers(eligibleSubscriptionOffersRequest);
        } catch (VolleyError e) {
            // Logs the redacted stack trace rather than only the message.
            LOG.error("Error retrieving eligible subscription offers: " + redactDSN(e));
        }
        // Reached only after a logged failure.
        return null;
    }

    private RetrieveSubscriptionsResponse retrieveSubscriptions() {
        try {
            RetrieveSubscriptionsRequest retrieveSubscriptionsRequest = requestBuilder
                    .buildRetrieveSubscriptionsRequest();
            return musicSubscriptionService.retrieveSubscriptions(retrieveSubscriptionsRequest);
        } catch (VolleyError e) {
            LOG.error("Error retrieving subscriptions: " + redactDSN(e));
        }
        return null;
    }

    /**
     * Returns the stack trace of the given exception with device ids masked.
     */
    private String redactDSN(Exception e) {
        // ExceptionUtils.getStackTrace includes the cause chain, so device ids in nested exception
        // messages are masked as well.
        String stackTrace = ExceptionUtils.getStackTrace(e);
        return DSN_PATTERN.matcher(stackTrace).replaceAll("deviceId=[REDACTED]");
    }

	/**
	 * Unlike the read paths, a failure is rethrown after logging so the caller can react to a
	 * failed evaluation. The six arguments go to the request builder unchanged.
	 */
	public EvaluateSubscriptionCreationResponse evaluateSubscriptionFromService(PaymentInfo paymentInformation, PriceWithCurrency priceWithCurrency, String rolloverPlanId, String offerType, String promoCode, String customerType) throws VolleyError {
		EvaluateSubscriptionCreationResponse evaluateSubscriptionCreationResponse;
		try {
			EvaluateSubscriptionCreationRequest evaluateSubscriptionCreationRequest = requestBuilder.buildEvaluateSubscriptionCreationRequest(paymentInformation, priceWithCurrency, rolloverPlanId, offerType, promoCode, customerType);
			evaluateSubscriptionCreationResponse = musicSubscriptionService.evaluateSubscriptionCreation(evaluateSubscriptionCreationRequest);
		} catch (VolleyError e) {
			LOG.error("Error calling evaluateSubscriptionCreation: " + redactDSN(e));
			// Rethrows the same exception object, keeping its type and stack trace.
			throw e;
		}
		return evaluateSubscriptionCreationResponse;
	}

	/**
	 * Same log-and-rethrow handling as evaluate, for submitting the creation; the service response
	 * is returned unparsed.
	 */
	public SubmitSubscriptionCreationResponse submitSubscriptionFromService(PaymentInfo paymentInformation, String rolloverPlanId, String customerType) throws VolleyError {
		SubmitSubscriptionCreationResponse submitSubscriptionCreationResponse;
		try {
			SubmitSubscriptionCreationRequest submitSubscriptionCreationRequest = requestBuilder.buildSubmitSubscriptionCreationRequest(paymentInformation, rolloverPlanId, customerType);
			submitSubscriptionCreationResponse = musicSubscriptionService.submitSubscriptionCreation(submitSubscriptionCreationRequest);
		} catch (VolleyError e) {
			LOG.error("Error calling submitSubscriptionCreation: " + redactDSN(e));
			throw e;
		}
		return submitSubscriptionCreationResponse;
	}

}
