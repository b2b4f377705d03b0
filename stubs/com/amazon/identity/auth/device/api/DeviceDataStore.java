// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Build;

public class DeviceDataStore {

    private static DeviceDataStore instance;
    private final Context context;

    private DeviceDataStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDataStore(context);
        }
        return instance;
    }

    /** Device values: "DeviceType" and "DeviceSerialNumber" are local values made once. */
    public String getValue(String key) throws DeviceDataStoreException {
        if ("DeviceType".equals(key) || "DeviceSerialNumber".equals(key)) {
            return MAPStandIn.value(context, "device", key);
        }
        if ("DeviceModel".equals(key)) {
            return Build.MODEL;
        }
        throw new DeviceDataStoreException("No device data for " + key);
    }
}
