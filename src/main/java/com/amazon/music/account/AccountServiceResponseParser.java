/*
 * Converts service responses into the module's own types, and into success booleans for update
 * calls. Each public method accepts a null response and returns null, false or a result holding
 * defaults, since AccountService may hand on a null from a failed call. Capability and state
 * strings are mapped onto Device enums by exact name through valueOf. The update-success checks
 * only test that the expected preference key or capability appears in the returned response.
 */
package com.amazon.music.account;

import com.amazon.stratus.CapabilityInstance;
import com.amazon.stratus.CustomerAccount;
import com.amazon.stratus.DeviceCapabilityDetailsBase;
import com.amazon.stratus.DeviceCurrentState;
import com.amazon.stratus.IsAccountValidResponse;
import com.amazon.stratus.ListDevicesByCustomerIdResponse;
import com.amazon.stratus.RetrieveCapabilityResponse;
import com.amazon.stratus.RetrieveCustomerHomeResponse;
import com.amazon.stratus.RetrieveDeviceResponse;
import com.amazon.stratus.RetrievePreferencesResponse;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesResponse;
import com.amazon.stratus.RetrieveRobinContentCapability;
import com.amazon.stratus.UpdateDeviceResponse;
import com.amazon.stratus.UpdatePreferencesResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AccountServiceResponseParser {
    private static final Logger LOG = LoggerFactory.getLogger(AccountServiceResponseParser.class.getSimpleName());

    public AccountServiceResponseParser() {}

    /**
     * Only the marketplace id, territory and customer id are taken from the customer-home
     * response.
     */
    public User parseUser(final RetrieveCustomerHomeResponse retrieveCustomerHomeResponse) {
        if (retrieveCustomerHomeResponse == null) {
            return null;
        } else {
            return new UserBuilder().withCustomerHomeInfo(retrieveCustomerHomeResponse.getMarketplaceId(),
                                                        retrieveCustomerHomeResponse.getMusicTerritory(),
                                                          retrieveCustomerHomeResponse.getCustomerId()).build();
        }
    }

    /**
     * Requires both the validity response and its customer account; if either is null the whole
     * user is null, even when preference and opt-out responses are present. A null preference or
     * opt-out response reaches the builder as a null map.
     */
    public User parseUser(final IsAccountValidResponse isAccountValidResponse,
                          final RetrievePreferencesResponse preferencesResponse,
                          final RetrievePrivacyCompliancePreferencesResponse ccbaResponse, final String deviceId) {
        if (isAccountValidResponse == null) {
            return null;
        }

        final UserBuilder builder = new UserBuilder(isAccountValidResponse.isAccountValid());
        final CustomerAccount customerAccount = isAccountValidResponse.getCustomerAccount();
        if (customerAccount == null) {
            return null;
        }
        return builder.withAccountInfo(customerAccount.getAccountInfo())
                .withBenefits(customerAccount.getCustomerBenefits())
                .withPreferences(parsePreferences(preferencesResponse), deviceId)
                .withCrossContextualBehavioralAdsOptOutPreferences(parseCCBAPreferences(ccbaResponse)).build();
    }

    /**
     * Unwraps the response to its per-namespace map; a null response passes through as null.
     */
    private final Map<String, Map<String, String>> parsePreferences(final RetrievePreferencesResponse preferencesResponse) {
        if (preferencesResponse == null) {
            return null;
        }
        return preferencesResponse.getPreferencesByNamespace();
    }

    private Map<String,Map<String,String>> parseCCBAPreferences(final RetrievePrivacyCompliancePreferencesResponse response) {
        if (response == null) {
            return null;
        }
        return response.getPreferencesByNamespace();
    }

    /**
     * Starts from null states and an empty set, so a missing device, current state or available
     * state leaves those parts empty instead of failing. Each state string must match an enum
     * constant name exactly, or valueOf throws IllegalArgumentException.
     */
    public Device parseDevice(final RetrieveDeviceResponse deviceResponse) {
        Device.AuthorizationState authorizationState = null;
        Device.AvailableState availableState = null;
        Set<Device.Capability> capabilties = new HashSet<>();

        if (deviceResponse != null && deviceResponse.getDevice() != null) {
            final com.amazon.stratus.Device retrievedDevice = deviceResponse.getDevice();

            final DeviceCurrentState deviceCurrentState = retrievedDevice.getCurrentState();
            if (deviceCurrentState != null) {
                authorizationState = Device.AuthorizationState.valueOf(deviceCurrentState.getDeviceAuthState());

                if (deviceCurrentState.getDeviceCapabilities() != null) {
                    capabilties.addAll(parseCapabilities(deviceCurrentState.getDeviceCapabilities()));
                }
            }

            if (retrievedDevice.getAvailableState() != null) {
                // The available state is taken from the response's next state, not from a current
                // value.
                availableState = Device.AvailableState.valueOf(retrievedDevice.getAvailableState().getNextState());
            }
        }

        return new Device(authorizationState, availableState, capabilties);
    }

    /**
     * Both counts default to 0 when the response is null. The Robin count is looked up in the
     * per-capability map under the enum name RETRIEVE_ROBIN_CONTENT.
     */
    public DeviceAuthorizations parseDeviceAuthorizations(final ListDevicesByCustomerIdResponse authorizationsResponse) {
        int remainingDevices = 0;
        int remainingDevicesForRobinCapability = 0;

        if (authorizationsResponse != null) {
            remainingDevices = authorizationsResponse.getRemainingDevices();

            if (authorizationsResponse.getRemainingDevicesForCapabilities() != null) {
                remainingDevicesForRobinCapability = authorizationsResponse
                        .getRemainingDevicesForCapabilities().get(Device.Capability.RETRIEVE_ROBIN_CONTENT.name());
            }
        }

        return new DeviceAuthorizations(remainingDevices, remainingDevicesForRobinCapability);
    }

    /**
     * Only the first capability entry is examined, and only when it names RETRIEVE_ROBIN_CONTENT.
     * In every other case the result is 0 grants with a null name and id.
     */
    public DeviceCapabilities parseDeviceCapabilities(final RetrieveCapabilityResponse capabilityResponse) {
        int maxGrantsPerCustomer = 0;
        String nextToLoseDeviceName = null;
        String nextToLoseDeviceId = null;

        if (capabilityResponse != null && capabilityResponse.getCapabilities() != null &&
                !capabilityResponse.getCapabilities().isEmpty() &&
                capabilityResponse.getCapabilities().get(0) != null) {
            final DeviceCapabilityDetailsBase details = capabilityResponse.getCapabilities().get(0);
            if (Device.Capability.RETRIEVE_ROBIN_CONTENT.name().equals(details.getCapability())) {
                // The cast to the Robin-specific subtype depends on the name check above having
                // matched.
                final RetrieveRobinContentCapability retrieveRobinDetails = (RetrieveRobinContentCapability) details;
                maxGrantsPerCustomer = retrieveRobinDetails.getMaxGrantsPerCustomer();

                if (retrieveRobinDetails.getDeviceLosingCapabilityNext() != null) {
                    final com.amazon.stratus.Device nextToLoseCapability = retrieveRobinDetails.getDeviceLosingCapabilityNext();
                    nextToLoseDeviceId = nextToLoseCapability.getDeviceId();

                    if (nextToLoseCapability.getCurrentState() != null) {
                        // The device name comes from the current state, so a missing state leaves
                        // the name null while the id is still set.
                        nextToLoseDeviceName = nextToLoseCapability.getCurrentState().getDeviceName();
                    }
                }
            }
        }

        return new DeviceCapabilities(maxGrantsPerCustomer, nextToLoseDeviceName, nextToLoseDeviceId);
    }

    /**
     * Returns true as soon as any capability in the returned device's current state is
     * RETRIEVE_ROBIN_CONTENT. A null response, device or state gives false.
     */
    public boolean parseCatalogAuthorizeSuccess(final UpdateDeviceResponse updateDeviceResponse) {
        if (updateDeviceResponse != null) {
            final com.amazon.stratus.Device device = updateDeviceResponse.getDevice();
            if (device != null) {
                final DeviceCurrentState deviceCurrentState = device.getCurrentState();
                if (deviceCurrentState != null) {
                    for (final CapabilityInstance instance : deviceCurrentState.getDeviceCapabilities()) {
                        if (Device.Capability.RETRIEVE_ROBIN_CONTENT
                                .equals(Device.Capability.valueOf(instance.getCapability()))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean parseUpdateExplicitLanguagePreferenceSuccess(UpdatePreferencesResponse updatePreferencesResponse) {
        // Only the presence of the key is tested, not the value the service returned for it.
        return (updatePreferencesResponse != null && updatePreferencesResponse.getPreferences() != null &&
                updatePreferencesResponse.getPreferences().containsKey("allowedParentalControls"));

    }

    /**
     * Duplicate names collapse into one entry because the result is a set; each name is converted
     * through valueOf.
     */
    private Set<Device.Capability> parseCapabilities(final List<CapabilityInstance> capabilities) {
        final Set<Device.Capability> capabilitySet = new HashSet<>();

        for (int i = 0; i < capabilities.size(); i++) {
            capabilitySet.add(Device.Capability.valueOf(capabilities.get(i).getCapability()));
        }

        return capabilitySet;
    }

    public boolean parseUpdateTargetedAdsPreferenceSuccess(UpdatePreferencesResponse updatePreferencesResponse) {
        // Same presence-only test, keyed on isBehavioralAdsEnabled, the key that
        // buildUpdateTargetedAdsPreferenceRequest sends.
        return (updatePreferencesResponse != null && updatePreferencesResponse.getPreferences() != null &&
                updatePreferencesResponse.getPreferences().containsKey("isBehavioralAdsEnabled"));
    }
}
