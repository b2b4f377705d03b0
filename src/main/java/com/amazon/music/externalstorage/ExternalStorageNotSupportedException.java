package com.amazon.music.externalstorage;

/**
 * Thrown when a location on external storage is asked for on a device that has no usable
 * external storage.
 */
public class ExternalStorageNotSupportedException extends Exception {
    public ExternalStorageNotSupportedException() {
        super("External storage is not supported on this device");
    }
}
