/*
 * Decides once per instance whether the second storage volume can be written for both public and
 * private use, and reports EXTERNAL_PUBLIC_SUPPORTED or EXTERNAL_PUBLIC_NOT_SUPPORTED accordingly.
 * On its first call, getStorageConfiguration probes through StorageUtil.canDeviceWriteToSdCard,
 * which creates and deletes test directories. Later calls return the cached answer.
 */
package com.amazon.music.externalstorage;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceStorageConfiguration implements StorageConfigurationProvider {
    private static final Logger LOG = LoggerFactory.getLogger(DeviceStorageConfiguration.class);

    private final Context context;
    private final String mediaType;
    /**
     * Null until the first getStorageConfiguration call. This class never assigns
     * EXTERNAL_STORAGE_NOT_SUPPORTED, so a missing second volume yields
     * EXTERNAL_PUBLIC_NOT_SUPPORTED.
     */
    private StorageLocationFileManager.StorageConfiguration storageConfiguration;

    public DeviceStorageConfiguration(final Context context, final String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    @Override
    public StorageLocationFileManager.StorageConfiguration getStorageConfiguration() {
        if (storageConfiguration == null) {
            storageConfiguration = getDeviceStorageConfiguration();
        }
        return storageConfiguration;
    }

    // Synchronized so that only one thread at a time probes the storage by creating test directories.
    private synchronized StorageLocationFileManager.StorageConfiguration getDeviceStorageConfiguration() {
        StorageLocationFileManager.StorageConfiguration storageConfiguration;

        if (StorageUtil.canDeviceWriteToSdCard(context, mediaType)) {
            storageConfiguration = StorageLocationFileManager.StorageConfiguration.EXTERNAL_PUBLIC_SUPPORTED;
        } else {
            storageConfiguration = StorageLocationFileManager.StorageConfiguration.EXTERNAL_PUBLIC_NOT_SUPPORTED;
        }
        LOG.debug("getDeviceStorageConfiguration: " + storageConfiguration);
        return storageConfiguration;
    }
}
