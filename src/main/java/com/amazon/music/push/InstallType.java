package com.amazon.music.push;

/**
 * How the app came onto the device.
 */
public enum InstallType {
    DOWNLOAD,
    PRELOAD
}
