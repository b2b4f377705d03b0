/*
 * Reads device identity values from MAP's device data store and keeps only the application
 * context. fetchCentralDeviceType passes the store's checked exception on to the caller.
 * fetchDeviceSerialNumber first tries the platform serial on Fire OS and otherwise reads MAP,
 * turning a store failure into an unchecked RuntimeException.
 */
package com.amazon.mp3.account.map;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.extensions.ContextKt;

public class DeviceAttributesQuery {
    private static final String TAG = DeviceAttributesQuery.class.getSimpleName();
    @NonNull
    private final Context mContext;

    public DeviceAttributesQuery(@NonNull final Context context) {
        mContext = context.getApplicationContext();
    }

    public String fetchCentralDeviceType() throws DeviceDataStoreException {
        return DeviceDataStore.getInstance(mContext).getValue("DeviceType");
    }

    /**
     * @return deviceSerialNumber
     *      On fireOS, MAPUtil.getDeviceSerialNumber() is tried first; otherwise, or if it returns null, MAP is used
     * @throws RuntimeException if unable to fetch deviceSerialNumber from MAP for some reason
     */
    @Nullable
    public String fetchDeviceSerialNumber() throws RuntimeException {
        if (PlatformUtil.isFireOS()) {
            String serialNumber = MAPUtil.getDeviceSerialNumber();
            if (serialNumber != null) {
                return serialNumber;
            }

            // The log records whether both phone-state permissions are granted, because
            // Build.getSerial throws without them and MAPUtil then returns null.
            Log.error(TAG, "dsn is null from MAPUtil, fallback to call the deprecated" +
                    " MAP API, permission READ_PHONE_STATE: " +
                    ContextKt.isPermissionGranted(mContext, "android.permission.READ_PHONE_STATE") +
                    ", permission READ_PRIVILEGED_PHONE_STATE: " +
                    ContextKt.isPermissionGranted(mContext, "android.permission.READ_PRIVILEGED_PHONE_STATE"));
        }

        try {
            return DeviceDataStore.getInstance(mContext)
                    .getValue("Device Serial Number");
        } catch (final DeviceDataStoreException e) {
            // The checked store exception is rethrown unchecked, so callers need no throws clause,
            // but an uncaught failure ends the calling thread.
            throw new RuntimeException("FATAL Exception couldn't fetch deviceId from MAP", e);
        }
    }
}
