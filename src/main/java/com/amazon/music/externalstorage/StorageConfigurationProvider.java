package com.amazon.music.externalstorage;

/**
 * Tells which external storage configuration the device has.
 */
public interface StorageConfigurationProvider {
    StorageLocationFileManager.StorageConfiguration getStorageConfiguration();
}
