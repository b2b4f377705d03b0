/*
 * Reports whether a storage location is mounted, treating the primary location as always mounted
 * and re-checking the second volume on every query. For a non-primary location,
 * getStorageLocationState recomputes mounted or removed, writes the state code to a private
 * SharedPreferences file and reads it straight back, so the stored value and the returned one
 * match. Which location counts as primary depends on whether external storage is emulated.
 */
package com.amazon.music.externalstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class StorageStateProvider {
    private static final Logger LOG = LoggerFactory.getLogger(StorageStateProvider.class);

    private static final String EXTERNAL_STORAGE_UTIL_PREFS = "ExternalStorageUtilPrefs";
    private static final String EXTERNA_STORAGE_LAST_KNOWN_STATE_KEY = "ExternaStorageLastKnownStateKey";

    private final Context context;

    public StorageStateProvider(Context context) {
        this.context = context;
    }

    public StorageState getStorageLocationState(StorageLocation location, String mediaType) throws ExternalStorageNotSupportedException {
        // Primary is DEVICE when external storage is emulated and SDCARD otherwise, and the
        // primary location skips any check.
        if (location == getCurrentPrimaryLocation()) {
            return StorageState.STORAGE_MOUNTED;
        }

        updateSecondaryMediaState(mediaType);
        return getLastKnownSecondaryMediaState();
    }

    private StorageState getLastKnownSecondaryMediaState() {
        SharedPreferences myPrefs = context.getSharedPreferences(EXTERNAL_STORAGE_UTIL_PREFS, Context.MODE_PRIVATE);
        // -1 is the code looked up when no state has been saved under the key.
        int internalState = myPrefs.getInt(EXTERNA_STORAGE_LAST_KNOWN_STATE_KEY, -1);
        return StorageState.lookupByCode(internalState);
    }

    protected void setLastKnownSecondaryMediaState(StorageState state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(EXTERNAL_STORAGE_UTIL_PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt(EXTERNA_STORAGE_LAST_KNOWN_STATE_KEY, state.getCode());
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the read that follows sees this value.
        editor.apply();
    }

    // if there is only one files directory or the second one is missing there is no external storage
    private void updateSecondaryMediaState(String mediaType) {

        final boolean externalStorageMounted = isExternalStorageMounted();

        boolean externalStorageAvailable = false;
        // When primary external storage is not mounted, the second volume is reported as removed
        // without listing any directories.
        if (externalStorageMounted) {
            File[] externalMediaFiles = context.getExternalFilesDirs(mediaType);
            externalStorageAvailable = (externalMediaFiles.length > 1 && externalMediaFiles[1] != null);
        }

        StorageState storageState = externalStorageAvailable ? StorageState.STORAGE_MOUNTED : StorageState.STORAGE_REMOVED;
        setLastKnownSecondaryMediaState(storageState);
    }

    private boolean isExternalStorageMounted() {
        boolean isStorageMounted;
        try {
            isStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception ex) {
            isStorageMounted = false;
            LOG.error("Exception occurred when trying to read externalStorageState", ex);
        }
        return isStorageMounted;
    }

    private StorageLocation getCurrentPrimaryLocation() {
        boolean isStorageEmulated = Environment.isExternalStorageEmulated();
        return isStorageEmulated ? StorageLocation.DEVICE : StorageLocation.SDCARD;
    }
}
