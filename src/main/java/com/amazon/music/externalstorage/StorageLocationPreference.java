/*
 * Reads and writes one enum name under a fixed key in a private preferences file. A read maps a
 * missing or unknown stored name to DEVICE, and a write stores DEVICE for a null location, so both
 * sides deal only in valid locations.
 */
package com.amazon.music.externalstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The storage location the user chose for downloads, kept in private shared preferences. The
 * device storage is the default.
 */
public class StorageLocationPreference {
    private static final String PREFS_NAME = "StorageLocationPreference";
    private static final String PREFERRED_STORAGE_LOCATION_KEY = "PreferredStorageLocation";

    private final Context context;

    public StorageLocationPreference(Context context) {
        // The application context is kept when there is one, so this object does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public StorageLocation getPreferredStorageLocation() {
        String stored = getPreferences().getString(PREFERRED_STORAGE_LOCATION_KEY, StorageLocation.DEVICE.name());
        try {
            return StorageLocation.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return StorageLocation.DEVICE;
        }
    }

    public void setPreferredStorageLocation(StorageLocation location) {
        getPreferences().edit()
                .putString(PREFERRED_STORAGE_LOCATION_KEY,
                        (location == null ? StorageLocation.DEVICE : location).name())
                .apply();
    }
}
