package com.amazon.avod.media.playback.support;

/**
 * How a title is played: streamed, or from a download on the device.
 */
public enum ConsumptionType {
    Streaming,
    Download
}
