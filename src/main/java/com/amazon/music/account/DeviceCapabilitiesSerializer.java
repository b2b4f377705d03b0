/*
 * Converts DeviceCapabilities to and from a JSON string. The integer maximum is always written and
 * is required on read. The two strings are written only when non-null and read back as null when
 * absent, so a round trip keeps them null. A null argument throws from Validate, while a
 * JSONException is logged and returns null.
 */
package com.amazon.music.account;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DeviceCapabilitiesSerializer {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceCapabilitiesSerializer.class.getSimpleName());

    public String serialize(final DeviceCapabilities deviceCapabilities) {
        Validate.notNull(deviceCapabilities);

        try {
            return deviceCapabilitiesToJson(deviceCapabilities).toString();
        } catch (final JSONException e) {
            LOG.error("Unable to serialize DeviceCapabilities", e);
            return null;
        }
    }

    public DeviceCapabilities deserialize(final String json) {
        Validate.notNull(json);

        try {
            return jsonToDeviceCapabilities(new JSONObject(json));
        } catch (final JSONException e) {
            LOG.error("Unable to deserialize DeviceCapabilities", e);
            return null;
        }
    }

    private JSONObject deviceCapabilitiesToJson(final DeviceCapabilities deviceCapabilities) throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("maxCatalogDeviceAuthorizations", deviceCapabilities.getMaxCatalogDeviceAuthorizations());
        // putOpt leaves the key out when the value is null, and that absence is how a null name or
        // id is encoded.
        json.putOpt("deviceLosingCatalogDeviceAuthorizationNextName", deviceCapabilities.getDeviceLosingCatalogDeviceAuthorizationNextName());
        json.putOpt("deviceLosingCatalogDeviceAuthorizationNextId", deviceCapabilities.getDeviceLosingCatalogDeviceAuthorizationNextId());

        return json;
    }

    private DeviceCapabilities jsonToDeviceCapabilities(final JSONObject json) throws JSONException {
        // A missing or non-numeric maximum throws JSONException, so the whole result becomes null.
        final int maxCatalogDeviceAuthorizations = json.getInt("maxCatalogDeviceAuthorizations");
        // The null default turns an absent key back into null, which undoes the putOpt omission in
        // deviceCapabilitiesToJson.
        final String deviceLosingCatalogDeviceAuthorizationNextName = json.optString("deviceLosingCatalogDeviceAuthorizationNextName", null);
        final String deviceLosingCatalogDeviceAuthorizationNextId = json.optString("deviceLosingCatalogDeviceAuthorizationNextId", null);

        return new DeviceCapabilities(maxCatalogDeviceAuthorizations, deviceLosingCatalogDeviceAuthorizationNextName, deviceLosingCatalogDeviceAuthorizationNextId);
    }

}
