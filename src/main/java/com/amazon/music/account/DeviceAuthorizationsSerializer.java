/*
 * Converts DeviceAuthorizations to and from a JSON string with two integer keys. In both
 * directions a null argument is rejected by Validate. Any JSONException is logged as an error and
 * turned into a null result, so callers must handle null on failure.
 */
package com.amazon.music.account;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DeviceAuthorizationsSerializer {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceAuthorizationsSerializer.class.getSimpleName());

    public String serialize(final DeviceAuthorizations deviceAuthorizations) {
        // A null argument throws from Validate rather than returning null. Only JSON problems lead
        // to the null return.
        Validate.notNull(deviceAuthorizations);

        try {
            return deviceAuthorizationsToJson(deviceAuthorizations).toString();
        } catch (final JSONException e) {
            LOG.error("Unable to serialize DeviceAuthorizations", e);
            return null;
        }
    }

    public DeviceAuthorizations deserialize(final String json) {
        Validate.notNull(json);

        try {
            // Malformed JSON and a missing or non-numeric key both raise JSONException and end in
            // the null return.
            return jsonToDeviceAuthorizations(new JSONObject(json));
        } catch (final JSONException e) {
            LOG.error("Unable to deserialize DeviceAuthorizations", e);
            return null;
        }
    }

    private JSONObject deviceAuthorizationsToJson(final DeviceAuthorizations deviceAuthorizations) throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("remainingLibraryDeviceAuthorizations", deviceAuthorizations.getRemainingLibraryDeviceAuthorizations());
        json.put("remainingCatalogDeviceAuthorizations", deviceAuthorizations.getRemainingCatalogDeviceAuthorizations());

        return json;
    }

    private DeviceAuthorizations jsonToDeviceAuthorizations(final JSONObject json) throws JSONException {
        final int remainingLibraryDeviceAuthorizations = json.getInt("remainingLibraryDeviceAuthorizations");
        final int remainingCatalogDeviceAuthorizations = json.getInt("remainingCatalogDeviceAuthorizations");

        return new DeviceAuthorizations(remainingLibraryDeviceAuthorizations, remainingCatalogDeviceAuthorizations);
    }

}
