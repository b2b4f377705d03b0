package com.amazon.avod.media.playback.reporting.aloysius;

/**
 * Reports the state of the device a playback runs on to the media event queue.
 */
public class AloysiusDeviceReporter {
}
