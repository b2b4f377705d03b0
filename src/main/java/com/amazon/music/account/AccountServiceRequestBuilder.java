/*
 * Turns the shared AccountServiceConfiguration into the request objects that AccountService sends.
 * Every request carries the configured device id and type; for the identity-token request they sit
 * inside the identity hints. Device requests also target that same device, and preference updates
 * encode their values as string maps. Apart from the configuration the builder holds nothing, so
 * each call returns a fresh request. Only buildAcceptTermsOfUseRequest checks its input, throwing
 * MarketplaceProvisionFailedException when the territory is missing.
 */
package com.amazon.music.account;

import com.amazon.cirrus.shared.model.TermsOfUse;
import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenRequest;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityHints;
import com.amazon.stratus.AcceptTermsOfUseRequest;
import com.amazon.stratus.AttemptAccountCreationRequest;
import com.amazon.stratus.IsAccountValidRequest;
import com.amazon.stratus.ListDevicesByCustomerIdRequest;
import com.amazon.stratus.RetrieveCapabilityRequest;
import com.amazon.stratus.RetrieveCustomerHomeRequest;
import com.amazon.stratus.RetrieveDeviceRequest;
import com.amazon.stratus.RetrievePreferencesRequest;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesRequest;
import com.amazon.stratus.UpdateDeviceRequest;
import com.amazon.stratus.UpdatePreferencesRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

class AccountServiceRequestBuilder {
    /**
     * Always true, so every identity-token request is flagged CHILD_DIRECTED.
     */
    private static final Boolean IS_CHILD_VALUE = Boolean.TRUE;
    private final AccountServiceConfiguration configuration;

    public AccountServiceRequestBuilder(final AccountServiceConfiguration configuration) {
        this.configuration = Validate.notNull(configuration);
    }

    /**
     * Package-private accessor; AccountService reads the device id through it for the user-state
     * wrapper.
     */
    AccountServiceConfiguration getConfiguration(){
        return this.configuration;
    }

    RetrievePreferencesRequest buildPreferencesRequest() {
        final RetrievePreferencesRequest request = new RetrievePreferencesRequest();
        request.setDeviceType(configuration.getDeviceType());
        request.setDeviceId(configuration.getDeviceId());
        // The literal namespace "all" is sent in place of a specific one. The parser later reads
        // the result as a map keyed by namespace.
        request.setNamespace("all");
        return request;
    }

    RetrievePrivacyCompliancePreferencesRequest buildPrivacyCompliancePreferencesRequest(String namespace,
            String itemCode) {
        final RetrievePrivacyCompliancePreferencesRequest request = new RetrievePrivacyCompliancePreferencesRequest();
        request.setDeviceType(configuration.getDeviceType());
        request.setDeviceId(configuration.getDeviceId());
        request.setNamespace(namespace);
        // Exactly one key is requested, as an immutable singleton list. For the opt-out read the
        // namespace is ccba-opt-out-preference and the key is CCBAOptOut.
        request.setKeys(Collections.singletonList(itemCode));
        return request;
    }

    GetMusicRequestIdentityContextTokenRequest buildMRICTokenRequest() {
        final GetMusicRequestIdentityContextTokenRequest request = new GetMusicRequestIdentityContextTokenRequest();
        request.setMusicRequestIdentityHints(buildMusicRequestIdentityHints());
        return request;
    }

    /**
     * The hints identify the caller by the configured device id and type, plus a fixed flag map
     * holding one entry, CHILD_DIRECTED mapped to IS_CHILD_VALUE.
     */
    private MusicRequestIdentityHints buildMusicRequestIdentityHints() {
        final MusicRequestIdentityHints musicRequestIdentityHints = new MusicRequestIdentityHints();
        musicRequestIdentityHints.setDeviceId(configuration.getDeviceId());
        musicRequestIdentityHints.setDeviceType(configuration.getDeviceType());
        Map<String, Boolean> identityFlagsMap = new HashMap<>();
        identityFlagsMap.put("CHILD_DIRECTED", IS_CHILD_VALUE);
        musicRequestIdentityHints.setIdentityFlags(identityFlagsMap);
        return musicRequestIdentityHints;
    }

    RetrieveDeviceRequest buildDeviceRequest() {
        final RetrieveDeviceRequest request = new RetrieveDeviceRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        // Caller and target are the same device, so the request asks about this device itself.
        request.setTargetDeviceId(configuration.getDeviceId());
        request.setTargetDeviceType(configuration.getDeviceType());

        return request;
    }

    ListDevicesByCustomerIdRequest buildListDevicesByCustomerIdRequest() {
        final ListDevicesByCustomerIdRequest request = new ListDevicesByCustomerIdRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());

        return request;
    }

    RetrieveCapabilityRequest buildRetrieveCapabilityRequest() {
        final RetrieveCapabilityRequest request = new RetrieveCapabilityRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());

        final List<String> capabilities = new ArrayList<>();
        // Only RETRIEVE_ROBIN_CONTENT is requested. The parser likewise reads only the first
        // returned entry and expects it to be this capability.
        capabilities.add(Device.Capability.RETRIEVE_ROBIN_CONTENT.name());
        request.setCapabilityTypes(capabilities);

        return request;
    }

    AcceptTermsOfUseRequest buildAcceptTermsOfUseRequest(String musicTerritory) throws MarketplaceProvisionFailedException {
        final AcceptTermsOfUseRequest request = new AcceptTermsOfUseRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());

        final TermsOfUse termsOfUse = new TermsOfUse();
        // The type and version are fixed literals, sent with every acceptance.
        termsOfUse.setType("MP3");
        termsOfUse.setVersion("2.0.0");

        // This check runs after the terms object is created but before anything is returned, so a
        // null or empty territory never produces a request. AccountService.acceptTermsOfUse turns
        // the exception into false.
        if (musicTerritory == null || musicTerritory.isEmpty()) {
            throw new MarketplaceProvisionFailedException();
        }
        termsOfUse.setMusicTerritory(musicTerritory);

        request.setTermsOfUse(termsOfUse);

        return request;
    }

    UpdateDeviceRequest buildCatalogAuthorizeDeviceRequest() {
        final UpdateDeviceRequest request = buildUpdateDeviceRequest();

        final List<String> capabilitesToGrant = new ArrayList<>();
        // Grants exactly one capability, by its enum name. The parser later confirms success by
        // finding the same name in the returned device state.
        capabilitesToGrant.add(Device.Capability.RETRIEVE_ROBIN_CONTENT.name());
        request.setCapabilitiesToGrant(capabilitesToGrant);

        return request;
    }

    UpdatePreferencesRequest buildUpdateExplicitLanguagePreferenceRequest(final boolean shouldFilterExplicitContent) {
        final UpdatePreferencesRequest request = new UpdatePreferencesRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        // The namespace is set to the device id rather than to a fixed name like the targeted-ads
        // request uses.
        request.setNamespace(configuration.getDeviceId());

        final Map<String, String> parentalControls = new LinkedHashMap<>();
        final Map<String, Boolean> explicitLanguagePref = new LinkedHashMap<>();

        // Inverted: shouldFilterExplicitContent true gives hasExplicitLanguage false. That value
        // is stored under allowedParentalControls as the JSON text {"hasExplicitLanguage":false}.
        explicitLanguagePref.put("hasExplicitLanguage", !shouldFilterExplicitContent);
        parentalControls.put("allowedParentalControls", getMapAsJsonString(explicitLanguagePref));
        request.setPreferences(parentalControls);

        return request;
    }

    /**
     * Shared base for device updates: both the caller and the target are the configured device.
     */
    private UpdateDeviceRequest buildUpdateDeviceRequest() {
        final UpdateDeviceRequest request = new UpdateDeviceRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        request.setTargetDeviceId(configuration.getDeviceId());
        request.setTargetDeviceType(configuration.getDeviceType());

        return request;
    }

    /**
     * JSONObject serialises the map to JSON text, so the nested preference travels as a single
     * string value in the outer String-to-String map.
     */
    private String getMapAsJsonString(final Map<String, Boolean> parentalControlObject) {
        final JSONObject json = new JSONObject(parentalControlObject);
        return json.toString();
    }

    RetrieveCustomerHomeRequest buildRetrieveCustomerHomeRequest() {
        final RetrieveCustomerHomeRequest request = new RetrieveCustomerHomeRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());

        return request;
    }

    IsAccountValidRequest buildIsAccountValidRequest() {
        final IsAccountValidRequest request = new IsAccountValidRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        // Verbose mode is always switched on for the validity check.
        request.setVerbose(Boolean.TRUE);

        return request;
    }

    /**
     * Builds an update preference request for the user's targeted ads preference.
     * @param isEnabled user preference for targeted ad preference.
     * @return the request for the "adPreferences" namespace
     */
    UpdatePreferencesRequest buildUpdateTargetedAdsPreferenceRequest(final boolean isEnabled) {
        final UpdatePreferencesRequest request = new UpdatePreferencesRequest();

        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        request.setNamespace("adPreferences");

        final Map<String, String> targetedAdsPreference = new LinkedHashMap<>();
        // The boolean is sent as text, so true becomes the string "true". The parser later checks
        // only that this key comes back.
        targetedAdsPreference.put("isBehavioralAdsEnabled", String.valueOf(isEnabled));

        request.setPreferences(targetedAdsPreference);
        return request;
    }

    AttemptAccountCreationRequest buildAttemptAccountCreationRequest(String musicTerritory) {
        final AttemptAccountCreationRequest attemptAccountCreationRequest = new AttemptAccountCreationRequest();
        attemptAccountCreationRequest.setMusicTerritory(musicTerritory);
        // Creation accepts the terms of use in the same request, separately from
        // buildAcceptTermsOfUseRequest. The territory is passed through without the null or empty
        // check that the terms-of-use builder applies.
        attemptAccountCreationRequest.setAcceptTermsOfUse(true);
        attemptAccountCreationRequest.setDeviceId(this.configuration.getDeviceId());
        attemptAccountCreationRequest.setDeviceType(this.configuration.getDeviceType());
        return attemptAccountCreationRequest;
    }
}
