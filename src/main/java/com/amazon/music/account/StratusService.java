/*
 * Wraps eleven remote account and device operations as blocking methods that all follow one
 * pattern: build a call object for the request, attach a retry policy, then execute it with a
 * shared JSON mapper. Each call object gets an endpoint URL, resolved when it is built from the
 * current marketplace, and the configuration's list of request interceptors. When the marketplace
 * cannot be provisioned, the configuration's default URL is used instead, so the request is still
 * sent. The configuration and marketplace provider are fixed at construction and read again on
 * every call, and the instance keeps no per-call state.
 */
package com.amazon.music.account;

import com.amazon.hermes.CoralCall;
import com.amazon.stratus.AcceptTermsOfUseRequest;
import com.amazon.stratus.AttemptAccountCreationRequest;
import com.amazon.stratus.AttemptAccountCreationResponse;
import com.amazon.stratus.IsAccountValidRequest;
import com.amazon.stratus.IsAccountValidResponse;
import com.amazon.stratus.ListDevicesByCustomerIdRequest;
import com.amazon.stratus.ListDevicesByCustomerIdResponse;
import com.amazon.stratus.RetrieveCapabilityRequest;
import com.amazon.stratus.RetrieveCapabilityResponse;
import com.amazon.stratus.RetrieveCustomerHomeRequest;
import com.amazon.stratus.RetrieveCustomerHomeResponse;
import com.amazon.stratus.RetrieveDeviceRequest;
import com.amazon.stratus.RetrieveDeviceResponse;
import com.amazon.stratus.RetrievePreferencesRequest;
import com.amazon.stratus.RetrievePreferencesResponse;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesRequest;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesResponse;
import com.amazon.stratus.UpdateDeviceRequest;
import com.amazon.stratus.UpdateDeviceResponse;
import com.amazon.stratus.UpdatePreferencesRequest;
import com.amazon.stratus.UpdatePreferencesResponse;
import com.amazon.stratus.external.AcceptTermsOfUseCall;
import com.amazon.stratus.external.AttemptAccountCreationCall;
import com.amazon.stratus.external.IsAccountValidCall;
import com.amazon.stratus.external.ListDevicesByCustomerIdCall;
import com.amazon.stratus.external.RetrieveCapabilityCall;
import com.amazon.stratus.external.RetrieveCustomerHomeCall;
import com.amazon.stratus.external.RetrieveDeviceCall;
import com.amazon.stratus.external.RetrievePreferencesCall;
import com.amazon.stratus.external.RetrievePrivacyCompliancePreferencesCall;
import com.amazon.stratus.external.UpdateDeviceCall;
import com.amazon.stratus.external.UpdatePreferencesCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * Each public method builds a fresh call, applies a fresh retry policy and returns the parsed
 * response from execute, so the calling thread waits for the whole network exchange. Any failure
 * reaches the caller as VolleyError.
 */
class StratusService {

    /**
     * A single mapper shared by all instances and passed to every execute call.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();
    /**
     * Only checked for null in setRetryPolicyForCall; while it is non-null, each call gets a newly
     * built policy with the same settings. DefaultRetryPolicy takes the initial timeout in
     * milliseconds, the retry count and the backoff multiplier, and 20 seconds converts to 20000
     * before the int cast.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 3, 1f);
    private final StratusServiceConfiguration configuration;
    private final StratusMarketplaceProvider marketplaceProvider;

    /**
     * Both collaborators are required: Validate.notNull throws NullPointerException on null, so
     * bad wiring fails here rather than on the first request.
     */
    public StratusService(StratusServiceConfiguration configuration, StratusMarketplaceProvider marketplaceProvider) {
        this.configuration = Validate.notNull(configuration);
        this.marketplaceProvider = Validate.notNull(marketplaceProvider);
    }

    public RetrieveCustomerHomeResponse retrieveCustomerHome(final RetrieveCustomerHomeRequest request)
        throws VolleyError {
        RetrieveCustomerHomeCall retrieveCustomerHomeCall = buildRetrieveCustomerHomeCall(request);
        // Set before execute so the policy covers the whole exchange, including its retries.
        setRetryPolicyForCall(retrieveCustomerHomeCall);
        return retrieveCustomerHomeCall.execute(MAPPER);
    }

    public RetrieveDeviceResponse retrieveDevice(final RetrieveDeviceRequest request)
        throws VolleyError {
        RetrieveDeviceCall retrieveDeviceCall = buildRetrieveDeviceCall(request);
        setRetryPolicyForCall(retrieveDeviceCall);
        return retrieveDeviceCall.execute(MAPPER);
    }

    public ListDevicesByCustomerIdResponse listDevicesByCustomerId(final ListDevicesByCustomerIdRequest request)
        throws VolleyError {
        ListDevicesByCustomerIdCall listDevicesByCustomerIdCall = buildListDevicesByCustomerIdCall(request);
        setRetryPolicyForCall(listDevicesByCustomerIdCall);
        return listDevicesByCustomerIdCall.execute(MAPPER);
    }

    public RetrieveCapabilityResponse retrieveCapability(final RetrieveCapabilityRequest request) throws VolleyError {
        RetrieveCapabilityCall retrieveCapabilityCall = buildRetrieveCapabilityCall(request);
        setRetryPolicyForCall(retrieveCapabilityCall);
        return retrieveCapabilityCall.execute(MAPPER);
    }

    /**
     * Unlike the other operations, the parsed response is discarded, and success shows only as
     * returning without a VolleyError.
     */
    public void acceptTermsOfUse(final AcceptTermsOfUseRequest request) throws VolleyError {
        AcceptTermsOfUseCall acceptTermsOfUseCall = buildAcceptTermsOfUseCall(request);
        setRetryPolicyForCall(acceptTermsOfUseCall);
        acceptTermsOfUseCall.execute(MAPPER);
    }

    public AttemptAccountCreationResponse attemptAccountCreation(final AttemptAccountCreationRequest request)
        throws VolleyError {
        AttemptAccountCreationCall attemptAccountCreationCall = buildAttemptAccountCreationCall(request);
        setRetryPolicyForCall(attemptAccountCreationCall);
        return attemptAccountCreationCall.execute(MAPPER);
    }

    public UpdateDeviceResponse updateDevice(final UpdateDeviceRequest request) throws VolleyError {
        UpdateDeviceCall updateDeviceCall = buildUpdateDeviceCall(request);
        setRetryPolicyForCall(updateDeviceCall);
        return updateDeviceCall.execute(MAPPER);
    }

    public UpdatePreferencesResponse updatePreferences(final UpdatePreferencesRequest request) throws VolleyError {
        UpdatePreferencesCall updatePreferencesCall = buildUpdatePreferencesCall(request);
        setRetryPolicyForCall(updatePreferencesCall);
        return updatePreferencesCall.execute(MAPPER);
    }

    public IsAccountValidResponse isAccountValid(final IsAccountValidRequest request)
        throws VolleyError {
        IsAccountValidCall validCall = buildIsAccountValidCall(request);
        setRetryPolicyForCall(validCall);
        return validCall.execute(MAPPER);
    }

    public RetrievePreferencesResponse retrievePreferences(final RetrievePreferencesRequest request)
        throws VolleyError {
        RetrievePreferencesCall retrievePreferencesCall = buildRetrievePreferencesCall(request);
        setRetryPolicyForCall(retrievePreferencesCall);
        return retrievePreferencesCall.execute(MAPPER);
    }

    public RetrievePrivacyCompliancePreferencesResponse retrievePrivacyCompliancePreferences(
        final RetrievePrivacyCompliancePreferencesRequest request) throws VolleyError {
        RetrievePrivacyCompliancePreferencesCall retrievePrivacyCompliancePreferencesCall = buildRetrievePrivacyCompliancePreferencesCall(request);
        setRetryPolicyForCall(retrievePrivacyCompliancePreferencesCall);
        return retrievePrivacyCompliancePreferencesCall.execute(MAPPER);
    }

    /**
     * Package-private and non-final, like its sibling builders, so a subclass in this package can
     * substitute the call object; every build resolves the URL again through getStratusUrl.
     */
    RetrieveCustomerHomeCall buildRetrieveCustomerHomeCall(RetrieveCustomerHomeRequest request) {
        return new RetrieveCustomerHomeCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    RetrieveDeviceCall buildRetrieveDeviceCall(RetrieveDeviceRequest request) {
        return new RetrieveDeviceCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    ListDevicesByCustomerIdCall buildListDevicesByCustomerIdCall(ListDevicesByCustomerIdRequest request) {
        return new ListDevicesByCustomerIdCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    RetrieveCapabilityCall buildRetrieveCapabilityCall(RetrieveCapabilityRequest request) {
        return new RetrieveCapabilityCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    AcceptTermsOfUseCall buildAcceptTermsOfUseCall(AcceptTermsOfUseRequest request) {
        return new AcceptTermsOfUseCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    AttemptAccountCreationCall buildAttemptAccountCreationCall(AttemptAccountCreationRequest request) {
        return new AttemptAccountCreationCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    UpdateDeviceCall buildUpdateDeviceCall(UpdateDeviceRequest request) {
        return new UpdateDeviceCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    UpdatePreferencesCall buildUpdatePreferencesCall(UpdatePreferencesRequest request) {
        return new UpdatePreferencesCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    IsAccountValidCall buildIsAccountValidCall(IsAccountValidRequest request) {
        return new IsAccountValidCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    RetrievePreferencesCall buildRetrievePreferencesCall(RetrievePreferencesRequest request) {
        return new RetrievePreferencesCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    RetrievePrivacyCompliancePreferencesCall buildRetrievePrivacyCompliancePreferencesCall(RetrievePrivacyCompliancePreferencesRequest request) {
        return new RetrievePrivacyCompliancePreferencesCall(getStratusUrl(), request, configuration.getRequestInterceptors());
    }

    /**
     * Maps the provider's current marketplace to a URL through the configuration.
     * MarketplaceProvisionFailedException is swallowed and replaced by the default URL, so callers
     * never see that failure, while any other exception propagates.
     */
    URL getStratusUrl() {
        try {
            return configuration.getStratusUrl(marketplaceProvider.getMarketplace());
        } catch (MarketplaceProvisionFailedException ignored) {
            return configuration.getDefaultStratusUrl();
        }
    }

    /**
     * Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout after each failed
     * attempt. With 20000 ms, 3 retries and 1f, a request that keeps timing out waits 20 s, 40 s,
     * 80 s and then 160 s, about five minutes in all before VolleyError reaches the caller.
     */
    private void setRetryPolicyForCall(CoralCall coralCall) {
        if (this.retryPolicy != null) {
            // A fresh policy is needed for each call because DefaultRetryPolicy keeps a mutable
            // retry count and current timeout, so sharing one would carry attempts over from
            // earlier calls.
            coralCall.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 3, 1f));
        }
    }

}
