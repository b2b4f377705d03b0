/*
 * Wraps account, device, preference, terms-of-use and identity-token calls behind methods that
 * return parsed results, booleans or null instead of throwing. Each public method follows one
 * path: requestBuilder turns the shared configuration into a request, stratusService (or
 * musicIdentityService) sends it, and responseParser converts the response. A VolleyError from a
 * call is logged and becomes null or false, so callers must read null as "the call failed". The
 * one checked exception that escapes is MarketplaceProvisionFailedException, from
 * getUserWithMarketplaceInfo. The class keeps no state of its own beyond the four collaborators,
 * which are fixed at construction.
 */
package com.amazon.music.account;

import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenRequest;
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
import com.android.volley.VolleyError;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AccountService {
    private static final Logger LOG = LoggerFactory.getLogger(AccountService.class.getSimpleName());

    private final StratusService stratusService;
    private final AccountServiceResponseParser responseParser;
    private final AccountServiceRequestBuilder requestBuilder;
    /**
     * Null when the three-argument constructor was used; getMusicRequestIdentityContextToken
     * checks for that and returns null instead of calling it.
     */
    private final MusicIdentityService musicIdentityService;

    /**
     * Builds a service without identity-token support. Validate.notNull throws
     * NullPointerException for a null argument and otherwise returns it, so a built instance
     * always holds all three collaborators.
     */
    public AccountService(final StratusService stratusService, final AccountServiceResponseParser responseParser,
                          final AccountServiceRequestBuilder requestBuilder) {
        this.stratusService = Validate.notNull(stratusService);
        this.responseParser = Validate.notNull(responseParser);
        this.requestBuilder = Validate.notNull(requestBuilder);
        this.musicIdentityService = null;
    }

    /**
     * Full constructor. Here the identity service is also required to be non-null, so token
     * retrieval is available.
     */
    public AccountService(final StratusService stratusService, final MusicIdentityService musicIdentityService,
                          final AccountServiceResponseParser responseParser, final AccountServiceRequestBuilder requestBuilder) {
        this.stratusService = Validate.notNull(stratusService);
        this.musicIdentityService = Validate.notNull(musicIdentityService);
        this.responseParser = Validate.notNull(responseParser);
        this.requestBuilder = Validate.notNull(requestBuilder);
    }

    /**
     * Returns null when the device call failed. Otherwise it returns the parser's Device, whose
     * states may still be null if the response lacked them.
     */
    public Device getDeviceFromService() {
        final RetrieveDeviceResponse deviceResponse = retrieveDevice();

        if (deviceResponse == null) {
            return null;
        } else {
            return responseParser.parseDevice(deviceResponse);
        }
    }

    /**
     * Null means the listing call failed. That differs from a parsed DeviceAuthorizations whose
     * counts happen to be zero.
     */
    public DeviceAuthorizations getDeviceAuthorizationsFromService() {
        final ListDevicesByCustomerIdResponse authorizationsResponse = listDevicesByCustomerId();

        if (authorizationsResponse == null) {
            return null;
        } else {
            return responseParser.parseDeviceAuthorizations(authorizationsResponse);
        }
    }

    /**
     * The request names only RETRIEVE_ROBIN_CONTENT (see the builder). Null means the call failed.
     */
    public DeviceCapabilities getDeviceCapabilitiesFromService() {
        final RetrieveCapabilityResponse capabilityResponse = retrieveCapability();

        if (capabilityResponse == null) {
            return null;
        } else {
            return responseParser.parseDeviceCapabilities(capabilityResponse);
        }
    }

    /**
     * Fetches preferences for every namespace at once. A VolleyError is logged and becomes null,
     * which getUserStateFromService passes on instead of treating it as fatal.
     */
    private RetrievePreferencesResponse retrievePreferences() {
        RetrievePreferencesResponse accountServiceResponse;
        try {
            RetrievePreferencesRequest accountRequest = requestBuilder.buildPreferencesRequest();
            accountServiceResponse = stratusService.retrievePreferences(accountRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error retrieving account ", exception);

            return null;
        }

        return accountServiceResponse;
    }

    /**
     * Fetches a single key within one namespace, and is used here only for the CCBA opt-out read.
     * A failure returns null, and the caller passes that null on.
     */
    private RetrievePrivacyCompliancePreferencesResponse retrievePrivacyCompliancePreferences(String namespace, String itemCode) {
        RetrievePrivacyCompliancePreferencesResponse privacyCompliancePreferencesResponse;
        try {
            RetrievePrivacyCompliancePreferencesRequest retrievePrivacyCompliancePreferencesRequest = requestBuilder.
                    buildPrivacyCompliancePreferencesRequest(namespace, itemCode);
            privacyCompliancePreferencesResponse = stratusService.
                    retrievePrivacyCompliancePreferences(retrievePrivacyCompliancePreferencesRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error retrieving privacy compliance preferences ", exception);
            return null;
        }
        return privacyCompliancePreferencesResponse;

    }

    /**
     * Returns the token string, or null when the identity service is absent or the call throws
     * VolleyError. The request carries the device id, the device type and a child-directed flag,
     * all set by the builder.
     */
    public String getMusicRequestIdentityContextToken() {
        try {
            if (musicIdentityService == null) {
                LOG.error("Error retrieving musicRequestIdentityContextToken, musicIdentityService is not initialized");
                return null;
            }
            final GetMusicRequestIdentityContextTokenRequest musicIdentityContextTokenRequest =
                    requestBuilder.buildMRICTokenRequest();
            final String musicRequestIdentityContextToken = musicIdentityService
                    .retrieveMusicRequestIdentityContextToken(musicIdentityContextTokenRequest)
                    .getMusicRequestIdentityContextToken();
            LOG.info("Successfully fetched musicRequestIdentityContextToken for user");
            return musicRequestIdentityContextToken;
        } catch (final VolleyError exception) {
            LOG.error("Error retrieving musicRequestIdentityContextToken", exception);
            return null;
        }
    }

    /**
     * Reads this device's own record, because the builder sets both the caller and the target to
     * the configured device.
     */
    private RetrieveDeviceResponse retrieveDevice() {
        RetrieveDeviceResponse deviceResponse;

        try {
            final RetrieveDeviceRequest  deviceRequest = requestBuilder.buildDeviceRequest();
            deviceResponse = stratusService.retrieveDevice(deviceRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error retrieving device", exception);
            return null;
        }

        return deviceResponse;
    }

    /**
     * Same log-and-null pattern as retrieveDevice, applied to the customer's device list.
     */
    private ListDevicesByCustomerIdResponse listDevicesByCustomerId() {
        ListDevicesByCustomerIdResponse authorizationsResponse;

        try {
            final ListDevicesByCustomerIdRequest listDevicesByCustomerIdRequest =
                    requestBuilder.buildListDevicesByCustomerIdRequest();
            authorizationsResponse = stratusService.listDevicesByCustomerId(listDevicesByCustomerIdRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error listing devices by customer id", exception);
            return null;
        }

        return authorizationsResponse;
    }

    private RetrieveCapabilityResponse retrieveCapability() {
        RetrieveCapabilityResponse capabilityResponse;

        try {
            final RetrieveCapabilityRequest retrieveCapabilityRequest = requestBuilder.buildRetrieveCapabilityRequest();
            capabilityResponse = stratusService.retrieveCapability(retrieveCapabilityRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error retrieving capability", exception);
            return null;
        }

        return capabilityResponse;
    }

    /**
     * Returns true only when the request was built and sent without error. A null or empty
     * territory makes the builder throw MarketplaceProvisionFailedException before any network
     * call, and this method reports that as false.
     */
    public boolean acceptTermsOfUse(String musicTerritory) {
        try {
            final AcceptTermsOfUseRequest acceptTermsOfUseRequest = requestBuilder.buildAcceptTermsOfUseRequest(musicTerritory);
            stratusService.acceptTermsOfUse(acceptTermsOfUseRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error accepting terms of use", exception);
            return false;
        } catch (final MarketplaceProvisionFailedException exception) {
            LOG.error("Error accepting terms of use", exception);
            return false;
        }

        return true;
    }

    /**
     * Asks the service to grant RETRIEVE_ROBIN_CONTENT to this device. The result is true only if
     * the returned device state lists that capability. A failed call yields a null response, which
     * the parser maps to false.
     */
    public boolean catalogAuthorizeDevice() {
        final UpdateDeviceRequest updateDeviceRequest = requestBuilder.buildCatalogAuthorizeDeviceRequest();
        final UpdateDeviceResponse updateDeviceResponse =
                updateDevice(updateDeviceRequest, "CatalogAuthorizeDeviceRequest", "CatalogAuthorizeDeviceError");
        return responseParser.parseCatalogAuthorizeSuccess(updateDeviceResponse);
    }

    /**
     * The flag is inverted in the request: filtering explicit content is sent as
     * hasExplicitLanguage false. Success means the response echoes back the
     * allowedParentalControls key.
     */
    public boolean updateExplicitLanguagePreference(boolean filterExplicitContent) {
        try {
            final UpdatePreferencesRequest updatePreferencesRequest = requestBuilder
                    .buildUpdateExplicitLanguagePreferenceRequest(filterExplicitContent);
            final UpdatePreferencesResponse updatePreferencesResponse = stratusService
                    .updatePreferences(updatePreferencesRequest);
            return responseParser.parseUpdateExplicitLanguagePreferenceSuccess(updatePreferencesResponse);
        } catch (final VolleyError exception) {
            LOG.error("Error updating preference ", exception);
            return false;
        }
    }

    /**
     * Returns null on VolleyError, so the caller hands a null response to the parser.
     */
    private UpdateDeviceResponse updateDevice(final UpdateDeviceRequest updateDeviceRequest, final String requestName,
                                              final String requestError) {
        try {
            return stratusService.updateDevice(updateDeviceRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error updating device", exception);
            return null;
        }

    }

    /**
     * Returns the customer's marketplace id, territory and customer id, or null after an ordinary
     * failure. The distinct exception lets callers tell an unsupported-customer case apart from
     * other failures.
     */
    public User getUserWithMarketplaceInfo() throws MarketplaceProvisionFailedException {
        final RetrieveCustomerHomeResponse retrieveCustomerHomeResponse = retrieveCustomerHome();

        if (retrieveCustomerHomeResponse == null) {
            return null;
        } else {
            return responseParser.parseUser(retrieveCustomerHomeResponse);
        }
    }

    private RetrieveCustomerHomeResponse retrieveCustomerHome() throws MarketplaceProvisionFailedException {
        // The request is built outside the try block, so an error while building it is not caught
        // here.
        RetrieveCustomerHomeRequest retrieveCustomerHomeRequest = requestBuilder.buildRetrieveCustomerHomeRequest();
        try {
            return stratusService.retrieveCustomerHome(retrieveCustomerHomeRequest);
        } catch (final VolleyError exception) {
            LOG.error("Error getting customer home territory", exception);
            // Only the invalid-customer-id case is escalated; every other VolleyError is logged
            // and returned as null.
            if (isErrorDueToCloudUnsupportedMarketplace(exception)) {
                throw new MarketplaceProvisionFailedException();
            }
            return null;
        }
    }

    /**
     * Classifies the error by searching the exception message for the InvalidCustomerIdException
     * class name. A null message counts as no match.
     */
    private boolean isErrorDueToCloudUnsupportedMarketplace(final VolleyError exception) {
        String errorMessage = exception.getMessage();
        return errorMessage != null && errorMessage.contains("com.amazon.identity.authentication.id.InvalidCustomerIdException");
    }

    /**
     * Account validity is checked first; if that call fails, the whole result is null and no
     * preference calls are made. Failures of the preference and opt-out calls are tolerated, and
     * their null responses go into the wrapper along with the parser and the device id.
     */
    public UserStateWrapper getUserStateFromService() {
        final IsAccountValidResponse isAccountValidResponse = isAccountValid();

        if (isAccountValidResponse == null) {
            return null;
        }

        final RetrievePreferencesResponse preferencesResponse = retrievePreferences();
        final RetrievePrivacyCompliancePreferencesResponse ccbaResponse = retrievePrivacyCompliancePreferences(
                "ccba-opt-out-preference", "CCBAOptOut");
        // The device id comes from the same configuration the builder uses for every request.
        final String deviceId = requestBuilder.getConfiguration().getDeviceId();
        return new UserStateWrapper(responseParser, isAccountValidResponse, preferencesResponse, ccbaResponse, deviceId);
    }

    /**
     * Unlike the other helpers, this one catches any Exception, not just VolleyError, so any
     * failure while building or sending the request maps to null.
     */
    private IsAccountValidResponse isAccountValid() {
        try {
            final IsAccountValidRequest isAccountValidRequest = requestBuilder.buildIsAccountValidRequest();
            return stratusService.isAccountValid(isAccountValidRequest);
        } catch (final Exception exception) {
            LOG.error("Error getting account state information", exception);
            return null;
        }
    }

    /**
     * Updates the user's targeted ads preference.
     * @param isEnabled whether targeted ad preference is enabled/disabled
     * @return true if the call succeeded and the update went through, false otherwise
     */
    public boolean updateTargetedAdsPreference(final boolean isEnabled) {
        try {
            final UpdatePreferencesRequest updatePreferencesRequest = requestBuilder
                    .buildUpdateTargetedAdsPreferenceRequest(isEnabled);
            final UpdatePreferencesResponse updatePreferencesResponse = stratusService
                    .updatePreferences(updatePreferencesRequest);
            return responseParser.parseUpdateTargetedAdsPreferenceSuccess(updatePreferencesResponse);
        } catch (final VolleyError error) {
            LOG.error("Error updating ads preference ", error);
            return false;
        }
    }

    /**
     * Returns the raw response without parsing, or null on VolleyError. The builder marks this
     * request as accepting the terms of use.
     */
    public AttemptAccountCreationResponse attemptAccountCreation(String musicTerritory) {
        try {
            final AttemptAccountCreationRequest attemptAccountCreationRequest =
                    this.requestBuilder.buildAttemptAccountCreationRequest(musicTerritory);
            return this.stratusService.attemptAccountCreation(attemptAccountCreationRequest);
        } catch (final VolleyError error) {
            LOG.error("Error attempting account creation ", error);
            return null;
        }
    }
}
