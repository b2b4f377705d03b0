/*
 * Wraps four MusicSubscription service operations as blocking calls. Each public method builds a
 * typed call object from the configured service URL, the request and the configured request
 * interceptor, attaches a retry policy, and executes it with the shared Jackson mapper. It returns
 * the response or lets a VolleyError propagate. The package-private build methods keep
 * construction apart from execution.
 */
package com.amazon.music.nautilus;

import com.amazon.hermes.CoralCall;
import com.amazon.music.subscription.EvaluateSubscriptionCreationRequest;
import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersResponse;
import com.amazon.music.subscription.RetrieveSubscriptionsRequest;
import com.amazon.music.subscription.RetrieveSubscriptionsResponse;
import com.amazon.music.subscription.SubmitSubscriptionCreationRequest;
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse;
import com.amazon.music.subscription.external.EvaluateSubscriptionCreationCall;
import com.amazon.music.subscription.external.RetrieveEligibleSubscriptionOffersCall;
import com.amazon.music.subscription.external.RetrieveSubscriptionsCall;
import com.amazon.music.subscription.external.SubmitSubscriptionCreationCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.Validate;

/**
 * Client for interacting with the MusicSubscription service. Call methods in this class with well
 * formed request objects to get subscription information.
 *
 */
class MusicSubscriptionService {
	
	private final MusicSubscriptionServiceConfiguration configuration;
	/**
	 * One mapper for all instances and calls, handed to each call's execute.
	 */
	private static final ObjectMapper MAPPER = Mappers.getMapper();
	/**
	 * Only its nullness is read: setRetryPolicyForCall checks it before attaching a policy to a
	 * call.
	 */
	private RetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 3, 1f);

	public MusicSubscriptionService(MusicSubscriptionServiceConfiguration configuration) {
		// Validate.notNull throws NullPointerException on null, so a service never exists without
		// a configuration and the build methods can dereference it without further checks.
		this.configuration = Validate.notNull(configuration);
	}
	
    /**
     * Blocks the calling thread until the call finishes; any VolleyError from execute reaches the
     * caller unchanged.
     */
    public RetrieveEligibleSubscriptionOffersResponse retrieveEligibleSubscriptionOffers(
            RetrieveEligibleSubscriptionOffersRequest request) throws VolleyError {
        RetrieveEligibleSubscriptionOffersCall call = buildRetrieveEligibleSubscriptionOffersCall(request);
        setRetryPolicyForCall(call);
        
        return call.execute(MAPPER);
    }
    
    /**
     * Reads the URL and interceptor from the configuration each time, so every request gets a
     * fresh call object.
     */
    RetrieveEligibleSubscriptionOffersCall buildRetrieveEligibleSubscriptionOffersCall(
            RetrieveEligibleSubscriptionOffersRequest request) {
        return new RetrieveEligibleSubscriptionOffersCall(configuration.getMusicSubscriptionUrl(), 
                request, configuration.getRequestInterceptor());
    }
	
    public RetrieveSubscriptionsResponse retrieveSubscriptions(
            RetrieveSubscriptionsRequest request) throws VolleyError {
        RetrieveSubscriptionsCall call = buildRetrieveSubscriptionsCall(request);
        setRetryPolicyForCall(call);
        
        return call.execute(MAPPER);
    }

    RetrieveSubscriptionsCall buildRetrieveSubscriptionsCall(
            RetrieveSubscriptionsRequest request) {
        return new RetrieveSubscriptionsCall(configuration.getMusicSubscriptionUrl(),
                request, configuration.getRequestInterceptor());
    }
	
    /**
     * Takes the CoralCall supertype so all four call types share it. When retryPolicy is non-null,
     * it attaches a new DefaultRetryPolicy with a 20000 ms initial timeout, at most 3 retries and
     * a backoff multiplier of 1, in Volley's argument order.
     */
    private void setRetryPolicyForCall(CoralCall call) {
        if (retryPolicy != null) {
            call.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1f));
        }
    }

	/**
	 * Same build, retry and execute sequence as the retrieve methods, for the evaluate operation.
	 */
	public EvaluateSubscriptionCreationResponse evaluateSubscriptionCreation(
			EvaluateSubscriptionCreationRequest request) throws VolleyError {
		final EvaluateSubscriptionCreationCall call = buildEvaluateSubscriptionCreationCall(request);
		setRetryPolicyForCall(call);

		return call.execute(MAPPER);
	}

	EvaluateSubscriptionCreationCall buildEvaluateSubscriptionCreationCall(
			EvaluateSubscriptionCreationRequest request) {
		return new EvaluateSubscriptionCreationCall(configuration.getMusicSubscriptionUrl(),
				request, configuration.getRequestInterceptor());
	}

	/**
	 * Same sequence again for submitting a subscription creation; the raw service response is
	 * returned without parsing.
	 */
	public SubmitSubscriptionCreationResponse submitSubscriptionCreation(
			SubmitSubscriptionCreationRequest request) throws VolleyError {
		final SubmitSubscriptionCreationCall call = buildSubmitSubscriptionCreationCall(request);
		setRetryPolicyForCall(call);

		return call.execute(MAPPER);
	}

	SubmitSubscriptionCreationCall buildSubmitSubscriptionCreationCall(
			SubmitSubscriptionCreationRequest request) {
		return new SubmitSubscriptionCreationCall(configuration.getMusicSubscriptionUrl(),
				request, configuration.getRequestInterceptor());
	}

}
