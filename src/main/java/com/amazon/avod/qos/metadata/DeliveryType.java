package com.amazon.avod.qos.metadata;

/**
 * How the content of a playback reaches the device: streamed, or played from a download.
 */
public enum DeliveryType {
    STREAMING,
    DOWNLOAD
}
