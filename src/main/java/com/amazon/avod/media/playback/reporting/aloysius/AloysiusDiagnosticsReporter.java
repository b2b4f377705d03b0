package com.amazon.avod.media.playback.reporting.aloysius;

/**
 * Reports a playback's diagnostic events (e.g. plugin loading) to the media event queue.
 */
public class AloysiusDiagnosticsReporter {
}
