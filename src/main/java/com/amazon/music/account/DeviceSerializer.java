/*
 * Converts Device to and from JSON. Each of the two states is stored as its enum name and left out
 * when null, and capabilities are stored as an array of enum names. Reading reverses this: an
 * absent state key becomes null, while the capabilities array is required. A null argument throws
 * from Validate, and a JSONException is logged and yields null.
 */
package com.amazon.music.account;

import java.util.HashSet;
import java.util.Set;

import com.amazon.music.account.Device.AuthorizationState;
import com.amazon.music.account.Device.AvailableState;
import com.amazon.music.account.Device.Capability;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DeviceSerializer {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceSerializer.class.getSimpleName());

    public String serialize(final Device device) {
        Validate.notNull(device);

        try {
            return deviceToJson(device).toString();
        } catch (final JSONException e) {
            LOG.error("Unable to serialize Device", e);
            return null;
        }
    }

    public Device deserialize(final String json) {
        Validate.notNull(json);

        try {
            return jsonToDevice(new JSONObject(json));
        } catch (final JSONException e) {
            LOG.error("Unable to deserialize Device", e);
            return null;
        }
    }

    private JSONObject deviceToJson(final Device device) throws JSONException {
        final JSONObject json = new JSONObject();

        final AuthorizationState authorizationState = device.getAuthorizationState();
        // States are stored by name(), so renaming an enum constant stops stored JSON that uses
        // the old name from reading back.
        json.putOpt("authorizationState", authorizationState != null ? authorizationState.name() : null);

        final AvailableState availableState = device.getAvailableState();
        json.putOpt("availableState", availableState != null ? availableState.name() : null);

        final JSONArray capabilities = new JSONArray();
        for (final Capability capability : device.getCapabilities()) {
            capabilities.put(capability.name());
        }
        json.put("capabilities", capabilities);

        return json;
    }

    private Device jsonToDevice(final JSONObject json) throws JSONException {
        final String authorizationStateString = json.optString("authorizationState", null);
        // valueOf throws IllegalArgumentException for an unknown name. That is not a
        // JSONException, so it passes through the catch in deserialize to the caller.
        final AuthorizationState authorizationState = authorizationStateString != null ? AuthorizationState.valueOf(authorizationStateString) : null;

        final String availableStateString = json.optString("availableState", null);
        final AvailableState availableState = availableStateString != null ? AvailableState.valueOf(availableStateString) : null;

        // Duplicate names in the array collapse into one entry. An empty array gives an empty set,
        // which still satisfies the non-null capabilities rule of Device.
        final Set<Capability> capabilities = new HashSet<Capability>();
        // getJSONArray throws JSONException when the key is missing, so a device without a
        // capabilities key deserializes to null.
        final JSONArray capabilitiesArray = json.getJSONArray("capabilities");
        for (int i = 0; i < capabilitiesArray.length(); i++) {
            final String capabilityString = capabilitiesArray.getString(i);
            capabilities.add(Capability.valueOf(capabilityString));
        }

        return new Device(authorizationState, availableState, capabilities);
    }

}
