package com.amazon.music.externalstorage;

/**
 * Where downloaded media is kept: the device's own storage or a removable SD card.
 */
public enum StorageLocation {
    DEVICE,
    SDCARD
}
